package app.wechat.deep;

/**
 * One WeChat file found by the deep scan: a row of table wechat_deep.
 */
public class FileItem {
    public int id;
    public int fileType;
    public long fileSize;
    // file format (extension) the file is grouped under
    public String folderName;
    // column filePath
    public String path;
    public long date;
    // column isSelect
    public boolean checked;
    public boolean isExport;

    public FileItem() {
    }

    public FileItem(int fileType, long date, String folderName, String path, long fileSize, boolean checked, boolean isExport) {
        this.fileType = fileType;
        this.date = date;
        this.folderName = folderName;
        this.path = path;
        this.fileSize = fileSize;
        this.checked = checked;
        this.isExport = isExport;
    }
}
