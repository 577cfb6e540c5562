/*
 * Holds process-wide state for an ad and share SDK in one eagerly created instance: the context,
 * the current PID, stat parameter, shop-window type, landing URL, source page and a check result
 * whose common log parameters seed the ad logs. init is meant to run first, because getContext
 * feeds view inflation here and the broadcast helper's manager. buildAdViews turns an AdModel into
 * banner, product-billboard or two-column product-list views, hands this helper to their click and
 * scroll callbacks, and reports an exposure for each view it adds. The static share entry points
 * first record PID, stat param and window type on the instance, then start a common share, query
 * goods or subject share info, or open the share-creation screen.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tencent.mmkv.MMKV;
import com.synerel.common.api.CheckRespModel;
import com.synerel.common.api.LogServiceApi;
import com.synerel.sdk.base.utils.DisplayUtil;
import com.synerel.wxk.sdk.adssdk.R;
import com.synerel.wxk.sdk.adssdk.api.AdListReqParams;
import com.synerel.wxk.sdk.adssdk.api.ShareCustomParams;
import com.synerel.wxk.sdk.adssdk.ui.ShareUIConfig;
import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel;
import com.jalsalia.purchase.shareagent.model.CommonShareBean;
import com.jalsalia.vswxk.base.constants.Constants;
import com.jalsalia.vswxk.base.utils.DeviceUtil;
import com.jalsalia.vswxk.base.utils.FitAspectRatioCallback;
import com.jalsalia.vswxk.commons.image.ImageLoader;
import com.jalsalia.vswxk.commons.image.ImageLoaderUtil;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;
import com.jalsalia.vswxk.commons.utils.CommonConfig;
import com.jalsalia.vswxk.commons.utils.MMKeyValue;
import com.jalsalia.vswxk.commons.utils.VSLog;
import com.jalsalia.vswxk.main.callback.AdListLogCallback;
import com.jalsalia.vswxk.main.callback.JumpGenGpsUrlCallback;
import com.jalsalia.vswxk.main.callback.ProductShareInfoCallback;
import com.jalsalia.vswxk.main.callback.SubjectShareInfoCallback;
import com.jalsalia.vswxk.main.manager.ShareManager;
import com.jalsalia.vswxk.main.model.ShareInfoApiModel;
import com.jalsalia.vswxk.main.model.entity.AdModel;
import com.jalsalia.vswxk.main.model.entity.Advert;
import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity;
import com.jalsalia.vswxk.main.model.entity.MixStreamGoodsGroupItem;
import com.jalsalia.vswxk.main.model.entity.ShareParamEntity;
import com.jalsalia.vswxk.main.model.request.ShareCreateParam;
import com.jalsalia.vswxk.main.model.request.ShareInfoV2Param;
import com.jalsalia.vswxk.main.ui.activity.ShareCreateActivity;
import com.jalsalia.vswxk.main.ui.holder.MixStreamGoodsGroupHolder;
import com.jalsalia.vswxk.productitem.adapter.RecommendProductListAdapter;
import com.jalsalia.vswxk.productitem.manager.RecommendConfig;
import com.jalsalia.vswxk.productitem.manager.WrapItemDataUtils;
import com.jalsalia.vswxk.productitem.model.ProductItemCommonParams;
import com.jalsalia.vswxk.promotion.controller.ShareInforController;
import com.jalsalia.vswxk.promotion.manager.ShareInfoManager;
import com.jalsalia.vswxk.xbanner.XBanner;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.share.config.ShareUiConfig;
import app.ui.progress.ProgressDialogManager;
import common.HandlerProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached only through the static instance field; the private constructor keeps other code from
 * creating a second copy with separate state.
 */
