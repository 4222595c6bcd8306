package app.click;

/**
 * Main-thread end of a recycle-bin delete; kind 7: payload (AtomicBoolean) says whether every
 * selected entry left picture_bin, and the bin screen refreshes from its list.
 */
public final class PictureDeleteTask implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;

    public PictureDeleteTask(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7: {
                com.dralarix.zhihai.chaoji.ui.picture.RecycleBinPictureHelper helper = (com.dralarix.zhihai.chaoji.ui.picture.RecycleBinPictureHelper) target;
                // The deleted entries are already out of the list, so refresh whatever the outcome.
                helper.activity.refreshSummary();
                break;
            }
            default:
                break;
        }
    }
}
