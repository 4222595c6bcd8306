package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * No constructor, so both fields stay null until assigned; a() returns null until then.
 */
public final class FrameCheckBoxBinding implements d1.a_2 {
   public AppCompatCheckBox checkBox;
   public FrameLayout root;

   @Override
   public final View a() {
      return this.root;
   }
}
