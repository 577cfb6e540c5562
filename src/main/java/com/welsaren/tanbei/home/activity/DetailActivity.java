/*
 * Displays one product's details, which a GoodsDetailPresenter fetches using the goods id, item id
 * and coupon id passed as intent extras. The page body stays hidden until onGetGoodsDetailSuccess
 * receives a non-null model. That callback fills the price, commission, sales, title, shop and
 * coupon views and hides the optional ones whose text is empty. It also builds an image pager over
 * the model's small images. copyCode and jumpUrl, taken from the model, decide what the copy and
 * coupon buttons do; before a success both are null, so the copy button does nothing. A failed
 * load shows the loading-fail view, or closes the page when the error is USER_UNLOGIN.
 */
package com.welsaren.tanbei.home.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.Indicator;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.IndicatorViewPager;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.Utils.AppUtils;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;
import com.welsaren.tanbei.common.base.utils.AndroidUtils;
import com.welsaren.tanbei.common.base.utils.BaseConfig;
import com.welsaren.tanbei.common.base.utils.ToastUtils;
import com.welsaren.tanbei.common.base.utils.glide.GlideUtils;
import com.welsaren.tanbei.home.interfaces.IGoodsDetailView;
import com.welsaren.tanbei.home.model.GoodsDetailModel;
import com.welsaren.tanbei.home.presenter.GoodsDetailPresenter;
import com.welsaren.tanbei.home.view.SearchDialog;
import com.taobao.applink.TBAppLinkSDK;
import com.taobao.applink.exception.TBAppLinkException;
import com.taobao.applink.param.TBURIParam;

/**
 * 商品详情
 */
