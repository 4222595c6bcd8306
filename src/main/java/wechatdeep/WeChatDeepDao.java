package wechatdeep;

import app.wechat.deep.FileItem;

import java.util.List;

/**
 * Data access for the wechat_deep table (files found by the WeChat deep scan).
 */
public interface WeChatDeepDao {
    // A file scanned again replaces its row (filePath is unique).
    void insert(FileItem item);

    int countByCategory(int fileType);

    long getTotalSizeByType(int fileType);

    List<FileItem> getFilesByType(int fileType);

    // The distinct formats (folderName) of one type.
    List<String> getKeywordsByType(int fileType);

    // Ten rows of one type and format, from offset.
    List<FileItem> queryPage(int fileType, String folderName, int offset);

    // The first limit rows of one type and format.
    List<FileItem> queryFiles(int fileType, String folderName, int limit);

    int countFiles(int fileType, String folderName);

    void updateChecked(List<String> paths, boolean checked);

    void setSelected(long id, boolean checked);

    void deleteByPath(String path);

    void clear();
}
