/*
 * Declares the stored-picture operations: load all, insert one, delete several.
 */
package telrovo;

import com.dralarix.zhihai.chaoji.db.picture.PictureBinDaoEntity;

import java.util.List;

public interface PictureBinDao {
    List<PictureBinDaoEntity> getAll();
    void insert(PictureBinDaoEntity group);
    void delete(PictureBinDaoEntity... groups);
}
