/*
 * Checks that DeleteTask, run on a group of identical files, deletes every copy except the one
 * with the oldest modification time, wherever that copy sits in the list.
 */
package tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateChild;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DuplicateDeleteTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each copy gets the same four-byte content and size, so the copies differ only by name and by
     * the last-modified time given.
     */
    private DuplicateChild copy(String name, long modified) throws Exception {
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("same".getBytes("UTF-8"));
        }
        f.setLastModified(modified);
        DuplicateChild c = new DuplicateChild();
        c.file = f;
        c.path = f.getAbsolutePath();
        c.fileSize = f.length();
        return c;
    }

    @Test
    public void groupDeleteKeepsOnlyTheOldestCopyWhateverTheListOrder() throws Exception {
        CopyOnWriteArrayList<DuplicateChild> group = new CopyOnWriteArrayList<>();
        DuplicateChild newer = copy("newer.txt", 3_000_000L);
        DuplicateChild oldest = copy("oldest.txt", 1_000_000L);
        DuplicateChild middle = copy("middle.txt", 2_000_000L);
        // The oldest copy is placed second, so keeping simply the first or last entry would fail
        // the test.
        group.add(newer);
        group.add(oldest);
        group.add(middle);
        // The assertions follow run() with no wait, so the deletions are expected to be done when
        // it returns.
        new DeleteTask(group, 4).run();
        assertTrue(oldest.file.exists());
        assertFalse(newer.file.exists());
        assertFalse(middle.file.exists());
    }
}
