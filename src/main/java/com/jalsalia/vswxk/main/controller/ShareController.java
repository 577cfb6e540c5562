/*
 * Routes a share request either to the share-creation screen or to the common share panel run by
 * ShareManager. startCommonShare is the main switch. A non-empty goods list, or panel type 2 with
 * middle-page info, opens NewShareCreateActivity through the Intent built by
 * getCommonNewShareCreateActivityIntent. Anything else packs the request parameters into a JSON
 * extend object and goes through startCommonNormalShare, which fills a CommonShareBean for
 * ShareManager. One static instance is returned by getInstance.
 */
package com.jalsalia.vswxk.main.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.base.utils.CollectionUtils;
import com.synerel.wxk.sdk.adssdk.api.ShareCustomParams;
import com.synerel.wxk.sdk.adssdk.ui.ShareUIConfig;
import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel;
import com.jalsalia.purchase.shareagent.model.CommonShareBean;
import com.jalsalia.vswxk.commons.utils.VSLog;
import com.jalsalia.vswxk.main.manager.ShareManager;
import com.jalsalia.vswxk.main.model.entity.CommonShareVo;
import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity;
import com.jalsalia.vswxk.main.model.request.ShareInfoV2Param;
import com.jalsalia.vswxk.main.ui.activity.NewShareCreateActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.share.config.ShareUiConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareController {

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static final ShareController mController = new ShareController();

    /**
     * 获取 ShareController 实例 ,单例
     */
    public static ShareController getInstance() {
        return mController;
    }
    /**
     * Copies the name, prices, price tag, small image and brand logo of at most the first three
     * goods into share-model results. A null or empty list gives null rather than an empty list.
     */
    private ArrayList<AdpCommonShareModel.GoodsResult> covert(List<GoodsListQueryEntity.GoodsListItemVo> goodsList) {
        if (CollectionUtils.isEmpty(goodsList)) {
            return null;
        }
        ArrayList<AdpCommonShareModel.GoodsResult> goodsResults = new ArrayList<>();
        int sale = 0;
        for(GoodsListQueryEntity.GoodsListItemVo item : goodsList) {
            //这里只要前三个商品
           if (sale ++ == 3) {
                break;
            }
            AdpCommonShareModel.GoodsResult temp = new AdpCommonShareModel.GoodsResult();
            temp.name = item.name;
            temp.marketPrice = item.marketPrice;
            temp.vipPrice = item.vipPrice;
            temp.priceText = item.priceTag;
            temp.smallImage =  item.smallImage;
            temp.logoUrl = item.brandLogoFull;
            goodsResults.add(temp);
        }
        return goodsResults;
    }
    /**
     * 提供对普通分享新版的分享主页的入口方法
     */
    public Intent getCommonNewShareCreateActivityIntent(Context context, ShareInfoV2Param param, AdpCommonShareModel model, ShareUIConfig config) {
        // The param and model go under tag_share_param and tag_share_model. The UI config extra is
        // added only when config is non-null.
        Intent intent = new Intent(context,NewShareCreateActivity.class);
        intent.putExtra("tag_share_param",param);
        intent.putExtra("tag_share_model",model);
        if (config != null)
            intent.putExtra(ShareUiConfig.shareUiConfigKey, config);
        return intent;
    }
    /**
     * 提供对普通分享新版的分享主页
     */
    public void startCommonNewShareCreateActivity(Activity activity, ShareInfoV2Param param, AdpCommonShareModel model, ShareUIConfig config) {
        activity.startActivity(getCommonNewShareCreateActivityIntent(activity, param, model, config));
    }

    /**
     * 提供对普通分享新版的分享主页的入口方法
     */
    public void startCommonNewShareCreateActivity(Activity activity,String entranceInfo) {
        // This variant passes only the entranceInfo string, with no share parameters or model.
        Intent intent = new Intent(activity,NewShareCreateActivity.class);
        intent.putExtra("entranceInfo",entranceInfo);
        activity.startActivity(intent);
    }

    public void startCommonNormalShare(Activity activity, CommonShareVo vo, String originid, int shareStyle, String extendEventObject, boolean isEnableDownload, ArrayList<String> downloadImgPathList) {
        // Fills in needCheckPermission as true.
        startCommonNormalShare(activity, vo, originid, shareStyle, extendEventObject, isEnableDownload, true, downloadImgPathList);
    }
    public void startCommonNormalShare(Activity activity, CommonShareVo vo, String originid, int shareStyle, String extendEventObject, boolean isEnableDownload, boolean needCheckPermission, ArrayList<String> downloadImgPathList) {
        // shareType is fixed at 1. The share model, panel type and copy text come from vo, and
        // every other field comes from the arguments.
        CommonShareBean commonShareBean = new CommonShareBean();
        commonShareBean.adpCommonShareModel = vo.commonShareInfo;
        commonShareBean.sharePanel = vo.sharePanel;
        commonShareBean.shareStyle = shareStyle;
        commonShareBean.originid = originid;
        commonShareBean.extendEventObject = extendEventObject;
        commonShareBean.shareType = 1;
        commonShareBean.isEnableDownload = isEnableDownload;
        commonShareBean.needCheckPermission = needCheckPermission;
        commonShareBean.downloadImgPathList = downloadImgPathList;
        commonShareBean.copyText = vo._copyText;
        ShareManager.startCommonShare(activity, commonShareBean);
    }

    public void startCommonNormalShare(Activity activity, CommonShareVo vo, String originid, String extendEventObject, ShareCustomParams customParams) {
        // Unlike the overload above, this leaves shareStyle, the download flag, the permission
        // check and the image list at CommonShareBean defaults, and passes custom share parameters
        // instead.
        CommonShareBean commonShareBean = new CommonShareBean();
        commonShareBean.adpCommonShareModel = vo.commonShareInfo;
        commonShareBean.sharePanel = vo.sharePanel;
        commonShareBean.originid = originid;
        commonShareBean.extendEventObject = extendEventObject;
        commonShareBean.shareType = 1;
        commonShareBean.copyText = vo._copyText;
        commonShareBean.shareCustomParams = customParams;
        ShareManager.startCommonShare(activity, commonShareBean);
    }

    /**
     * 提供对普通分享新版的分享主页
     */
    public void startCommonShare(Activity activity, CommonShareVo vo,ShareInfoV2Param param , List<GoodsListQueryEntity.GoodsListItemVo> goodsList, ShareUIConfig config){
        // A null vo ends without starting anything.
        if(vo == null) return;
        if(goodsList != null && goodsList.size() > 0){
            Intent intent = ShareController.getInstance().getCommonNewShareCreateActivityIntent(activity, param, vo.commonShareInfo, config);
            // At most three goods are attached under BEST_SELL_GOODS_LIST, on top of the param,
            // model and config extras.
            intent.putExtra("BEST_SELL_GOODS_LIST", covert(goodsList));
            activity.startActivity(intent);
        }else{
            // Panel type 2 goes to the creation screen only when the share info and its
            // middle-page info both exist. Otherwise the common share panel is used.
            if(vo.sharePanel == 2 && vo.commonShareInfo != null && vo.commonShareInfo.middlePageInfo != null) {
                ShareController.getInstance().startCommonNewShareCreateActivity(activity, param, vo.commonShareInfo, config);
            }else{
                // The extend object nests type, target_id, ad_code and url under a key named by
                // param.localShareOwner, giving one outer key whose value holds these four
                // entries.
                Map<String, Object> extendMap = new HashMap<>();
                extendMap.put("type", param.shareType);
                extendMap.put("target_id", param.shareId);
                extendMap.put("ad_code", param.adCode);
                extendMap.put("url", param.landUrl);
                JSONObject obj = new JSONObject();

                try {
                    obj.put(param.localShareOwner, new JSONObject(extendMap));
                } catch (JSONException e) {
                    VSLog.error(e.getMessage());
                }

                // Uses the five-argument overload, so the custom share params from param are
                // passed and no style or download settings are set.
                ShareController.getInstance().startCommonNormalShare(activity, vo, param.localOriginId, obj.toString(), param.shareCustomParams);
            }
        }
    }
}
