/*
 * Binds a LinearLayoutCompat root holding an image view and a WebView, all final; getRoot returns
 * the root layout for attaching.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

public final class LinearImageWebBinding implements ViewBinding {
   public final AppCompatImageView image;
   public final LinearLayoutCompat root;
   public final WebView web;

   /**
    * Argument order is root, image, web.
    */
   public LinearImageWebBinding(LinearLayoutCompat rootView, AppCompatImageView image, WebView web) {
      this.root = rootView;
      this.image = image;
      this.web = web;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
