/*
 * Drives a share-creation screen: it holds the share data of the selected coupon, caches fetched
 * share data by coupon activeId, and tells a ShareCreateView when to redraw. initData must run
 * first, because it creates curShareData, which the accessors dereference. It reads the launch
 * Intent and then either refreshes the fragment directly when the coupon list is hidden or takes
 * the coupon-list path. requestFragmentShareData resolves one coupon (from the outside params on
 * the first load, else the view's selection), fetches its share info through ShareInforController,
 * and stores the result as curShareData and in modelMap before calling onRefreshFragmentData. The
 * view's selected coupon and fragment indexes are re-read on each call and compared with the
 * stored ones.
 */
package com.jalsalia.vswxk.main.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.synerel.common.api.BaseApiCallback;
import com.synerel.common.api.LogServiceApi;
import com.synerel.common.model.BaseReqParams;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.api.LegacyApiCallback;
import com.synerel.sdk.base.utils.ToastUtils;
import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel;
import com.jalsalia.vswxk.base.constants.Constants;
import com.jalsalia.vswxk.base.utils.DeviceUtil;
import com.jalsalia.vswxk.main.model.ShareInfoApiModel;
import com.jalsalia.vswxk.main.model.entity.CommonShareVo;
import com.jalsalia.vswxk.main.model.entity.ListWxkCouponRspModel;
import com.jalsalia.vswxk.main.model.request.ShareInfoV2Param;
import com.jalsalia.vswxk.main.model.request.SurprisedCouponListParam;
import com.jalsalia.vswxk.main.ui.adapt.NewShareCouponAdapter;
import com.jalsalia.vswxk.promotion.controller.ShareInforController;

