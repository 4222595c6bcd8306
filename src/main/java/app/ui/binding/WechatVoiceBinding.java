/*
 * Holds the views of the voice-file list screen as typed fields, so code reaches them without
 * lookups by id: the constructor stores each view once, unchanged, and getRoot hands back the
 * top-level RelativeLayout to be shown as the screen's content.
 */
package app.ui.binding;

import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of layout wechat_voice_layout. */
public final class WechatVoiceBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final AppCompatImageView setBack;
    public final AppCompatTextView tabSelect;
    public final AppCompatButton deleteButton;
    public final RadioGroup tabGroup;
    public final AppCompatButton toMp3Button;
    public final RecyclerView voiceRecycler;

    /**
     * Takes one argument per field, in declaration order; since each field is final, a binding
     * always points at the views it was built with.
     */
    public WechatVoiceBinding(RelativeLayout rootView, AppCompatImageView setBack, AppCompatTextView tabSelect,
                              AppCompatButton deleteButton, RadioGroup tabGroup, AppCompatButton toMp3Button,
                              RecyclerView voiceRecycler) {
        this.rootView = rootView;
        this.setBack = setBack;
        this.tabSelect = tabSelect;
        this.deleteButton = deleteButton;
        this.tabGroup = tabGroup;
        this.toMp3Button = toMp3Button;
        this.voiceRecycler = voiceRecycler;
    }

    /**
     * Returns the layout passed in as rootView; an activity passes it to setContentView, as
     * BaseActivity does with its binding.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
