/*
 * Shows a product detail screen for one goods ID, sized to fill the window and anchored to its
 * bottom. startProductDetailActivity puts the ID, goods URL, ad code and optional ad request
 * params into the Intent. onCreate reads them back, falling back to the saved Bundle, then
 * initView binds the views and requestProductDetail fetches the details through ShareInfoManager.
 * On success updateUI fills the banner via refreshBanner and the text via updateInfo, then logs an
 * exposure. A failed or empty result shows the error layout, whose text retries when tapped, and
 * the share and order buttons log an action, hand off to AdShareHelper and close the screen.
 */
package com.jalsalia.vswxk.main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.synerel.common.api.BaseApiCallback;
import com.synerel.sdk.api.StringBuilderUtil;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.base.utils.ScreenUtils;
import com.synerel.wxk.sdk.adssdk.R;
import com.synerel.wxk.sdk.adssdk.api.AdListReqParams;
import com.jalsalia.vswxk.base.utils.DeviceUtil;
import com.jalsalia.vswxk.commons.image.BaseBitmapImageLoaderCallback;
import com.jalsalia.vswxk.commons.image.ImageLoader;
import com.jalsalia.vswxk.commons.image.ImageLoaderCallback;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;
import com.jalsalia.vswxk.commons.utils.VSLog;
import com.jalsalia.vswxk.main.model.GoodsDetailSimpleApiModel;
import com.jalsalia.vswxk.main.model.entity.BaseBannerEntity;
import com.jalsalia.vswxk.main.model.entity.GoodsDetailSimpleModel;
import com.jalsalia.vswxk.main.model.entity.GoodsLabel;
import com.jalsalia.vswxk.main.model.request.GoodsDetailParams;
import com.jalsalia.vswxk.main.ui.util.ViewUtils;
import com.jalsalia.vswxk.promotion.manager.ShareInfoManager;
import com.jalsalia.vswxk.xbanner.XBanner;

import app.share.AdShareHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves three views: the share button, the order button and the retry text in the
 * error layout.
 */
