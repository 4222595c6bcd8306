package diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.concurrent.Executor;

/** Builder of a list-diff configuration: the item callback and the executor the diff runs on. */
public final class DifferConfigBuilder<T> {
    public static final Object EXECUTOR_LOCK = new Object();
    public static Executor diffExecutor;
    public final DiffUtil.ItemCallback<T> itemCallback;
    public Executor backgroundExecutor;

    public DifferConfigBuilder(DiffUtil.ItemCallback<T> itemCallback) {
        this.itemCallback = itemCallback;
    }
}
