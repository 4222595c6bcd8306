/*
 * Mutable row for one scanned download file, filled by FensaRenPresenter.
 */
package fensaren;

public final class DownloadItem {
    public String title;
    public String date;
    public String path;
    public String label;

    public long size;

    public int type;

    public boolean checked;
}