public class ProductDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Computed once when the class loads, from AdShareHelper's context, and passed as both width
     * and height when each banner image is requested, so every request asks for a square image.
     */
    private static final int SCREEN_WIDTH        = ScreenUtils.getScreenWidth(AdShareHelper.getContext());

    /**
     * These keys are used for both the Intent extras and the saved-instance Bundle, so onCreate
     * can read either source under the same names.
     */
    private static final String PD_GOODSID       = "PD_GOODSID";
    private static final String PD_GOODS_URL     = "PD_GOODS_URL";
    private static final String PD_ADCODE        = "PD_ADCODE";
    private static final String AD_REQ_PARAMS    = "AD_REQ_PARAMS";
    private String mGoodsId;
    private String mGoodsUrl;
    private String adCode;
    /**
     * May be null, both when the caller passes none and after a restore without it; onClick then
     * uses an empty pid and statParams and a null commissionRate.
     */
    private AdListReqParams adListReqParams;

    private XBanner mBanner;

    private TextView good_detail_title;

    private TextView after_coupon;

    private TextView good_detail_pms_coupon_desc;
    private ImageView coupon_icon;
    /**
     * Limit passed to ViewUtils.setLabel along with the tag labels built in updateInfo.
     */
    private final int MAX_LABEL_COUNT = 3;

    private ViewGroup label_container;

    private TextView good_detail_vip_price;
    private TextView good_detail_market_price;
    private TextView good_detail_last_time;

    private View tv_go_order;
    private View tv_go_share;

    private View loading_layout;
    private View error_layout;
    private TextView errorText;

    /**
     * Listeners for share and order are attached only here, so those buttons do nothing until a
     * detail load has succeeded with non-null data.
     */
    private void updateInfo(GoodsDetailSimpleModel data) {
        if(!TextUtils.isEmpty(data.goodsName)) {
            good_detail_title.setText(data.goodsName);
        }

        // A one-element array, so the value can be handed to ViewUtils.setLabel by reference; it
        // starts at 0 and becomes 1 only when the coupon description ends up visible.
        int[] row = new int[1];

        String pmsCouponDesc = data.pmsCouponDesc;
        String hasCouponPrice = data.hasCouponPrice;
        int resId = 0;
        // Known prefixes are swapped for an icon and removed from the text: "券 10元" becomes the
        // normal icon plus "10元", and "福利券 5元" gives substring(3) " 5元", trimmed to "5元". A
        // description with any other prefix keeps its full text and leaves resId at 0, which hides
        // the icon.
        if(!TextUtils.isEmpty(pmsCouponDesc)) {
            if (pmsCouponDesc.startsWith("券")) {
                resId = R.drawable.coupon_icon_normal_big;
                pmsCouponDesc = pmsCouponDesc.substring(1);
                pmsCouponDesc = pmsCouponDesc.trim();
            } else if (pmsCouponDesc.startsWith("福利券")) {
                resId = R.drawable.coupon_icon_hide_big;
                pmsCouponDesc = pmsCouponDesc.substring(3);
                pmsCouponDesc = pmsCouponDesc.trim();
            } else if (pmsCouponDesc.startsWith("专属券")) {
                resId = R.drawable.coupon_icon_special_big;
                pmsCouponDesc = pmsCouponDesc.substring(3);
                pmsCouponDesc = pmsCouponDesc.trim();
            }
        }

        if(resId != 0) {
            coupon_icon.setImageResource(resId);
            coupon_icon.setVisibility(View.VISIBLE);
        } else {
            coupon_icon.setVisibility(View.GONE);
        }

        // Visibility follows the text after stripping, so a description that was only a prefix
        // shows the icon with the text view hidden.
        good_detail_pms_coupon_desc.setText(pmsCouponDesc);
        good_detail_pms_coupon_desc.setVisibility(TextUtils.isEmpty(pmsCouponDesc) ? View.GONE : View.VISIBLE);
        if(good_detail_pms_coupon_desc.getVisibility() == View.VISIBLE) {
            row[0] += 1;
        }

        // Each tag becomes a label with font size 12 and colour #FF3B3B; with a null or empty list
        // setLabel is not called and label_container keeps whatever it already holds.
        List<String> tagList = data.tagList;
        if(tagList != null && tagList.size() >0) {
            List<GoodsLabel> goodsLabelList = new ArrayList<>();
            for(String tag : data.tagList) {
                GoodsLabel label = new GoodsLabel();
                label.fontSize = "12";
                label.tagNameWxk = tag;
                label.fontColor = "#FF3B3B";
                goodsLabelList.add(label);
            }
            ViewUtils.setLabel(goodsLabelList, label_container, row, MAX_LABEL_COUNT, ViewGroup.LayoutParams.WRAP_CONTENT, null);
        }

        // Shown only when hasCouponPrice is exactly the string "1"; null or any other value hides
        // it.
        after_coupon.setVisibility("1".equals(hasCouponPrice) ? View.VISIBLE : View.GONE);

        // A non-empty price sets only the text and leaves visibility as the layout has it; an
        // empty one hides the view.
        if(!TextUtils.isEmpty(data.actualPrice)) {
            good_detail_vip_price.setText(data.actualPrice);
        } else {
            good_detail_vip_price.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(data.marketPrice)) {
            good_detail_market_price.setVisibility(View.VISIBLE);
            // OR-ing the flag keeps the existing paint flags and only adds the strike-through; a
            // marketPrice of "199" shows as "¥199".
            good_detail_market_price.setPaintFlags(good_detail_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            good_detail_market_price.setText(StringBuilderUtil.startBuilder("¥").append(data.marketPrice).toString());
        } else {
            good_detail_market_price.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(data.commission)) {
            // A commission of "3.5" is shown as "收益：¥3.5"; an empty one hides the view.
            good_detail_last_time.setText(StringBuilderUtil.startBuilder("收益：¥").append(data.commission).toString());
            good_detail_last_time.setVisibility(View.VISIBLE);
        } else {
            good_detail_last_time.setVisibility(View.GONE);
        }

        tv_go_share.setOnClickListener(this);
        tv_go_order.setOnClickListener(this);
    }

    /**
     * Sets the banner's width and height to the screen width from DeviceUtil, making it square,
     * and turns autoplay off; it relies on the inflated view already having layout params.
     */
    private void initBanner() {
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        layoutParams.height = layoutParams.width = DeviceUtil.getScreenWidth();
        mBanner.setLayoutParams(layoutParams);
        mBanner.setAutoPlayAble(false);
    }

    /**
     * Must run after setContentView, since every findViewById here reads the inflated
     * activity_product_detail layout. Only the retry text gets its click listener here.
     */
    private void initView() {
        mBanner = findViewById(R.id.good_detail_banner_viewpager);
        initBanner();
        good_detail_title = findViewById(R.id.good_detail_title);

        coupon_icon = findViewById(R.id.coupon_icon);
        good_detail_pms_coupon_desc = findViewById(R.id.good_detail_pms_coupon_desc);

        label_container = findViewById(R.id.label_container);
        after_coupon = findViewById(R.id.after_coupon);
        good_detail_vip_price = findViewById(R.id.good_detail_vip_price);
        good_detail_market_price = findViewById(R.id.good_detail_market_price);
        good_detail_last_time = findViewById(R.id.good_detail_last_time);

        tv_go_share = findViewById(R.id.tv_go_share);
        tv_go_order = findViewById(R.id.tv_go_order);
        loading_layout = findViewById(R.id.loading_layout);
        error_layout = findViewById(R.id.error_layout);
        errorText = findViewById(R.id.errorText);
        errorText.setOnClickListener(this);
    }

    private void refreshStock() {

    }
    private void refreshtask() {

    }

    /**
     * Set to the number of banner entries once data is applied, and decremented by each image load
     * callback.
     */
    int imageCount =  0;
    /**
     * A null or empty image list returns at once, leaving the banner untouched and imageCount
     * unchanged.
     */
    private void refreshBanner(List<String> list) {
        if((list == null || list.size() <= 0)) {
            return;
        }

        // Each banner page finds its gooddetail_img_banner view and, when the model is a
        // BaseBannerEntity, loads that entity's URL resized to SCREEN_WIDTH by SCREEN_WIDTH.
        mBanner.loadImage((banner, model, view, position) -> {
            VipImageView mImageView = (VipImageView) view.findViewById(R.id.gooddetail_img_banner);
            if(model instanceof BaseBannerEntity) {
                ImageLoader.with(((BaseBannerEntity)model).getXBannerUrl()).urlOptions().setUrlResize(SCREEN_WIDTH, SCREEN_WIDTH, false).apply().loadOptions().setImageLoaderCallback(new BaseBitmapImageLoaderCallback() {
                    @Override
                    public void onSuccess(ImageLoaderCallback.CallbackData result) {
                        // A success calls sendLocalBroadcasts for every image, while a failure
                        // calls it only once the count reaches zero or below.
                        imageCount--;
                        sendLocalBroadcasts();
                    }

                    @Override
                    public void onFailure() {
                        imageCount--;
                        if(imageCount <= 0) {
                            sendLocalBroadcasts();
                        }
                    }
                }).apply().into(mImageView);
            }
        });

        if(list != null) {
            mBanner.setVisibility(View.VISIBLE);
            // cleanAllViews runs before setBannerData so the banner is reset before it takes the
            // new entries, as when a retry loads data again.
            List<BaseBannerEntity> baseBannerEntityList = BaseBannerEntity.covertToBannerList(list);
            mBanner.cleanAllViews();
            mBanner.setBannerData(R.layout.good_detail_banner_item_layout, baseBannerEntityList);
            imageCount = baseBannerEntityList.size();
        } else {
            imageCount = 0;
        }
    }

    /**
     * Hides the error layout and shows the loading layout before the request, so a retry from the
     * error text starts from the loading state. The callbacks make their view changes inside
     * runOnUiThread, and both return early once the activity is finishing.
     */
    private void requestProductDetail() {
        error_layout.setVisibility(View.GONE);
        loading_layout.setVisibility(View.VISIBLE);
        GoodsDetailParams goodsDetailParams = new GoodsDetailParams();
        goodsDetailParams.goodsId = mGoodsId;

        ShareInfoManager.getGoodsDetail(goodsDetailParams, new BaseApiCallback<GoodsDetailSimpleApiModel>(GoodsDetailSimpleApiModel.class){
            @Override
            public void onFail(int requestCode, Exception e) {
                if(isFinishing()) {
                    return;
                }
                runOnUiThread(() -> {
                    loading_layout.setVisibility(View.GONE);
                    error_layout.setVisibility(View.VISIBLE);
                });
            }

            @Override
            public void onSucc(GoodsDetailSimpleApiModel goodsDetailSimpleApiModel) {
                if(isFinishing()) {
                    return;
                }

                // A non-null model whose isSuccess is false goes through onFail, with its code
                // parsed by Integer.valueOf and its message wrapped in an Exception, so it shows
                // the same error layout as a failed request.
                if(goodsDetailSimpleApiModel != null && goodsDetailSimpleApiModel.isSuccess()) {
                    runOnUiThread(() -> updateUI(goodsDetailSimpleApiModel));
                } else {
                    this.onFail(Integer.valueOf(goodsDetailSimpleApiModel.getCode()), new Exception(goodsDetailSimpleApiModel.getMsg()));
                }
            }
        });
    }


    /**
     * Every log carries the ad code, ad request params and goods ID alongside the action name
     * (exposure, share or click).
     */
    private void sendLog(String action) {
        AdShareHelper.instance.sendAdLog(action, adCode, adListReqParams, mGoodsId);
    }

    /**
     * An empty goodsId shows a toast and starts nothing. FLAG_ACTIVITY_NEW_TASK is added when the
     * context is not an Activity, because Android requires it to start an activity from such a
     * context. The params extra is written only when non-null, so the reader gets null otherwise.
     */
    public static void startProductDetailActivity(Context context, String goodsId, String goodsUrl, String adCode, AdListReqParams adListReqParams) {
        if(TextUtils.isEmpty(goodsId)) {
            ToastUtils.showShort("参数异常，商品ID不能为空");
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, ProductDetailActivity.class);
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(PD_GOODSID, goodsId);
        intent.putExtra(PD_GOODS_URL, goodsUrl);
        intent.putExtra(PD_ADCODE, adCode);
        if(adListReqParams != null) {
            intent.putExtra(AD_REQ_PARAMS, adListReqParams);
        }
        context.startActivity(intent);
    }

    /**
     * Runs on the UI thread from the success callback. Loading is hidden in both branches, and
     * null data shows the error layout with a not-found message instead of filling any views.
     */
    private void updateUI(GoodsDetailSimpleApiModel goodsDetailSimpleApiModel) {
        loading_layout.setVisibility(View.GONE);
        GoodsDetailSimpleModel simpleModel = goodsDetailSimpleApiModel.getData();
        if(simpleModel != null) {
            refreshBanner(simpleModel.imgs);
            updateInfo(simpleModel);
            sendLog("wxk_sdk_advertise_semi_exposure");
        } else {
            error_layout.setVisibility(View.VISIBLE);
            errorText.setText("没该商品信息，可能已下架");
        }
    }

    /**
     * The ad params are read before branching so the share and order paths both get the same pid,
     * statParams and commission rate.
     */
    @Override
    public void onClick(View v) {
        String pid = "";
        String statParams = "";
        Integer commissionRate = null;
        if(adListReqParams != null) {
            pid = adListReqParams.PID;
            statParams = adListReqParams.statParam;
            commissionRate = adListReqParams.commissionDiscountRate;
        }

        int id = v.getId();
        if(id == R.id.tv_go_share) {
            System.out.println("tv_go_share");
            sendLog("wxk_sdk_advertise_semi_share");
            AdShareHelper.startShareCreate(this, mGoodsId, mGoodsUrl, pid, statParams, commissionRate, adCode, null, null);
            finish();
        } else if(id == R.id.tv_go_order) {
            System.out.println("tv_go_order");
            sendLog("wxk_sdk_advertise_semi_click");
            // With no jump callback registered, the click is still logged but the screen stays
            // open.
            if (AdShareHelper.instance.getJumpCallback() == null){
                return;
            }
            AdShareHelper.instance.getJumpCallback().genGpsUrl(this, mGoodsId, pid, statParams, adCode,true);
            finish();
        } else if(id == R.id.errorText) {
            // The retry text is disabled while requestProductDetail runs and re-enabled right
            // after that call returns.
            v.setEnabled(false);
            this.requestProductDetail();
            v.setEnabled(true);
        }
    }

    final void sendLocalBroadcasts() {
    }

    /**
     * The no-title feature is requested before super.onCreate and setContentView; any exception is
     * only logged, so the screen still opens.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            VSLog.error(e.getMessage());
        }

        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.BOTTOM);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_detail);

        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O ) {//不是Android 8.0，则锁定竖屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Intent extras are read first, and the saved Bundle is used only when the Intent gave no
        // goods ID, so a fresh launch value always wins.
        Intent intent = getIntent();
        if(intent != null) {
            mGoodsId = intent.getStringExtra(PD_GOODSID);
            mGoodsUrl = intent.getStringExtra(PD_GOODS_URL);
            adCode = intent.getStringExtra(PD_ADCODE);
            adListReqParams = (AdListReqParams) intent.getSerializableExtra(AD_REQ_PARAMS);

        }

        if(savedInstanceState != null && TextUtils.isEmpty(mGoodsId)) {
            mGoodsId = savedInstanceState.getString(PD_GOODSID);
            mGoodsUrl = savedInstanceState.getString(PD_GOODS_URL);
            adCode = savedInstanceState.getString(PD_ADCODE);
            adListReqParams = (AdListReqParams) savedInstanceState.getSerializable(AD_REQ_PARAMS);
        }

        // Without an ID the screen finishes before initView, so no views are bound and no request
        // is made.
        if(TextUtils.isEmpty(mGoodsId)){
            ToastUtils.showShort("参数异常，商品ID不能为空");
            finish();
            return;
        }

        initView();
        requestProductDetail();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if(!TextUtils.isEmpty(mGoodsId)) {
            outState.putString(PD_GOODSID, mGoodsId);
            outState.putString(PD_GOODS_URL, mGoodsUrl);
            outState.putString(PD_ADCODE, adCode);
            if(adListReqParams != null) {
                outState.putSerializable(AD_REQ_PARAMS, adListReqParams);
            }
        }
    }
}