import app.share.AdShareHelper;
import app.ui.progress.ProgressDialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewShareCreatePresenter {
    /**
     * Intent extra key for the AdpCommonShareModel read in initData; TAG_SHARE_PARAM carries the
     * ShareInfoV2Param.
     */
    public static final String TAG_SHARE_MODEL = "tag_share_model";
    public static final String TAG_SHARE_PARAM = "tag_share_param";
    public static final String TAG_SHARE_CONTENT = "tag_share_content";

    /**
     * Pairs the request parameters with the fetched share model for one coupon. The private
     * constructor means instances come only from this presenter, as curShareData or modelMap
     * values.
     */
    public static class WrapShareData {
        private AdpCommonShareModel adpCommonShareModel;
        private ShareInfoV2Param shareInfoV2Param;

        private WrapShareData() {
        }

        public AdpCommonShareModel getAdpCommonShareModel() {
            return adpCommonShareModel;
        }

        public ShareInfoV2Param getShareInfoV2Param() {
            return shareInfoV2Param;
        }

        public void setAdpCommonShareModel(AdpCommonShareModel adpCommonShareModel) {
            this.adpCommonShareModel = adpCommonShareModel;
        }

        public void setShareInfoV2Param(ShareInfoV2Param shareInfoV2Param) {
            this.shareInfoV2Param = shareInfoV2Param;
        }
    }

    /**
     * Stays true from initData until the first successful share-info response. While true and the
     * outside params are complete, requestFragmentShareData builds its coupon from those params
     * instead of the selected list entry.
     */
    private boolean isFirst;//是否是第一次加载
    private WrapShareData curShareData;//当前优惠券的分享数据
    /**
     * Compared with the view's index in refreshFragmentData to tell whether the selected coupon
     * changed.
     */
    private int curCouponIndex = 0;//当前优惠券的索引
    private int curFragmentIndex = 0;//当前jnh分享首页的索引
    private final ShareCreateView shareCreateView;
    /**
     * Starts true. initData copies it from a ShareInfoV2Param extra or sets it false when that
     * extra is absent; a null Intent leaves it true. While true, no coupon share info is fetched.
     */
    private boolean isNeedHideCouponList = true;
    /**
     * Filled in onSucc under shareId, which is set from the coupon's activeId, so getKeyFromCoupon
     * lookups match; a later fetch for the same coupon replaces its entry.
     */
    private final Map<String, WrapShareData> modelMap;//key是优惠券产品ID，value是分享数据
    private List<AdpCommonShareModel.GoodsResult> bestSellGoodsList = null;//畅销商品的列表
    private SurprisedCouponListParam param;
    private String mEntranceInfo;

    public List<AdpCommonShareModel.GoodsResult> getBestSellGoodsList() {
        return bestSellGoodsList;
    }

    /**
     * Set from the list response's isEnd; once true, requestCouponListData reports a null list
     * instead of advancing the page.
     */
    private boolean isLastPage;

    /**
     * Both accessors read curShareData, which is null until initData runs.
     */
    public ShareInfoV2Param getShareInfoV2Param() {
        return curShareData.shareInfoV2Param;
    }

    public AdpCommonShareModel getAdpCommonShareModel() {
        return curShareData.adpCommonShareModel;
    }

    public NewShareCreatePresenter(ShareCreateView shareCreateView) {
        this.shareCreateView = shareCreateView;
        modelMap = new HashMap<>();
    }

    /**
     * Reads curShareData, so after any successful fetch this reflects the fetched coupon's params,
     * not only the launch Intent's. adCode, shareId and landUrl must all be non-empty.
     */
    private boolean hasOutSideParams() {
        return getShareInfoV2Param() != null && !TextUtils.isEmpty(getShareInfoV2Param().adCode) && !TextUtils.isEmpty(getShareInfoV2Param().shareId)
                && !TextUtils.isEmpty(getShareInfoV2Param().landUrl);
    }

    /**
     * Created lazily with page size 50, quick-share flag 1 and pageStart 0; requestCouponListData
     * increments pageStart, so it is 1 after the first call.
     */
    public SurprisedCouponListParam getSurprisedCouponListParam() {
        if (param == null) {
            param = new SurprisedCouponListParam();
            param.pageSize = 50;
            param.isQuickShare = 1;
            param.pageStart = 0;
        }
        return param;
    }

    private String getKeyFromCoupon(int index) {
        // Throws unless index is within the view's list and that entry holds a
        // ListItemWxkCouponModel.
        return ((ListWxkCouponRspModel.ListItemWxkCouponModel) shareCreateView.getCouponDataList().get(index).couponModel).activeId;
    }

    /**
     * The scroll hook runs only on a real change and before the new index is stored.
     */
    private void setCurCouponIndex(int curCouponIndex) {
        if (curCouponIndex != this.curCouponIndex) {
            sendScrollCouponCp();
        }
        this.curCouponIndex = curCouponIndex;
    }

    public void copyRecommendText(String content, String trackName) {
        // Null content is copied as an empty string.
        if (content == null) {
            content = "";
        }
        DeviceUtil.copyToClipboard(shareCreateView.getContext(), content);
        ToastUtils.showShort("文案已复制，可前往粘贴");
    }

    /**
     * Resets isFirst and curShareData, so a second call drops the current share data but keeps
     * modelMap entries.
     */
    public void initData(Intent data) {
        isFirst = true;
        curShareData = new WrapShareData();
        if (data != null) {
            // The launch param supplies the hide flag, entrance info and a prebuilt share model,
            // and its shareId filters the coupon list request.
            if (data.getSerializableExtra(TAG_SHARE_PARAM) instanceof ShareInfoV2Param) {
                curShareData.shareInfoV2Param = (ShareInfoV2Param) data.getSerializableExtra(TAG_SHARE_PARAM);
                isNeedHideCouponList = curShareData.getShareInfoV2Param()._isNeedHideCouponList;
                mEntranceInfo = curShareData.shareInfoV2Param.entranceInfo;
                curShareData.adpCommonShareModel = (AdpCommonShareModel) data.getSerializableExtra(TAG_SHARE_MODEL);
                getSurprisedCouponListParam().shareActiveId = curShareData.getShareInfoV2Param().shareId;
            } else if (data.getSerializableExtra(TAG_SHARE_PARAM) == null) {
                isNeedHideCouponList = false;//应该展示优惠券列表
                mEntranceInfo = data.getStringExtra("entranceInfo");
            }
            // This is read in both branches and is null when the extra is absent.
            bestSellGoodsList = (List<AdpCommonShareModel.GoodsResult>) data.getSerializableExtra("BEST_SELL_GOODS_LIST");
        }

        if (isNeedHideCouponList) {
            refreshFragmentData();
        } else {
            requestCouponListData();
        }
    }

    /**
     * Returns true only when the current share model has middlePageInfo with a non-null material
     * and a non-empty contentAndChannel; a missing level at any depth returns false.
     */
    public boolean isCurrentFragmentValid() {
        boolean hasDetailShare = true;
        AdpCommonShareModel adpCommonShareModel = curShareData.getAdpCommonShareModel();
        if (adpCommonShareModel == null
                || adpCommonShareModel.middlePageInfo == null
                || adpCommonShareModel.middlePageInfo.material == null
                || adpCommonShareModel.middlePageInfo.contentAndChannel == null
                || adpCommonShareModel.middlePageInfo.contentAndChannel.isEmpty()) {
            hasDetailShare = false;
        }
        return hasDetailShare;
    }

    /**
     * If neither index changed, this refetches the current coupon. If the coupon changed and is
     * not cached, the fetch's response handler updates the indexes. If the coupon changed and is
     * cached, the cached entry is swapped in. For example, with stored coupon 0 and the view on
     * cached coupon 2, curShareData becomes that entry and curCouponIndex becomes 2, then the
     * fragment index is recorded and the view redraws. A fragment-only change redraws without a
     * fetch.
     */
    public void refreshFragmentData() {
        if (curCouponIndex == shareCreateView.getCurCouponIndex() && curFragmentIndex == shareCreateView.getCurFragmentIndex()) {
            requestFragmentShareData();
            return;
        }

        if (curCouponIndex != shareCreateView.getCurCouponIndex()) {
            String couponKey = getKeyFromCoupon(shareCreateView.getCurCouponIndex());
            if (!modelMap.containsKey(couponKey)) {
                requestFragmentShareData();
                return;
            } else {
                curShareData = modelMap.get(couponKey);
                setCurCouponIndex(shareCreateView.getCurCouponIndex());
            }
        }

        curFragmentIndex = shareCreateView.getCurFragmentIndex();
        shareCreateView.onRefreshFragmentData();
    }

    /**
     * Failure and network-error callbacks defer to the base class only for a non-null status.
     */
    private final LegacyApiCallback requestCouponCallback = new LegacyApiCallback() {
        @Override
        public void onFailed(VipAPIStatus status) {
            if (status != null) {
                super.onFailed(status);
            }
        }

        @Override
        public void onNetWorkError(VipAPIStatus status) {
            if (status != null) {
                super.onNetWorkError(status);
            }
        }

        @Override
        public void onSuccess(Object data) {
            super.onSuccess(data);
            // Each item is wrapped as a CouponData, and the list is passed to the view even when
            // empty. Data of any other type reports failure.
            if (data instanceof ListWxkCouponRspModel) {
                ListWxkCouponRspModel model = (ListWxkCouponRspModel) data;
                List<NewShareCouponAdapter.CouponData> couponList = new ArrayList<>();
                if (model.items != null) {
                    for (ListWxkCouponRspModel.ListItemWxkCouponModel item : model.items) {
                        NewShareCouponAdapter.CouponData couponData = new NewShareCouponAdapter.CouponData();
                        couponData.couponModel = item;
                        couponData.couponType = 111;
                        couponList.add(couponData);
                    }
                }

                isLastPage = model.isEnd;
                shareCreateView.onRequestCouponDataSuccess(couponList);
                // Share info is fetched for the selected coupon only when outside params are
                // incomplete.
                if (!hasOutSideParams()) {
                    requestFragmentShareData();
                }
            } else {
                shareCreateView.onRequestCouponDataFailed();
            }
        }
    };

    /**
     * Past the last page, this reports a null list to signal that no more data exists. With
     * complete outside params, it fetches their share data at once, then advances pageStart and
     * copies the local filter type from the current param.
     */
    public void requestCouponListData() {
        if (isLastPage) {
            shareCreateView.onRequestCouponDataSuccess(null);
            return;
        }

        if (hasOutSideParams()) {
            requestFragmentShareData();
        }

        getSurprisedCouponListParam().pageStart++;
        if (getShareInfoV2Param() != null) {
            getSurprisedCouponListParam().filterType = getShareInfoV2Param().localFilterType;
        }
    }

    public void requestFragmentShareData() {
        // The progress dialog is shown first; the failure callback and the index guard below
        // dismiss it.
        ProgressDialogManager.showDialog(shareCreateView.getContext());

        //jnh分享页面不能请求优惠券的分享数据
        if (isNeedHideCouponList) {
            shareCreateView.hideCouponList();
            shareCreateView.onRefreshFragmentData();
            return;
        }

        // This stops when the view has a list and its selection is past the end, e.g. 5 coupons
        // with index 5.
        if (shareCreateView.hasCouponList() && shareCreateView.getCurCouponIndex() >= shareCreateView.getCouponDataList().size()) {
            ProgressDialogManager.dismissDialog();
            ToastUtils.showShort("加载数据错误,请重试");
            return;
        }

        ListWxkCouponRspModel.ListItemWxkCouponModel couponModel = null;
        // An outside-params coupon carries entrance info from the launch param, while a list
        // coupon is stamped with mEntranceInfo, which changes that list entry itself.
        if (isFirst && hasOutSideParams()) {
            couponModel = new ListWxkCouponRspModel.ListItemWxkCouponModel();
            couponModel.adCode = getShareInfoV2Param().adCode;
            couponModel.activeId = getShareInfoV2Param().shareId;
            couponModel.vivaUrl = getShareInfoV2Param().landUrl;
            couponModel.entranceInfo = getShareInfoV2Param().entranceInfo ;
        } else if (shareCreateView.getCurCouponIndex() < shareCreateView.getCouponDataList().size()) {
            couponModel = (ListWxkCouponRspModel.ListItemWxkCouponModel) shareCreateView.getCouponDataList().get(shareCreateView.getCurCouponIndex()).couponModel;
            couponModel.entranceInfo = mEntranceInfo;
        }

        final ListWxkCouponRspModel.ListItemWxkCouponModel finalCouponModel = couponModel;
        if (finalCouponModel != null) {
            ShareInfoV2Param paramModel = new ShareInfoV2Param();
            paramModel.adCode = finalCouponModel.adCode;
            paramModel.landUrl = finalCouponModel.vivaUrl;
            paramModel.shareId = finalCouponModel.activeId;
            paramModel.shareType = Constants.SHARE_TYPE_ARRAY[7];
            paramModel.entranceInfo=finalCouponModel.entranceInfo;

            ShareInforController.getInstance().getShareInfor(paramModel, new BaseApiCallback<ShareInfoApiModel>(ShareInfoApiModel.class) {
                @Override
                public void onFail(int i, Exception e) {
                    ProgressDialogManager.dismissDialog();
                    ToastUtils.showShort(e.getMessage());
                }

                @Override
                public void onSucc(ShareInfoApiModel presenterShareInfoV2Model) {
                    if (presenterShareInfoV2Model != null && presenterShareInfoV2Model.getData() != null) {
                        curShareData = new WrapShareData();
                        ShareInfoV2Param paramModel = new ShareInfoV2Param();
                        String adCode = ((CommonShareVo) presenterShareInfoV2Model.getData()).adCode;
                        // The server's adCode wins, and an empty one falls back to the coupon's
                        // own.
                        paramModel.adCode = TextUtils.isEmpty(adCode) ? finalCouponModel.adCode : adCode;
                        paramModel.shareId = finalCouponModel.activeId;
                        paramModel.landUrl = finalCouponModel.vivaUrl;
                        paramModel.shareType = Constants.SHARE_TYPE_ARRAY[7];
                        paramModel.localShareOwner = com.jalsalia.purchase.shareagent.utils.Constants.SHARE_OWNER_ENUM.JINGXUAN_SHARE.toString();
                        paramModel.localOriginId = "26";
                        paramModel.entranceInfo= finalCouponModel.entranceInfo;

                        // Both indexes are read from the view when the response arrives, so a
                        // selection changed during the request is recorded as current.
                        curFragmentIndex = shareCreateView.getCurFragmentIndex();
                        curShareData.shareInfoV2Param = paramModel;
                        curShareData.adpCommonShareModel = ((CommonShareVo) presenterShareInfoV2Model.getData()).commonShareInfo;

                        setCurCouponIndex(shareCreateView.getCurCouponIndex());
                        modelMap.put(paramModel.shareId, curShareData);
                        shareCreateView.onRefreshFragmentData();

                        // Only on the first success: the scroll hook runs once, and isFirst is
                        // cleared so later fetches use the selected coupon rather than the outside
                        // params.
                        if (isFirst) {
                            sendScrollCouponCp();
                            isFirst = false;
                        }
                    } else if (presenterShareInfoV2Model.isSuccess()) {
                        ToastUtils.showShort("没有数据");
                    } else {
                        ToastUtils.showShort(presenterShareInfoV2Model.getMsg());
                        if(AdShareHelper.instance.getCheckResult() != null){
                            try {
                                BaseReqParams params = new BaseReqParams();
                                params.PID = AdShareHelper.instance.getPid();
                                params.statParam = AdShareHelper.instance.getStatParam();
                                // This cast requires the view's context to be an Activity; a
                                // failed cast lands in the catch below.
                                AdShareHelper.instance.getCheckResult().checkResp((Activity)  shareCreateView.getContext(), presenterShareInfoV2Model,params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        }
    }

    public void sendCpPage() {
        // The page event is logged with the common params plus entrance_info, sent as an empty
        // string when absent.
        HashMap<String, Object> extraMap = AdShareHelper.instance.buildCommonParams();
        extraMap.put("entrance_info", TextUtils.isEmpty(mEntranceInfo) ? "" : mEntranceInfo);
        LogServiceApi.sendLog("page_union_sdk_share_panel", extraMap);
    }

    public void sendScrollCouponCp() {

    }

    /**
     * Implemented by the screen. The presenter re-reads the coupon list and the selected coupon
     * and fragment indexes on each call, so they must match the current UI.
     */
    public interface ShareCreateView {
        Context getContext();

        View getRootView();

        List<NewShareCouponAdapter.CouponData> getCouponDataList();

        void onRefreshFragmentData();

        int getCurCouponIndex();

        int getCurFragmentIndex();

        boolean hasCouponList();

        void hideCouponList();

        void onRequestCouponDataSuccess(List<NewShareCouponAdapter.CouponData> couponData);

        void onRequestCouponDataFailed();
    }

}
