package app.listeners;

import android.view.View;

/**
 * Click on one part of an adapter row (R8 named it com.chad.library.adapter.base.g_2); kind picks
 * the work done with target and payload.
 */
public final class PartClickListener implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final int kind;

    public PartClickListener(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                // Duplicate details: the row's chose icon toggles like a tap on the row.
                com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateChildAdapter adapter = (com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateChildAdapter) target;
                if (adapter.getOnItemClickListener() != null) {
                    adapter.getOnItemClickListener().onItemClick(adapter, view, adapter.getItemPosition(payload));
                }
                break;
            }
            default:
                break;
        }
    }
}