public class DetailActivity extends BaseActivity implements IGoodsDetailView {
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    private TextView detail_price;
    private TextView detail_commission;
    private TextView detail_market_price;
    private TextView detail_sale_num;
    private TextView detail_title;
    private TextView detail_coupons_price;
    private TextView detail_coupons_date;
    private TextView detail_description;
    private View detail_description_container;
    private TextView detail_shop_name;
    private ImageView detail_shop_type;
    private ImageView detail_shop_icon;
    private View img_container;
    private View detail_coupons_container;
    private View detail_copy_btn;
    private View get_cocoupons_btn;
    private String copyCode;//复制口令判断
    private String jumpUrl;//优惠券领取判断
    private String couponId;
    private TextView detail_share_btn;
    /**
     * Pager adapter, rebuilt on each successful load; it reads images for its page count and
     * contents.
     */
    private IndicatorViewPager.IndicatorPagerAdapter adapter;
    private boolean isFront = false;
    /**
     * Image URLs for the pager. This stays null unless the model supplies a non-empty array, in
     * which case the pager shows zero pages.
     */
    private String[] images;
    private View loading_fail_view;
    private View body;
    @Override
    protected int provideLayoutResId() {
        return R.layout.detail_activity_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        body = findViewById(R.id.body);
        // The body is kept hidden until details arrive, so empty placeholder views are not shown.
        body.setVisibility(View.GONE);
        loading_fail_view = findViewById(R.id.loading_fail_view);
        ViewPager guide_viewPager = (ViewPager) findViewById(R.id.guide_viewPager);
        Indicator indicator = (Indicator) findViewById(R.id.guide_indicator);

        // The indicator and pager are linked here, but no adapter is attached until
        // onGetGoodsDetailSuccess.
        indicatorViewPager = new IndicatorViewPager(indicator, guide_viewPager);

        // Inflater used later for the pager's tab views.
        inflate = LayoutInflater.from(getApplicationContext());

        detail_price = (TextView) findViewById(R.id.detail_price);
        detail_commission = (TextView) findViewById(R.id.detail_commission);
        detail_market_price = (TextView) findViewById(R.id.detail_market_price);
        detail_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//画删除线
        detail_sale_num = (TextView) findViewById(R.id.detail_sale_num);
        detail_title = (TextView) findViewById(R.id.detail_title);

        detail_coupons_price = (TextView) findViewById(R.id.detail_coupons_price);
        detail_coupons_date = (TextView) findViewById(R.id.detail_coupons_date);

        detail_description = (TextView) findViewById(R.id.detail_description);
        detail_description_container = findViewById(R.id.detail_description_container);

        detail_shop_name = (TextView) findViewById(R.id.detail_shop_name);

        detail_shop_type = (ImageView) findViewById(R.id.detail_shop_type);
        detail_shop_icon = (ImageView)findViewById(R.id.detail_shop_icon);

        img_container = findViewById(R.id.img_container);
        detail_coupons_container = findViewById(R.id.detail_coupons_container);
        detail_copy_btn = findViewById(R.id.detail_copy_btn);
        detail_copy_btn.setOnClickListener((v) -> {

            // Copies only when a non-empty code came from the model; before that, a tap has no
            // effect.
            if(!TextUtils.isEmpty(copyCode)){
                AppUtils.copy2Clipboard(getApplicationContext(),copyCode,"复制口令成功!");
            }
        });

        get_cocoupons_btn = findViewById(R.id.get_cocoupons_btn);
        // A non-empty jumpUrl is opened through the TBAppLinkSDK, with a back URL set on the
        // parameters, and a TBAppLinkException is shown as a toast with its message. Without a
        // jumpUrl the button falls back to copying copyCode to the clipboard.
        get_cocoupons_btn.setOnClickListener((v) -> {
            if(!TextUtils.isEmpty(jumpUrl)){
                TBAppLinkSDK tbAppLinkSDK = TBAppLinkSDK.getInstance();
                TBURIParam param = new TBURIParam(jumpUrl);//这里写长链接
                try {
                    param.setBackUrl("appopen://app.example/goodsDetail");
                    tbAppLinkSDK.jumpTBURI(DetailActivity.this, param);

                } catch (TBAppLinkException e) {
                    ToastUtils.showToast("跳转异常:" + e.getMessage());
                }
            } else {
                AppUtils.copy2Clipboard(getApplicationContext(),copyCode,"复制券口令/成功!");
            }
        });

        // The image container is as tall as the display is wide, which gives a square area. Each
        // pager page below uses the same height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,AndroidUtils.getDisplayWidth());
        img_container.setLayoutParams(layoutParams);

        GoodsDetailPresenter detailPresenter = new GoodsDetailPresenter(this,this);

        Intent intent = getIntent();
        couponId = intent.getStringExtra("couponId");
        // couponId is also stored in a field because the share button passes it on unchanged.
        detailPresenter.init( intent.getStringExtra("goods_id"),intent.getStringExtra("item_id"),intent.getStringExtra("couponId"));

        findViewById(R.id.back_btn).setOnClickListener((v) -> {
            finish();
        });
        // The share button gets its click listener only in the success callback, because the
        // listener needs the loaded model's ids.
        detail_share_btn = (TextView) findViewById(R.id.detail_share_btn);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onGetGoodsDetailSuccess(GoodsDetailModel detailModel) {
        // A null model shows the failure view and returns early, so the body stays hidden and no
        // fields or buttons are set up.
        if(detailModel != null){
            body.setVisibility(View.VISIBLE);
        } else {
            loading_fail_view.setVisibility(View.VISIBLE);
            return;
        }

        // Coupon block visibility is decided by AppUtils.isCouponEmpty, separately from the
        // non-empty check that sets the coupon price text further down.
        if(AppUtils.isCouponEmpty(detailModel.couponMoney)){
            detail_coupons_container.setVisibility(View.GONE);
        } else {
            detail_coupons_container.setVisibility(View.VISIBLE);

        }
        // copyCode is only overwritten with a non-empty value, so an empty code leaves the copy
        // button inactive.
        if(!TextUtils.isEmpty(detailModel.copyCode)){
            copyCode = detailModel.copyCode;
        }

        if(detailModel.smallImages!= null && detailModel.smallImages.length > 0){
            images = detailModel.smallImages;
        }
        // The after-coupon price text is set only when present; the view is never hidden, so it
        // keeps its layout text otherwise.
        if(!TextUtils.isEmpty(detailModel.priceAfterCoupon)){
            detail_price.setText(detailModel.priceAfterCoupon);
        }

        // Optional fields follow one pattern: set text and show when non-empty, hide when empty.
        // For example, volume "120" displays as "120人已购".
        if (!TextUtils.isEmpty(detailModel.commissionMoney)) {
            detail_commission.setText("预计收益 ¥"+detailModel.commissionMoney);
            detail_commission.setVisibility(View.VISIBLE);
        } else {
            detail_commission.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(detailModel.price)) {
            detail_market_price.setText("原价 ¥"+detailModel.price);
            detail_market_price.setVisibility(View.VISIBLE);
        } else {
            detail_market_price.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(detailModel.volume)) {
            detail_sale_num.setText(detailModel.volume+"人已购");
            detail_sale_num.setVisibility(View.VISIBLE);
        } else {
            detail_sale_num.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(detailModel.title)) {
            detail_title.setText(detailModel.title);
            detail_title.setVisibility(View.VISIBLE);
        } else {
            detail_title.setVisibility(View.GONE);
        }
        // shopType 1 selects the first icon pair, and any other value, including 0, selects the
        // second.
        if (detailModel.shopType == 1) {
            detail_shop_type.setImageResource(R.mipmap.commodity_tmail);
            detail_shop_icon.setImageResource(R.mipmap.store_tmail);
        } else {
            detail_shop_type.setImageResource(R.mipmap.commodity_tao);
            detail_shop_icon.setImageResource(R.mipmap.store_tao);
        }
        if (!TextUtils.isEmpty(detailModel.description)) {
            detail_description.setText(detailModel.description);
            detail_description_container.setVisibility(View.VISIBLE);
        } else {
            detail_description_container.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(detailModel.shopTitle)) {
            detail_shop_name.setText(detailModel.shopTitle);
        }

        // The validity range is shown only when both ends are non-empty, joined as start～end.
        if (!TextUtils.isEmpty(detailModel.couponTimeStart) && !TextUtils.isEmpty(detailModel.couponTimeEnd)) {
            detail_coupons_date.setText(detailModel.couponTimeStart+"～"+detailModel.couponTimeEnd);
        }
        if (!TextUtils.isEmpty(detailModel.couponMoney)) {
            detail_coupons_price.setText("¥"+detailModel.couponMoney);
        }
        if(!TextUtils.isEmpty(detailModel.jumpUrl)){
            jumpUrl = detailModel.jumpUrl;
        }
        // A new adapter is built for every successful load and reads the images field at call
        // time.
        adapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

            @Override
            public View getViewForTab(int position, View convertView, ViewGroup container) {
                // A tab view is inflated only when there is no view to reuse.
                if (convertView == null) {
                    convertView = inflate.inflate(R.layout.banner_layout, container, false);
                }
               return convertView;
            }

            @Override
            public View getViewForPage(int position, View convertview, ViewGroup container) {
                // A new page is created once as a full-width ImageView whose height equals the
                // display width; a reused view only gets its image reloaded.
                if (convertview == null) {
                    convertview = new ImageView(getApplicationContext());
                    ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,AndroidUtils.getDisplayWidth());
                    convertview.setLayoutParams(layoutParams1);
                }
                // position ranges from 0 to getCount() - 1, so images[position] stays inside the
                // array.
                GlideUtils.loadImage(getApplicationContext(),images[position],R.mipmap.loading_default_img,(ImageView) convertview);
                return convertview;
            }

            @Override
            public int getCount() {
                // A null images array yields zero pages rather than an exception.
                return images == null ? 0 : images.length;
            }

            // Returning POSITION_NONE makes the ViewPager destroy and recreate every page whenever
            // the data set changes, instead of keeping the views built for the old images.
            @Override
            public int getItemPosition(Object object) {
                //这是ViewPager适配器的特点,有两个值 POSITION_NONE，POSITION_UNCHANGED，默认就是POSITION_UNCHANGED,
                return PagerAdapter.POSITION_NONE;
            }
        };
        indicatorViewPager.setAdapter(adapter);

        // The lambda captures this detailModel. The share screen receives the model's goods id and
        // item id together with the couponId that came from the intent.
        detail_share_btn.setOnClickListener((v) -> {
            Intent intent = new Intent(DetailActivity.this, ShareActivity.class);
            intent.putExtra("goods_id",detailModel.id);
            intent.putExtra("couponId",couponId);
            intent.putExtra("item_id",detailModel.itemId);
            startActivity(intent);
        });
    }

    @Override
    public void onGetDataFail(CommonErrorEnum commonErrorEnum, String msg) {
        // Errors are matched by code. USER_UNLOGIN closes the page through the superclass finish,
        // and every other error shows the loading-fail view while the body stays hidden.
        if(commonErrorEnum.getCode() == CommonErrorEnum.USER_UNLOGIN.getCode()){
            super.finish();
        } else {
            loading_fail_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
        // Uses the same shared static flag as the other screens, so the search dialog opens at
        // most once while the flag remains true.
        if(!BaseConfig.isShow){
            BaseConfig.isShow = true;
            SearchDialog.showSearchDialog(DetailActivity.this);
        }
    }
}
