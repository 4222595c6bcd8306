/*
 * Checks that removing the selected copies from a duplicate group shrinks the group's own list in
 * place and reports each removed entry in the given list. It also checks that the removed entry's
 * file leaves storage while the unselected file stays.
 */
package duplicate.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateChild;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DuplicateRemoveSelectedTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds a group member backed by a real empty file in the temporary folder, so its deletion
     * can be seen on disk.
     */
    private DuplicateChild child(String name, boolean selected) throws Exception {
        DuplicateChild c = new DuplicateChild();
        c.file = tmp.newFile(name);
        c.path = c.file.getAbsolutePath();
        c.selected = selected;
        return c;
    }

    @Test
    public void selectedCopiesLeaveTheGroupAndStorage() throws Exception {
        CopyOnWriteArrayList children = new CopyOnWriteArrayList();
        DuplicateChild keep = child("keep", false);
        DuplicateChild gone = child("gone", true);
        children.add(keep);
        children.add(gone);
        List<DuplicateChild> removed = new ArrayList<>();
        // The same list object must come back, so any holder of the group sees the removal without
        // being handed a new list.
        CopyOnWriteArrayList left = new DuplicateSelectionCalculator().removeSelected(children, removed);
        // the group's own list shrinks, so the shared group sees it too
        assertSame(children, left);
        assertEquals(1, left.size());
        assertSame(keep, left.get(0));
        assertEquals(1, removed.size());
        // The deletion may finish after removeSelected returns, so the test polls every 20 ms for
        // up to 30 seconds before it checks the file.
        long end = System.currentTimeMillis() + 30_000;
        while (gone.file.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(gone.file.exists());
        assertTrue(keep.file.exists());
    }
}
