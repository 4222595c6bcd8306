/*
 * Checks the picture-bin table through its DAO on the app's database. Two rows are stored, the
 * first reads back with its path, bytes and time, and deleting it leaves only the second.
 */
package telrovo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dralarix.zhihai.chaoji.db.AppDatabase;
import com.dralarix.zhihai.chaoji.db.picture.PictureBinDaoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.db.AppDaoManager;

@RunWith(RobolectricTestRunner.class)
public class DbPictureBinTableTest {
    private PictureBinDao dao;

    @Before
    public void setUp() {
        AppDatabase db = AppDaoManager.getInstance().getDatabase(RuntimeEnvironment.getApplication());
        // The database comes from a shared manager, so clearing every table first makes each test
        // start empty.
        db.clearAllTables();
        dao = db.pictureBinDao();
    }

    @Test
    public void deletedPictureIsKeptThenRemoved() {
        assertTrue(dao.getAll().isEmpty());
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        dao.insert(new PictureBinDaoEntity("a.jpg", "/sd/DCIM/a.jpg", jpeg, 5, 1234L));
        // This row has null image bytes, and its insert is expected to succeed all the same.
        dao.insert(new PictureBinDaoEntity("b.jpg", "/sd/DCIM/b.jpg", null, 9, 99L));

        List<PictureBinDaoEntity> all = dao.getAll();
        assertEquals(2, all.size());
        // Taking index 0 as a.jpg relies on getAll returning rows in the order they were inserted.
        PictureBinDaoEntity a = all.get(0);
        assertEquals("/sd/DCIM/a.jpg", a.filePath);
        assertArrayEquals(jpeg, a.bytes);
        assertEquals(1234L, a.time);

        dao.delete(a);
        all = dao.getAll();
        assertEquals(1, all.size());
        assertEquals("b.jpg", all.get(0).fileName);
    }
}
