/*
 * Clickable span that opens agreement 1 through GoodsActivity when tapped, drawn in a fixed grey
 * without the usual link underline.
 */
package app.ui.goods;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.subscribe.GoodsActivity;

public final class GoodsPrivacySpan extends ClickableSpan {
    
    
    public final GoodsActivity activity;
    
    public GoodsPrivacySpan(GoodsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        GoodsActivity.openAgreement(this.activity, 1);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super runs first because it sets the default link colour and underline, which the
        // following lines then override.
        super.updateDrawState(ds);
        ds.setColor(this.activity.getResources().getColor(R.color.color_B1B2B6));
        ds.setUnderlineText(false); //去掉默认下划线
    }
}
