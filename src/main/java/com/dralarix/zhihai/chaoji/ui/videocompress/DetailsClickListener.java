/*
 * Routes two kinds of click on the compress details screen, chosen by the type given at
 * construction.
 */
package com.dralarix.zhihai.chaoji.ui.videocompress;

import android.view.View;

public final class DetailsClickListener implements View.OnClickListener {
    public final int type;
    public final CompressVideoDetailsActivity activity;

    public DetailsClickListener(CompressVideoDetailsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Type 0 finishes the screen with a result, and every other value confirms.
        switch (type) {
            case 0: {
                CompressVideoDetailsActivity detailsActivity = this.activity;
                int i = CompressVideoDetailsActivity.DEFAULT_VALUE;
                detailsActivity.finishWithResult();
                return;
            }
            default: {
                CompressVideoDetailsActivity detailsActivity = this.activity;
                // confirmed is set before onConfirm runs, so onConfirm already sees it as true.
                detailsActivity.confirmed = true;
                detailsActivity.onConfirm();
                return;
            }
        }
    }

}
