package junk;

import com.chad.library.adapter.base.BaseNodeAdapter;

import java.util.List;

import com.chad.library.adapter.base.entity.node.BaseNode;

public final class JunkCleanAdapter extends BaseNodeAdapter {

   public JunkCleanAdapter() {
      super();
      this.addFullSpanNodeProvider(new JunkGroupProvider());
      this.addFullSpanNodeProvider(new MultiTypeProvider(0));
   }

   @Override
   public final int getItemType(List<? extends BaseNode> list, int i) {
      BaseNode pictureNode = list.get(i);
      if (pictureNode instanceof JunkGroup)
         return 0;
      if (pictureNode instanceof JunkItem)
         return 1;
      return -1;
   }

   /** Child clicks on this view id go to the item child click listener. */
   public final void setSelectIconId(int id) {
      addChildClickViewIds(id);
   }

   public final void setData(List<? extends BaseNode> groups) {
      setList(groups);
   }

   /** Rebinds every row, e.g. after the groups' sizes and children were filled in. */
   public final void refreshData() {
      notifyDataSetChanged();
   }
}
