/*
 * A stateless shared click listener whose only action, on every click, is calling
 * EventReporter.reportBasic.
 */
package com.dralarix.zhihai.chaoji.ui.main;

import android.view.View;

import analytics.EventReporter;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
        EventReporter.reportBasic();
    }
}
