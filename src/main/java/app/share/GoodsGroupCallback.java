// Clicks in the ad goods group (MixStreamGoodsGroupHolder): a goods opens the goods pop-up.
package app.share;

import android.app.Activity;

import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity;
import com.jalsalia.vswxk.main.ui.activity.ProductDetailActivity;
import com.synerel.wxk.sdk.adssdk.api.AdListReqParams;

import app.share.events.ShareEventNames;

/**
 * Implements the holder's interface of the same simple name, which is why that name is written out
 * in full.
 */
public class GoodsGroupCallback implements com.jalsalia.vswxk.main.ui.holder.GoodsGroupCallback {

    public final AdShareHelper helper;
    public final Activity activity;
    public final AdListReqParams params;

    public GoodsGroupCallback(AdShareHelper helper, Activity activity, AdListReqParams params) {
        this.helper = helper;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onItemClick(GoodsListQueryEntity.GoodsListItemVo item) {
        // A null item is ignored, with no log and no pop-up.
        if (item == null) {
            return;
        }
        // Logs with targetId as the last argument. targetId then serves as the goods id and
        // detailUrlApp as the page URL.
        helper.sendAdLog(ShareEventNames.ADVERTISE_CLICK, item.adCode, params, item.targetId);
        ProductDetailActivity.startProductDetailActivity(activity, item.targetId, item.detailUrlApp, item.adCode, params);
    }
}
