/*
 * Operations on stored junk entries: insert, size totals per motherIndex group or overall, and
 * deletion by name list, path list or everything.
 */
package app.allatix;

import java.util.List;

public interface AllaTixDao {
     void insert(AllaTix allaTix);

     long getSizeByMotherIndex(int motherIndex);

     long getTotalSize();

     void deleteAll();

     void deleteByName(List<String> targetName);

     void deleteByPath(List<String> targetPath);

     List<AllaTix> getByMotherIndex(int motherIndex);
}
