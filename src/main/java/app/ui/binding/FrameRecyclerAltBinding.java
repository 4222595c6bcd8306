/*
 * Binds a root FrameLayout, an inner content FrameLayout and a RecyclerView, all final; getRoot
 * returns only the outer frame.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameRecyclerAltBinding implements ViewBinding {
   public final FrameLayout content;
   public final RecyclerView recycler;
   public final FrameLayout root;

   /**
    * Argument order is root, content, recycler.
    */
   public FrameRecyclerAltBinding(FrameLayout rootView, FrameLayout content, RecyclerView recycler) {
      this.root = rootView;
      this.content = content;
      this.recycler = recycler;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
