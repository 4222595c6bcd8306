/*
 * Updates the ratio label whenever the compress-ratio toggle changes.
 */
package com.dralarix.zhihai.chaoji.ui.videocompress;

import android.widget.CompoundButton;
import android.widget.TextView;

import app.ui.binding.CompressVideoDetailsBinding;

public final class CompressRatioListener implements CompoundButton.OnCheckedChangeListener {
    public final CompressVideoDetailsActivity activity;

    public CompressRatioListener(CompressVideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CompressVideoDetailsActivity details = this.activity;
        int i = CompressVideoDetailsActivity.DEFAULT_VALUE;
        CompressVideoDetailsBinding rBinding = (CompressVideoDetailsBinding) details.binding;
        TextView textView = rBinding.ratioText;
        String str = "90%";
        // Checked shows "50%" and unchecked shows "90%". Only the label text changes here; no
        // compression setting is stored.
        textView.setText(isChecked ? "50%" : str);
    }
}
