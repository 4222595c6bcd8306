package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Same field set as FrameRecyclerBinding, with root before content in the constructor.
 */
public final class FrameRecyclerAltBinding implements d1.a_2 {
   public final FrameLayout content;
   public final RecyclerView recycler;
   public final FrameLayout root;

   public FrameRecyclerAltBinding(FrameLayout rootView, FrameLayout content, RecyclerView recycler) {
      this.root = rootView;
      this.content = content;
      this.recycler = recycler;
   }

   @Override
   public final View a() {
      return this.root;
   }
}
