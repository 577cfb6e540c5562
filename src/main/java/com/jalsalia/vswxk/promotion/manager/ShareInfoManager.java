/*
 * Static helpers that turn share and goods request objects into form maps and post them to
 * endpoints under the SDK host, reporting results through a BaseApiCallback. Each method builds a
 * fresh HashMap and adds PID and an optional statParam. These come from the shared
 * AdShareHelper.instance, or from the ad request params in getSharePanelInfo. The method then
 * copies its own fields and posts, asynchronously except for the small-code request, which is
 * synchronous. The two queryShareInfo callers first range-check the helper's window type as a
 * commission rate and abort with code -1000 if it fails. An exception thrown while posting is also
 * reported to the callback as -1000.
 */
package com.jalsalia.vswxk.promotion.manager;

import android.text.TextUtils;

import com.synerel.common.api.BaseApiCallback;
import com.synerel.common.net.OkHttpUtil;
import com.synerel.wxk.sdk.adssdk.api.AdListReqParams;
import com.jalsalia.vswxk.main.model.GoodsDetailSimpleApiModel;
import com.jalsalia.vswxk.main.model.GoodsListApiModel;
import com.jalsalia.vswxk.main.model.ShareInfoApiModel;
import com.jalsalia.vswxk.main.model.SharePanelInfoApiModel;
import com.jalsalia.vswxk.main.model.SmallCodeApiModel;
import com.jalsalia.vswxk.main.model.request.GoodsDetailParams;
import com.jalsalia.vswxk.main.model.request.GoodsListParams;
import com.jalsalia.vswxk.main.model.request.ShareCreateParam;
import com.jalsalia.vswxk.main.model.request.ShareInfoV2Param;
import com.jalsalia.vswxk.main.model.request.SharePanelInfoParams;
import com.jalsalia.vswxk.main.model.requestandresponse.WxQrcodeModel;

import app.share.AdShareHelper;

import java.util.HashMap;

/**
 * 分享相关接口
 */
public class ShareInfoManager {

    /**
     * Every endpoint below is HOST plus a path, so changing the SDK base URL moves all five
     * requests together.
     */
    private static final String HOST = api.ApiUrls.sdkUrl;
    private static final String QUERY_SHARE_INFO = HOST + "/queryShareInfo";
    private static final String GET_SHARE_PANEL_INFO = HOST + "/getSharePanelInfo";
    private static final String GET_COMMON_GOODS_LIST = HOST + "/getCommonGoodsList";
    private static final String GET_GOODS_DETAIL = HOST + "/getGoodsDetail";
    private static final String CREATE_TMH_SMALLCODE = HOST + "/createTMHSmallCode";

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private ShareInfoManager() {}

    /**
     * 检查参数
     */
    private static void checkReqParams(Integer commissionDiscountRate) throws Exception {
        // Null means no rate was set and passes; otherwise the value must lie in [0, 1000], so
        // 1000 passes while -1 or 1001 throws.
        if(commissionDiscountRate != null && (commissionDiscountRate < 0 || commissionDiscountRate > 1000)) {
            throw new Exception("commissionDiscountRate值异常，取值范围[0, 1000]");
        }
    }

    /**
     * 获取商品详情 对应接口为 getGoodsDetail
     */
    public static void getGoodsDetail(GoodsDetailParams p, BaseApiCallback<GoodsDetailSimpleApiModel> cb) {
        // Here the window type is sent as commissionDiscountRate without going through
        // checkReqParams.
        HashMap<String, Object> params = new HashMap<>();
        params.put("PID", AdShareHelper.instance.getPid());

        // TextUtils.isEmpty is true for both null and "", so statParam is left out of the map in
        // either case instead of being sent empty.
        if (!TextUtils.isEmpty(AdShareHelper.instance.getStatParam())) {
            params.put("statParam", AdShareHelper.instance.getStatParam());
        }

        // The Integer window type is sent as its decimal string, e.g. 500 becomes "500".
        if (AdShareHelper.instance.getWindowType() != null)
            params.put("commissionDiscountRate", AdShareHelper.instance.getWindowType().toString());

        params.put("goodsId", p.goodsId);

        // Only exceptions thrown while starting the request land here; they reach the callback as
        // onFail with code -1000.
        try {
            OkHttpUtil.postAsync(GET_GOODS_DETAIL, params, cb);
        } catch (Exception e) {
            e.printStackTrace();
            cb.onFail(-1000, e);
        }
    }

    /**
     * 获取商品列表 对应接口为 getCommonGoodsList
     */
    public static void getGoodsList(GoodsListParams p, BaseApiCallback<GoodsListApiModel> cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("PID", AdShareHelper.instance.getPid());

        if (!TextUtils.isEmpty(AdShareHelper.instance.getStatParam())) {
            params.put("statParam", AdShareHelper.instance.getStatParam());
        }

        // The rate here comes from the request object, not from AdShareHelper, and is sent as a
        // string without a range check.
        Integer commissionDiscountRate = p.commissionDiscountRate;
        if (commissionDiscountRate != null) {
            params.put("commissionDiscountRate", commissionDiscountRate.toString());
        }

        // These four fields are put unconditionally, so a null field is still added to the map as
        // a null value.
        params.put("actualOffset", p.actualOffset);
        params.put("pageSize", p.pageSize);
        params.put("pageNo", p.pageNo);
        params.put("goodsListId", p.goodsListId);

        if (!TextUtils.isEmpty(p.adCode)) {
            params.put("adCode", p.adCode);
        }

        try {
            OkHttpUtil.postAsync(GET_COMMON_GOODS_LIST, params, cb);
        } catch (Exception e) {
            e.printStackTrace();
            cb.onFail(-1000, e);
        }
    }

