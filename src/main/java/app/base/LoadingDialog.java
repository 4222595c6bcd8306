/*
 * Base for dialogs built on view binding; subclasses supply the binding and fill it. onCreate
 * calls them in a fixed order: createBinding, then setContentView with its root, then bindData.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

/**
 * Base dialog: sets its content from createBinding(), then calls bindData().
 */
public abstract class LoadingDialog<T> extends Dialog {
    public Context context;
    /**
     * Stays null until onCreate runs, so subclasses may use it only in bindData or later.
     */
    public ViewBinding binding;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public abstract ViewBinding createBinding();

    public abstract void bindData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createBinding();
        setContentView(binding.getRoot());
        // Runs after setContentView, so any view reached through the binding is already attached
        // to the dialog.
        bindData();
    }
}