public class AdShareHelper {
    /**
     * Created when the class loads, so instance is never null, but its fields stay null until init
     * and the setters run.
     */
    public static AdShareHelper instance = new AdShareHelper();
    /**
     * Set by init or setContext and returned by getContext; it is used to inflate every ad view
     * and to obtain the LocalBroadcastManager.
     */
    private Context context;
    private String pid;
    private String statParam;
    private Integer windowType;
    private String sourcePage;
    private String landUrl;
    /**
     * When set, getLogCommonParams supplies the base map that buildCommonParams extends with PID
     * and statParam.
     */
    private CheckRespModel checkResult;
    private JumpGenGpsUrlCallback jumpCallback;//生成跳转链接回调

    /**
     * Created lazily by getHandler, not by init.
     */
    private static Handler handler;

    private AdShareHelper() {
    }

    public static Context getContext() {
        return instance.context;
    }

    /**
     * The context is stored before the other initializers run, so anything they trigger that calls
     * getContext already sees it. An MMKV failure is only logged and does not stop the Fresco
     * setup that follows.
     */
    public void init(Context context) {
        setContext(context);
        //common模块初始化
        CommonConfig.getInstance().setApp(context);
        initMMKV(context);
        ImageLoaderUtil.initFresco(context);
    }

    private View buildGoodsListView(Activity activity, AdListReqParams params, GoodsListQueryEntity data, View.OnClickListener onClickListener) {

        // A missing or empty list returns null, and buildAdViews then adds no product-list view
        // and logs no exposure.
        if (data == null || data.list == null || data.list.isEmpty()) {
            return null;
        }
        List<GoodsListQueryEntity.GoodsListItemVo> goodsListItemVos = data.list;

        // The root of layout_product_list is cast to RecyclerView, so that layout must keep a
        // RecyclerView as its root.
        RecyclerView rv = (RecyclerView) View.inflate(getContext(), R.layout.layout_product_list, null);

        ProductItemCommonParams commonParams = RecommendConfig.getCommonParams("1");
        commonParams.isNewRecommendLanding = true;//覆盖默认值为新版落地页

        //获取v_block
        int vBlock = 1;
        // Two vertical spans; GAP_HANDLING_NONE stops the layout manager from moving items between
        // columns to close gaps after scrolling.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv.setLayoutManager(mLayoutManager);
        // The same vBlock value of 1 goes to the item wrapper and to the adapter, so the wrapped
        // items and the adapter agree on the block.
        List dataList = WrapItemDataUtils.wrapProductItems(vBlock, goodsListItemVos);
        RecommendProductListAdapter recommendProductListAdapter = new RecommendProductListAdapter(getContext(), dataList, vBlock, commonParams, data.goodsListId, data.actualOffset, rv);
        recommendProductListAdapter.switchItemStyle(2); //双列
        recommendProductListAdapter.setItemCount(100);
        // The recommend callback gets this helper, the host activity and the request params, so
        // item actions can be tied back to the same PID and stat values.
        recommendProductListAdapter.setIRecommend(new RecommendCallback(this, activity, params));
        recommendProductListAdapter.setEntranceInfo(null);

        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            rv.removeItemDecorationAt(i);
        }
        rv.addItemDecoration(new GoodsItemDecoration(this));
        int padding = DeviceUtil.dip2px(4);
        int paddingEnd = DeviceUtil.dip2px(5);
        // Left and top get 4dp, right and bottom 5dp, both converted to pixels through dip2px
        // before being applied.
        rv.setPadding(padding, padding, paddingEnd, paddingEnd);
        rv.setAdapter(recommendProductListAdapter);
        // The scroll listener keeps the adapter and params, so events during scrolling can reach
        // the same adapter and request data.
        rv.addOnScrollListener(new GoodsListScrollListener(this, recommendProductListAdapter, params));
        return rv;
    }

    /**
     * @return 楼层商品组
     */
    private View buildMixStreamView(Activity activity, AdListReqParams params, MixStreamGoodsGroupItem adItemData, View.OnClickListener listener) {
        // The holder is built without a parent, bound once at position 0, and its itemView is
        // returned as a standalone view instead of living inside a list.
        MixStreamGoodsGroupHolder holder = new MixStreamGoodsGroupHolder(getContext(), null, LayoutInflater.from(context));
        GoodsGroupCallback goodsGroupCallback = new GoodsGroupCallback(this, activity, params);
        holder.setGroupCallback(goodsGroupCallback);
        holder.onBindView(adItemData, 0, holder.itemView);
        return holder.itemView;
    }

    private View buildBannerView(Activity activity, AdListReqParams params, List<Advert> advertlist, View.OnClickListener listener) {
        // The root of layout_banner is cast to XBanner, so that layout must keep an XBanner as its
        // root.
        XBanner xBanner = (XBanner) View.inflate(getContext(), R.layout.layout_banner, null);
        xBanner.setClipChildrenLeftRightMargin(DisplayUtil.dp2px(getContext(), 12.0F));
        xBanner.setViewPagerMargin(DisplayUtil.dp2px(getContext(), 4.0F));
        BannerClickListener bannerListener = new BannerClickListener(this, activity, params);
        xBanner.setOnItemClickListener(bannerListener);  //点击事件
        // Each page's sdv_img_banner image is filled only when the page model is an Advert;
        // FitAspectRatioCallback gets the image view so the loaded picture can set its aspect
        // ratio.
        xBanner.loadImage((banner, model, view, position) -> {
            VipImageView iv = (VipImageView) view.findViewById(R.id.sdv_img_banner);
            if (model instanceof Advert) {
                String xBannerUrl = ((Advert) model).getXBannerUrl();
                ImageLoader.with(xBannerUrl).loadOptions()
                        .setImageLoaderCallback(new FitAspectRatioCallback(iv)).apply()
                        .into(iv);
            }
        });

        // Auto play is switched on only for two or more adverts; a list with one advert shows a
        // single static page.
        xBanner.setAutoPlayAble(advertlist.size() > 1);
        xBanner.setBannerData(R.layout.layout_banner_item, advertlist);

        return xBanner;

    }

    /**
     * 根据传入的list创建相应的ad list view
     */
    public List<View> buildAdViews(Activity activity, AdListReqParams.AdType type, AdListReqParams params, AdModel adModel, View.OnClickListener
            listener, AdListLogCallback logCallback) {
        // Returns an empty list when adModel is null or the type matches none of the three
        // branches below.
        List<View> viewList = new LinkedList<>();

        if (adModel == null) return viewList;

        // Each banner group with a non-empty list becomes its own XBanner, so a model with three
        // groups yields up to three views.
        if (type == AdListReqParams.AdType.BANNER) {
            if (adModel.getBannerData() != null && !adModel.getBannerData().isEmpty()) {
                List<AdModel.BannerData> datas = adModel.getBannerData();
                for (AdModel.BannerData item : datas) {
                    if (item.getBannerList() != null && item.getBannerList().size() > 0) {
                        View childBannerView = buildBannerView(activity, params, item.getBannerList(), listener);
                        if (childBannerView != null) {
                            viewList.add(childBannerView);
                            if (logCallback != null) {
                                try {
                                    // The exposure uses the adCode of the group's first advert;
                                    // the size check above keeps get(0) in range, and a failing
                                    // log is caught so the remaining groups still get views.
                                    String adCode = item.getBannerList().get(0).adCode;
                                    logCallback.logExposure(adCode);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } else if (type == AdListReqParams.AdType.PRODUCT_BILLBOARD_TYPE) {
            if (adModel.getGoodsItems() != null && !adModel.getGoodsItems().isEmpty()) {
                List<MixStreamGoodsGroupItem> goods = adModel.getGoodsItems();
                for (MixStreamGoodsGroupItem adItemData : goods) {
                    // Groups whose commonGoodsListItems is null are skipped, which also keeps the
                    // adCode lookup below from reaching a null object.
                    if (adItemData.commonGoodsListItems != null) {
                        View productBillBoradView = buildMixStreamView(activity, params, adItemData, listener);
                        if (productBillBoradView != null) {
                            viewList.add(productBillBoradView);
                            if (logCallback != null) {
                                try {
                                    String adCode = adItemData.commonGoodsListItems.adCode;
                                    logCallback.logExposure(adCode);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } else if (type == AdListReqParams.AdType.PRODUCT_LIST) {
            // A product list yields at most one view, built from the single GoodsListQueryEntity
            // on the model.
            GoodsListQueryEntity goodsListQueryEntity = adModel.getGoodsList();
            if (goodsListQueryEntity != null) {
                View productListView = buildGoodsListView(activity, params, goodsListQueryEntity, listener);
                if (productListView != null) {
                    viewList.add(productListView);
                    if (logCallback != null) {
                        try {
                            String adCode = goodsListQueryEntity.adCode;
                            logCallback.logExposure(adCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return viewList;
    }

    /**
     * Fills ad code, landing URL, the share type at index 2 of SHARE_TYPE_ARRAY and the
     * NORMAL_SHARE owner; the colReason and gaReason arguments are not read here.
     */
    public static ShareInfoV2Param createShareParam(String adCode, String landUrl, int colReason, String gaReason) {
        ShareInfoV2Param config = new ShareInfoV2Param();
        config.adCode = adCode;
        config.landUrl = landUrl;
        config.shareType = Constants.SHARE_TYPE_ARRAY[2];
        config.localShareOwner = com.jalsalia.purchase.shareagent.utils.Constants.SHARE_OWNER_ENUM.NORMAL_SHARE.toString();
        return config;
    }

    //构建广告埋点参数
    private HashMap<String, Object> buildLogParams(AdListReqParams params) {
        // Starts from the instance's common params, then overwrites PID with the request's own PID
        // and adds the request's statParam when it is non-empty.
        HashMap<String, Object> logParams = instance.buildCommonParams();
        if (params != null) {
            logParams.put("PID", params.PID);
            if (!TextUtils.isEmpty(params.statParam)) {
                logParams.put("statParam", params.statParam);
            }
            // shopWindowType is dereferenced without a null check, so callers that pass params
            // must set it.
            logParams.put("shopWindowType", String.valueOf(params.shopWindowType.getValue()));
            logParams.put("commissionDiscountRate", params.commissionDiscountRate);
            if (params.imageHeight != null) {
                logParams.put("imageHeight", params.imageHeight);
            }
            if (params.imageWidth != null) {
                logParams.put("imageWidth", params.imageWidth);
            }
        }
        return logParams;
    }

    //查询分享信息
    private static void queryShareInfo(final Activity activity, ShareInfoV2Param param, boolean isShowLoading,
                                       final List<GoodsListQueryEntity.GoodsListItemVo> goodsListItemVoList, SubjectShareInfoCallback subjectShareInfoCallback, ShareUIConfig shareUIConfig) {

        // The same isShowLoading flag is passed to ShareInfoResultCallback, so the callback knows
        // whether a dialog was shown.
        if (isShowLoading) {
            ProgressDialogManager.showDialog(activity);
        }

        //获取分享数据
        ShareInforController.getInstance().getShareInfor(param,
                new ShareInfoResultCallback(ShareInfoApiModel.class, isShowLoading, param, subjectShareInfoCallback, activity, goodsListItemVoList, shareUIConfig));
    }

    public static void shareCommon(Activity activity, String landUrl,
                                   String pid, String statParam, Integer shopWindowType, String adCode, AdpCommonShareModel adpCommonShareModel) {
        instance.setPid(pid);
        instance.setStatParam(statParam);
        instance.setWindowType(shopWindowType);
        // A null adCode becomes an empty string, so the share param and the logged ad_code never
        // carry null.
        String exposureAdCode = adCode == null ? "" : adCode;
        ShareInfoV2Param config = createShareParam(exposureAdCode, landUrl, 0, "");

        //分享日志扩展参数
        HashMap<String, Object> shareInfo = new HashMap<>();
        shareInfo.put("type", config.shareType);
        shareInfo.put("target_id", config.shareId);
        shareInfo.put("ad_code", config.adCode);
        shareInfo.put("url", config.landUrl);
        // Produces a JSON object keyed by the share owner whose value holds type, target_id,
        // ad_code and url. If building it throws JSONException, the error is logged and the empty
        // object "{}" is sent instead.
        JSONObject extendEventJson = new JSONObject();
        try {
            JSONObject shareInfoJson = new JSONObject(shareInfo);
            extendEventJson.put(config.localShareOwner, shareInfoJson);
        } catch (JSONException e) {
            VSLog.error(e.getMessage());
        }
        CommonShareBean shareBean = new CommonShareBean();
        shareBean.adpCommonShareModel = adpCommonShareModel;
        shareBean.sharePanel = 0;
        shareBean.originid = config.localOriginId;
        // The share bean carries the extend event as a string, not as a JSONObject.
        shareBean.extendEventObject = extendEventJson.toString();
        shareBean.shareType = 1;
        shareBean.copyText = "";
        ShareManager.startCommonShare(activity, shareBean);
    }


    public static void shareGoods(Activity activity, String goodsId, String landUrl,
                                  String pid, String statParam, Integer shopWindowType, ShareCustomParams shareCustomParams,
                                  ProductShareInfoCallback goodsShareInfoCallback) {
        // A null or empty goodsId throws before any instance state changes or a dialog appears.
        if (TextUtils.isEmpty(goodsId))
            throw new NullPointerException("商品id不能为空!!!");
        // Recorded before the query starts, so logs built while the asynchronous query runs use
        // these values.
        instance.setPid(pid);
        instance.setStatParam(statParam);
        instance.setWindowType(shopWindowType);
        ShareCreateParam shareParam = new ShareCreateParam();
        shareParam.goodsId = goodsId;
        shareParam.landUrl = landUrl;
        shareParam.adCode = "";
        shareParam.shareCustomParams = shareCustomParams;
        // The progress dialog opens before the asynchronous query; GoodsShareInfoCallback receives
        // the activity together with the caller's callback.
        ProgressDialogManager.showDialog(activity);
        ShareInfoManager.queryGoodsShareInfo(shareParam,
                new GoodsShareInfoCallback(ShareInfoApiModel.class, shareCustomParams, goodsShareInfoCallback, activity));
    }

    public static void startShareCreate(Activity activity, String goodsId, String landUrl, String channelId, String statParam,
                                        Integer shopWindowType, String adCode, ShareCustomParams shareCustomParams, ShareUIConfig shareUIConfig) {
        // The same goodsId guard as shareGoods: nothing is stored or started for a null or empty
        // id.
        if (TextUtils.isEmpty(goodsId))

            throw new NullPointerException("商品id不能为空!!!");
        // The channelId argument is stored as the PID, so later log params report it under the
        // "PID" key.
        instance.setPid(channelId);
        instance.setStatParam(statParam);
        instance.setWindowType(shopWindowType);

        Intent intent = new Intent(activity, ShareCreateActivity.class);
        ShareParamEntity shareParamEntity = new ShareParamEntity();
        shareParamEntity.goodsId = goodsId;
        shareParamEntity.landUrl = landUrl;
        shareParamEntity.adCode = adCode;
        shareParamEntity.shareCustomParams = shareCustomParams;
        // The UI config extra is added only when it is non-null, so the activity has to cope with
        // its absence.
        if (shareUIConfig != null) {
            intent.putExtra(ShareUiConfig.shareUiConfigKey, shareUIConfig);
        }
        // The entity travels under the key "ShareCreateActivity", which the receiving activity
        // must read with the same key.
        intent.putExtra("ShareCreateActivity", shareParamEntity);
        activity.startActivity(intent);
    }

    public static void shareSubject(Activity activity, String landUrl, List<GoodsListQueryEntity.GoodsListItemVo> goodsListItemVoList,
                                    String pid, String statParam, Integer shopWindowType, ShareCustomParams shareCustomParams,
                                    SubjectShareInfoCallback subjectShareInfoCallback, ShareUIConfig shareUIConfig) {

        instance.setPid(pid);
        instance.setStatParam(statParam);
        instance.setWindowType(shopWindowType);
        // Subject shares always use an empty ad code, and queryShareInfo is called with loading
        // set to true, so a dialog is shown every time.
        ShareInfoV2Param config = createShareParam("", landUrl, 0, "");
        config.shareCustomParams = shareCustomParams;
        queryShareInfo(activity, config, true, goodsListItemVoList, subjectShareInfoCallback, shareUIConfig);
    }


    public static void setLandUrl(String landUrl) {
        instance.landUrl = landUrl;
    }

    public static void setSourcePage(String sourcePage) {
        instance.sourcePage = sourcePage;
    }

    public static String getLandUrl() {
        return instance.landUrl;
    }

    public static String getSourcePage() {
        return instance.sourcePage;
    }

    /**
     * The WeChat AppID; VipAdsSDK stores it through setSourcePage.
     */
    public static String getWxAppId() {
        return instance.sourcePage;
    }

    public void setCheckResult(CheckRespModel checkResult) {
        this.checkResult = checkResult;
    }

    public void setContext(Context context) {
        this.context = context;

    }

    public void setJumpCallback(JumpGenGpsUrlCallback jumpCallback) {
        this.jumpCallback = jumpCallback;
    }

    /**
     * Every Throwable is caught, so a failed MMKV setup only logs and does not abort init. On
     * success, the cross-process front-activity count is reset to 0.
     */
    private void initMMKV(Context context) {
        try {
            MMKV.initialize(context);
            MMKeyValue.crossProc().setInt("KEY_APP_FRONT_ACTIVITY_COUNT", 0);
        } catch (Throwable e) {
            Log.e(AdShareHelper.class.getSimpleName(), "initMMKV", e);
        }
    }

    public CheckRespModel getCheckResult() {
        return checkResult;
    }

    public JumpGenGpsUrlCallback getJumpCallback() {
        return jumpCallback;
    }

    /**
     * Adds PID and statParam to the map returned by getLogCommonParams, or to a new map when there
     * is no check result or it returns null. For example, with no check result, pid "p1" and an
     * empty statParam, the result is {PID=p1}.
     */
    public HashMap<String, Object> buildCommonParams() {
        HashMap<String, Object> params;
        if (checkResult != null) {
            params = checkResult.getLogCommonParams();
        } else {
            params = null;
        }
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("PID", pid);
        if (!TextUtils.isEmpty(statParam)) {
            params.put("statParam", statParam);
        }
        return params;
    }

    /**
     * Callers get the same handler on every call once it has been created.
     */
    public static Handler getHandler() {
        initHandler();
        return handler;
    }

    private static void initHandler() {
        if (handler == null) {
            // Checks again inside the class lock, so two threads that both saw null on the first
            // check still create only one handler.
            synchronized (AdShareHelper.class) {
                if (handler == null) {
                    handler = HandlerProvider.createHandler();
                }
            }
        }
    }

    /**
     * Merges buildLogParams with ad_code and, only when targetId is non-empty, targetId, then
     * sends the map under the given event code.
     */
    public void sendAdLog(String eventCode, String adCode, AdListReqParams params, String targetId) {
        HashMap<String, Object> extParam = buildLogParams(params);
        extParam.put("ad_code", adCode);
        if (!TextUtils.isEmpty(targetId)) extParam.put("targetId", targetId);
        extParam.put("ad_code", adCode);
        LogServiceApi.sendLog(eventCode, extParam);
    }

    public Integer getWindowType() {
        return windowType;
    }

    public void setWindowType(Integer windowType) {
        this.windowType = windowType;
    }

    public String getPid() {
        return pid;
    }

    /**
     * PID and stat param are private to set, so outside code can change them only through the
     * static share entry points; window type has a public setter.
     */
    private void setPid(String pid) {
        this.pid = pid;
    }

    public String getStatParam() {
        return statParam;
    }

    private void setStatParam(String statParam) {
        this.statParam = statParam;
    }
}