    /**
     * 获取分享信息 对应接口为 queryShareInfo
     */
    public static void getShareInfor(ShareInfoV2Param p, BaseApiCallback<ShareInfoApiModel> cb) {
        // Validation runs before the map is built: a window type of 1200 fails checkReqParams, the
        // callback gets onFail(-1000, e), and the return stops any request from being sent.
        try {
            checkReqParams(AdShareHelper.instance.getWindowType());
        } catch (Exception e) {
            cb.onFail(-1000, e);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("PID", AdShareHelper.instance.getPid());

        if (!TextUtils.isEmpty(AdShareHelper.instance.getStatParam())) {
            params.put("statParam", AdShareHelper.instance.getStatParam());
        }

        if (AdShareHelper.instance.getWindowType() != null) {
            params.put("commissionDiscountRate", AdShareHelper.instance.getWindowType().toString());
        }

        // landUrl and shareType come straight from the caller; targetUrl is added only when custom
        // params exist and carry a non-empty URL.
        params.put("landUrl", p.landUrl);
        params.put("shareType", p.shareType);

        if (p.shareCustomParams != null
                && !TextUtils.isEmpty(p.shareCustomParams.targetUrl)) {
            params.put("targetUrl", p.shareCustomParams.targetUrl);
        }

        try {
            OkHttpUtil.postAsync(QUERY_SHARE_INFO, params, cb);
        } catch (Exception e) {
            e.printStackTrace();
            cb.onFail(-1000, e);
        }
    }

    /**
     * 获取分享面板信息 对应接口为 getSharePanelInfo
     */
    public static void getSharePanelInfo(SharePanelInfoParams p, AdListReqParams adReqParams, BaseApiCallback<SharePanelInfoApiModel> cb) {
        HashMap<String, Object> params = new HashMap<>();
        // PID and statParam come from adReqParams here, so this request can carry a PID different
        // from the one the other methods read from AdShareHelper.
        params.put("PID", adReqParams.PID);

        if (!TextUtils.isEmpty(adReqParams.statParam)) {
            params.put("statParam", adReqParams.statParam);
        }

        params.put("landUrl", p.landUrl);
        // 固定为 subject
        params.put("shareType", "subject");

        if (!TextUtils.isEmpty(p.adCode)) {
            params.put("adCode", p.adCode);
        }

        try {
            OkHttpUtil.postAsync(GET_SHARE_PANEL_INFO, params, cb);
        } catch (Exception e) {
            e.printStackTrace();
            cb.onFail(-1000, e);
        }
    }

    /**
     * 获取商品分享信息 对应接口为queryShareInfo
     */
    public static void queryGoodsShareInfo(ShareCreateParam p, BaseApiCallback<ShareInfoApiModel> cb) {
        // Same guard as getShareInfor: an out-of-range window type ends the call with
        // onFail(-1000) before anything is sent.
        try {
            checkReqParams(AdShareHelper.instance.getWindowType());
        } catch (Exception e) {
            cb.onFail(-1000, e);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("landUrl", p.landUrl);
        params.put("PID", AdShareHelper.instance.getPid());

        if (!TextUtils.isEmpty(AdShareHelper.instance.getStatParam())) {
            params.put("statParam", AdShareHelper.instance.getStatParam());
        }

        if (AdShareHelper.instance.getWindowType() != null) {
            params.put("commissionDiscountRate", AdShareHelper.instance.getWindowType().toString());
        }

        // The goods id is sent under the key shareId, with shareType fixed to product, so the same
        // queryShareInfo endpoint serves single-item shares.
        params.put("shareId", p.goodsId);
        // 商品维度分享 固定为 product
        params.put("shareType", "product");

        if (!TextUtils.isEmpty(p.adCode)) {
            params.put("adCode", p.adCode);
        }

        if (p.shareCustomParams != null
                && !TextUtils.isEmpty(p.shareCustomParams.targetUrl)) {
            params.put("targetUrl", p.shareCustomParams.targetUrl);
        }

        try {
            OkHttpUtil.postAsync(QUERY_SHARE_INFO, params, cb);
        } catch (Exception e) {
            e.printStackTrace();
            cb.onFail(-1000, e);
        }
    }

    /**
     * 创建小程序码 对应接口为 createTMHSmallCode（同步请求）
     */
    public static void requestCreateTMHSmallCode(WxQrcodeModel.Params p, BaseApiCallback<SmallCodeApiModel> cb) {
        // This request carries PID, an optional statParam, the page and, when non-empty, params;
        // no commission rate is sent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("PID", AdShareHelper.instance.getPid());

        if (!TextUtils.isEmpty(AdShareHelper.instance.getStatParam())) {
            params.put("statParam", AdShareHelper.instance.getStatParam());
        }

        params.put("page", p.getPage());

        if (!TextUtils.isEmpty(p.getParams())) {
            params.put("params", p.getParams());
        }

        try {
            // postSync is used instead of postAsync, so, as the method's note says, the request
            // runs synchronously on the calling thread.
            OkHttpUtil.postSync(CREATE_TMH_SMALLCODE, params, cb);
        } catch (Exception e) {
            e.printStackTrace();
            cb.onFail(-1000, e);
        }
    }

}
