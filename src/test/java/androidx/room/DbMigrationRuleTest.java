/*
 * Builds configurations that differ only in the requireMigration and destructiveOnDowngrade
 * arguments and checks what a returns for versions 3 to 2 and 1 to 2.
 */
package androidx.room;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DbMigrationRuleTest {
    /**
     * Every other constructor argument is fixed, so each assertion varies only the two flags.
     */
    private static a_2 config(boolean requireMigration, boolean destructiveOnDowngrade) {
        return new a_2(null, "x.db", null, new RoomDatabase.MigrationContainer(), false,
                RoomDatabase.JournalMode.TRUNCATE, null, null, requireMigration, destructiveOnDowngrade);
    }

    @Test
    public void downgradeMayDropTablesOnlyWhenAllowed() {
        assertFalse(config(true, true).a(3, 2));
        assertTrue(config(true, false).a(3, 2));
        assertTrue(config(true, true).a(1, 2));
        assertFalse(config(false, false).a(1, 2));
    }
}
