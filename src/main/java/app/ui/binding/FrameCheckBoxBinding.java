/*
 * View binding pairing a checkbox with its FrameLayout root; both fields are mutable and stay null
 * until assigned, so getRoot can return null.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class FrameCheckBoxBinding implements ViewBinding {
   public AppCompatCheckBox checkBox;
   public FrameLayout root;

   @Override
   public final View getRoot() {
      return this.root;
   }
}
