/*
 * Runnable for small UI updates; kind selects the action taken on target, and unknown kinds do
 * nothing.
 */
package app.callback;

/** Small main-thread updates; kind 7: one recycle-bin picture restored, the grid redraws. */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                ((com.dralarix.zhihai.chaoji.ui.picture.RecycleBinPictureHelper) target).activity.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
