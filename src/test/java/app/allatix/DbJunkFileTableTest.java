/*
 * Runs the AllaTix DAO against the app's Room database under Robolectric. It inserts three rows in
 * two groups and checks the per-group and total sums, the cache paths and selection read back,
 * deletion by name and by path, and the results from an emptied table.
 */
package app.allatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dralarix.zhihai.chaoji.db.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.db.AppDaoManager;

@RunWith(RobolectricTestRunner.class)
public class DbJunkFileTableTest {
    private AllaTixDao dao;

    @Before
    public void setUp() {
        AppDatabase db = AppDaoManager.getInstance().getDatabase(RuntimeEnvironment.getApplication());
        // The database comes from a shared manager, so its tables are emptied first to keep rows
        // from other tests out of the sums.
        db.clearAllTables();
        dao = db.dao();
    }

    private static AllaTix junk(int group, String name, String path, long size, String... cachePaths) {
        AllaTix a = new AllaTix();
        a.motherIndex = group;
        a.name = name;
        a.path = path;
        a.size = size;
        a.cachePaths.addAll(Arrays.asList(cachePaths));
        return a;
    }

    @Test
    public void scanRowsAreSummedByGroupReadBackAndCleared() {
        dao.insert(junk(1, "a.log", "/sd/a.log", 100));
        dao.insert(junk(1, "b.log", "/sd/b.log", 250));
        dao.insert(junk(0, "cache", "/sd/cache", 40, "/sd/cache/x", "/sd/cache/y"));

        // Group 1 holds 100 + 250 = 350 bytes, and adding group 0's 40 gives the 390 total.
        assertEquals(350, dao.getSizeByMotherIndex(1));
        assertEquals(390, dao.getTotalSize());
        List<AllaTix> cache = dao.getByMotherIndex(0);
        assertEquals(1, cache.size());
        assertEquals(Arrays.asList("/sd/cache/x", "/sd/cache/y"), cache.get(0).cachePaths);
        // isSelect is expected to be true even though junk never sets it.
        assertTrue(cache.get(0).isSelect);

        dao.deleteByName(Collections.singletonList("a.log"));
        dao.deleteByPath(Collections.singletonList("/sd/cache"));
        // Removing a.log (100) and /sd/cache (40) leaves 390 - 140 = 250.
        assertEquals(250, dao.getTotalSize());

        // MainActivity.onDestroy empties the table; the sums the callers read are then 0
        dao.deleteAll();
        assertEquals(0, dao.getTotalSize());
        assertEquals(0, dao.getSizeByMotherIndex(1));
        assertTrue(dao.getByMotherIndex(1).isEmpty());
    }
}
