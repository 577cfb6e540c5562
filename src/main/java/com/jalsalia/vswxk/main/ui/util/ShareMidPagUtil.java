/*
 * Static helpers for sharing a product. The cpActive_weixiangke_share_click overloads form a
 * chain: each shorter form fills in default arguments and forwards to a longer one, ending at the
 * eight-argument version. getShareCommendText builds a plain-text share message from a
 * ShareInfoNewEntity. No state is kept between calls.
 */
package com.jalsalia.vswxk.main.ui.util;

import android.content.Context;
import android.text.TextUtils;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.main.model.entity.ShareInfoNewBase;
import com.jalsalia.vswxk.main.model.entity.ShareInfoNewEntity;
import com.jalsalia.vswxk.main.model.entity.ShareParamEntity;

public class ShareMidPagUtil {
    public static void cpActive_weixiangke_share_click(ShareParamEntity shareParamEntity){
        // Positional mapping: goodsId becomes goodsdId, adCode becomes actId, tid lands in the
        // shareType slot and "0" in sharedId, while the URL arguments are empty strings.
        // shareParamEntity must be non-null or this throws a NullPointerException.
        cpActive_weixiangke_share_click(shareParamEntity.goodsId, "", "", shareParamEntity.adCode, "", "", shareParamEntity.tid, "0");
    }

    public static void cpActive_weixiangke_share_click(String goodsdId,String goodsUrl,String imgUrl,String actId,String comeBackUrl){
        // Passes null for videoUrl.
        cpActive_weixiangke_share_click(goodsdId, goodsUrl, imgUrl, actId, comeBackUrl,null);
    }
    public static void cpActive_weixiangke_share_click(String goodsdId,String goodsUrl,String imgUrl,String actId,String comeBackUrl,String videoUrl){
        // Passes null for both shareType and sharedId.
        cpActive_weixiangke_share_click(goodsdId, goodsUrl, imgUrl, actId, comeBackUrl,videoUrl,null,null);
    }

    public static void cpActive_weixiangke_share_click(String goodsdId,String goodsUrl,String imgUrl,String actId,String comeBackUrl,String videoUrl,String shareType,String sharedId) {
    }

    /**
     * Produces a name line, a market-price line and a sale-price line, each ending in a newline.
     * Each price line is wrapped by the RMB_SIGN and RMB string resources. A null name or price is
     * appended as the text "null" by StringBuilder.
     */
    public static String getShareCommendText(ShareInfoNewEntity shareInfoNewEntity,Context context){
        StringBuilder extraTxt = new StringBuilder();
        extraTxt.append(shareInfoNewEntity.name);
        extraTxt.append("\n");
        extraTxt.append("【市场价】: ");
        extraTxt.append(context.getString(R.string.RMB_SIGN));
        extraTxt.append(" ");
        extraTxt.append(shareInfoNewEntity.marketPrice);
        extraTxt.append(context.getString(R.string.RMB));
        extraTxt.append("\n");
        extraTxt.append("【特卖价】: ");
        extraTxt.append(context.getString(R.string.RMB_SIGN));
        extraTxt.append(" ");
        extraTxt.append(shareInfoNewEntity.vipPrice);
        extraTxt.append(context.getString(R.string.RMB));
        extraTxt.append("\n");
        ShareInfoNewBase.ShareInfo shareInfo = shareInfoNewEntity.shareInfo;
        // The purchase-link line is added only when shareInfo exists and cpsUrl is non-empty. It
        // has no trailing newline, so the result ends either with the link or with the newline
        // after the sale price.
        if (shareInfo != null && !TextUtils.isEmpty(shareInfo.cpsUrl)) {
            extraTxt.append("抢购链接：");
            extraTxt.append(shareInfo.cpsUrl);
        }
        return extraTxt.toString();
    }

}
