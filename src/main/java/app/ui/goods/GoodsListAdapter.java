/*
 * Fills each goods_item_layout row from a Goods entry: selection background, name, current price,
 * struck-through original price, and optional offer title and description. Every visibility is set
 * in both branches because BaseQuickAdapter reuses row views, so a row that once showed an offer
 * would otherwise keep showing it.
 */
package app.ui.goods;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.net.api.GoodsInfoApi;

public final class GoodsListAdapter extends BaseQuickAdapter<GoodsInfoApi.Goods, BaseViewHolder> {

    public GoodsListAdapter() {
        super(R.layout.goods_item_layout, null);
    }

    @Override
    public final void convert(BaseViewHolder holder, GoodsInfoApi.Goods item) {
        // Checked items get the selected background, all others the unselected one.
        holder.setBackgroundResource(R.id.item, item.isChecked()?R.mipmap.goods_selected:R.mipmap.goods_unselected);
        holder.setText(R.id.vip_type,item.getGoodsName());
        // Trial model 1 shows the trial price; any other value shows the regular price, so 1 with
        // trial price 9.9 displays ¥9.9.
        if(item.getTrialModel() == 1){
            holder.setText(R.id.vip_price, "¥"+item.getTrialPrice());
        }else{
            holder.setText(R.id.vip_price, "¥"+item.getPrice());
        }
        final AppCompatTextView originalPriceView = (AppCompatTextView)holder.findView(R.id.vip_original_price);
        // setFlags replaces every paint flag, which drops anti-aliasing, so it is turned back on
        // right after.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //中划线
        originalPriceView.getPaint().setAntiAlias(true);//抗锯齿
        holder.setText(R.id.vip_original_price, "¥"+item.getOriginalPrice());
        
        final AppCompatTextView activeTitle = (AppCompatTextView)holder.findView(R.id.tv_lable);
        // A null or empty title hides the label.
        if(!TextUtils.isEmpty(item.getPreferentialTitle())){
            activeTitle.setVisibility(View.VISIBLE);
            activeTitle.setText(item.getPreferentialTitle());
        }else{
            activeTitle.setVisibility(View.GONE);
        } 
        
        final AppCompatTextView activeContent = (AppCompatTextView)holder.findView(R.id.vip_desc);
        // A null or empty content hides the description.
        if(TextUtils.isEmpty(item.getPreferentialContent())){
            activeContent.setVisibility(View.GONE);
        }else{
            activeContent.setVisibility(View.VISIBLE);
            activeContent.setText(item.getPreferentialContent());
        }
    }
    
    
}
