package junk;

import com.chad.library.adapter.base.BaseNodeAdapter;

import java.util.List;

import node.PictureNode;

public final class JunkCleanAdapter extends BaseNodeAdapter {

   public JunkCleanAdapter() {
      super();
      this.V(new JunkGroupProvider());
      this.V(new MultiTypeProvider(0));
   }

   @Override
   public final int getItemType(List<? extends PictureNode> list, int i) {
      PictureNode pictureNode = list.get(i);
      if (pictureNode instanceof JunkGroup)
         return 0;
      if (pictureNode instanceof JunkItem)
         return 1;
      return -1;
   }
}
