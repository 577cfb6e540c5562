// Clicks in the ad goods list (AdShareHelper.buildGoodsListView): a goods opens the goods pop-up,
// its share button opens the goods share page.
package app.share;

import android.app.Activity;

import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity;
import com.jalsalia.vswxk.main.ui.activity.ProductDetailActivity;
import com.jalsalia.vswxk.productitem.adapter.RecommendProductListAdapter;
import com.synerel.wxk.sdk.adssdk.api.AdListReqParams;

import app.share.events.ShareEventNames;

/**
 * Both taps log the click first, with targetId as the last argument. A product tap opens the goods
 * pop-up and a share tap opens the share page.
 */
public class RecommendCallback implements RecommendProductListAdapter.IRecommend {

    public final AdShareHelper helper;
    public final Activity activity;
    public final AdListReqParams params;

    public RecommendCallback(AdShareHelper helper, Activity activity, AdListReqParams params) {
        this.helper = helper;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClickProduct(GoodsListQueryEntity.GoodsListItemVo item, int position) {
        helper.sendAdLog(ShareEventNames.ADVERTISE_CLICK, item.adCode, params, item.targetId);
        // targetId serves as the goods id and detailUrlApp as the page URL, the same pairing as in
        // GoodsGroupCallback.
        ProductDetailActivity.startProductDetailActivity(activity, item.targetId, item.detailUrlApp, item.adCode, params);
    }

    @Override
    public void onClickShare(GoodsListQueryEntity.GoodsListItemVo item, int position) {
        helper.sendAdLog(ShareEventNames.ADVERTISE_CLICK, item.adCode, params, item.targetId);
        // Without params, pid and statParam become empty strings and the commission rate becomes
        // null, so the share page still opens.
        String pid = params == null ? "" : params.PID;
        String statParam = params == null ? "" : params.statParam;
        Integer commissionRate = params == null ? null : params.commissionDiscountRate;
        // Called statically on AdShareHelper rather than through the helper field. The final two
        // arguments are passed as null.
        AdShareHelper.startShareCreate(activity, item.targetId, item.detailUrlApp, pid, statParam, commissionRate, item.adCode, null, null);
    }
}
