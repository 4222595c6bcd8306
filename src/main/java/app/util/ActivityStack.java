/*
 * Tracks open activities as weak references on one process-wide stack, so they can be finished by
 * class without being kept alive. getInstance builds the single instance lazily with
 * double-checked locking. add pushes entries; remove and finishActivity scan the whole stack and
 * drop entries whose activity has been garbage-collected, along with the ones they match.
 */
package app.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public final class ActivityStack {
    /**
     * volatile so that a thread passing the unsynchronized null check sees a fully constructed
     * instance.
     */
    public static volatile ActivityStack instance;
    public Stack activities;

    // The stack is only created for mode 1
    public ActivityStack(int mode) {
        if (mode != 1) {
            return;
        }
        activities = new Stack<>();
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack(1);
                }
            }
        }
        return instance;
    }

    public final void finishActivity(Class cls) {
        Stack stack = this.activities;
        if (stack != null) {
            Iterator it = stack.iterator();
            while (it.hasNext()) {
                Activity activity = (Activity) ((WeakReference) it.next()).get();
                if (activity == null) {
                    it.remove();
                } else if (activity.getClass().equals(cls)) {
                    it.remove();
                    activity.finish();
                }
            }
        }
    }

    public final void add(Activity activity) {
        this.activities.push(new WeakReference<>(activity));
    }

    public final void remove(Activity activity) {
        Iterator it = this.activities.iterator();
        while (it.hasNext()) {
            Activity held = (Activity) ((WeakReference) it.next()).get();
            // Compares by identity and removes every reference to this activity, not just the
            // first.
            if (held == null || held == activity) {
                it.remove();
            }
        }
    }

    public final boolean isEmpty() {
        return this.activities.isEmpty();
    }
}
