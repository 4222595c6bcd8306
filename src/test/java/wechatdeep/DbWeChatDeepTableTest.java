/*
 * Exercises the DAO behind the scanned-file table on the app's database. Rows are inserted by
 * category and folder, then the test reads back size sums, counts, distinct folders, pages, check
 * flags and deletes through the DAO's queries. The second test shows that an empty path list
 * leaves the flags untouched.
 */
package wechatdeep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import app.wechat.deep.FileItem;

@RunWith(RobolectricTestRunner.class)
public class DbWeChatDeepTableTest {
    private WeChatDeepDao dao;

    @Before
    public void setUp() {
        AppDatabase db = AppDaoManager.getInstance().getDatabase(RuntimeEnvironment.getApplication());
        db.clearAllTables();
        dao = db.fileDao();
    }

    @Test
    public void scannedFilesAreGroupedPagedSelectedAndDeleted() {
        for (int i = 0; i < 12; i++) {
            // Twelve JPG rows in category 0, each of size 10, with distinct paths.
            dao.insert(new FileItem(0, 1000 + i, "JPG", "/wx/img" + i + ".jpg", 10, false, false));
        }
        dao.insert(new FileItem(0, 1, "PNG", "/wx/a.png", 5, false, false));
        dao.insert(new FileItem(2, 1, "MP4", "/wx/v.mp4", 700, false, false));
        // a rescan of the same file replaces its row (filePath is unique)
        dao.insert(new FileItem(2, 2, "MP4", "/wx/v.mp4", 800, false, false));

        // Category 0 holds twelve JPG rows of size 10 and one PNG of size 5: 12 × 10 + 5 = 125
        // over 13 rows.
        assertEquals(125, dao.getTotalSizeByType(0));
        assertEquals(13, dao.countByCategory(0));
        assertEquals(1, dao.getFilesByType(2).size());
        // Only the replacing row's size 800 counts, not 700 + 800, because the second insert
        // overwrote the first.
        assertEquals(800, dao.getTotalSizeByType(2));
        List<String> keywords = dao.getKeywordsByType(0);
        assertEquals(2, keywords.size());
        assertTrue(keywords.containsAll(Arrays.asList("JPG", "PNG")));
        assertEquals(12, dao.countFiles(0, "JPG"));
        // With 12 JPG rows and the third argument acting as an offset, the page from 0 holds 10
        // and the page from 10 holds the last 2.
        assertEquals(10, dao.queryPage(0, "JPG", 0).size());
        assertEquals(2, dao.queryPage(0, "JPG", 10).size());
        List<FileItem> first = dao.queryFiles(0, "JPG", 3);
        assertEquals(3, first.size());
        assertEquals("JPG", first.get(0).folderName);

        dao.updateChecked(Arrays.asList("/wx/img0.jpg", "/wx/img1.jpg"), true);
        FileItem png = dao.queryFiles(0, "PNG", 10).get(0);
        dao.setSelected(png.id, true);
        int checked = 0;
        for (FileItem f : dao.getFilesByType(0)) {
            if (f.checked) checked++;
        }
        // Two JPG rows checked by path plus the PNG selected by id give 3, so setSelected sets the
        // same checked flag.
        assertEquals(3, checked);

        dao.deleteByPath("/wx/img0.jpg");
        // Deleting one JPG by path drops the count from 12 to 11.
        assertEquals(11, dao.countFiles(0, "JPG"));

        dao.clear();
        // After clear, the size sum of an empty category reads 0 and the lists come back empty.
        assertEquals(0, dao.getTotalSizeByType(0));
        assertTrue(dao.getFilesByType(0).isEmpty());
        assertTrue(dao.getKeywordsByType(0).isEmpty());
    }

    @Test
    public void updateWithNoPathsChangesNothing() {
        dao.insert(new FileItem(5, 1, "AMR", "/wx/v.amr", 3, false, false));
        // An empty path list must run without error and leave the row's checked flag false.
        dao.updateChecked(Collections.<String>emptyList(), true);
        assertFalse(dao.getFilesByType(5).get(0).checked);
    }
}
