// Clicks on the ad banner carousel: a goods advert opens the goods pop-up, any other the banner pop-up.
package app.share;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.jalsalia.vswxk.main.model.entity.Advert;
import com.jalsalia.vswxk.main.ui.activity.BannerPanelActivity;
import com.jalsalia.vswxk.main.ui.activity.ProductDetailActivity;
import com.jalsalia.vswxk.xbanner.XBanner;
import com.synerel.wxk.sdk.adssdk.api.AdListReqParams;

import app.share.events.ShareEventNames;

/**
 * The helper, activity and params are fixed per listener. The same params go into both the click
 * log and whichever pop-up opens.
 */
public class BannerClickListener implements XBanner.OnItemClickListener {

    public final AdShareHelper helper;
    public final Activity activity;
    public final AdListReqParams params;

    public BannerClickListener(AdShareHelper helper, Activity activity, AdListReqParams params) {
        this.helper = helper;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onItemClick(XBanner banner, Object model, View view, int position) {
        // Carousel models that are not an Advert are ignored, with no log and no navigation.
        if (!(model instanceof Advert)) {
            return;
        }
        Advert advert = (Advert) model;
        // Every advert click is logged before navigation, whichever pop-up follows, with the
        // destination URL as the last argument.
        helper.sendAdLog(ShareEventNames.ADVERTISE_CLICK, advert.adCode, params, advert.destUrl);
        // destUrlType 1 = goods detail page.
        if (advert.destUrlType == 1 && !TextUtils.isEmpty(advert.goodsId)) {
            // Both conditions are needed. For example, type 1 with an empty goodsId falls through
            // to the banner pop-up with destUrl.
            ProductDetailActivity.startProductDetailActivity(activity, advert.goodsId, advert.destUrl, advert.adCode, params);
        } else {
            BannerPanelActivity.startBannerPanelActivity(activity, advert.destUrl, advert.adCode, params);
        }
    }
}
