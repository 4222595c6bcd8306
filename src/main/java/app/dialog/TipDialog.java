package app.dialog;

import app.base.LoadingDialog;

public final class TipDialog extends LoadingDialog<Object> {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Unlike the final fields of the other dialogs, these are mutable and set after construction.
     */
    public String message;
    public TipListener listener;

    public interface TipListener {}

    protected TipDialog() {
        super(null);
    }
}
