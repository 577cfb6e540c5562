/*
 * Shows one product's detail screen. initView reads the product, item and coupon identifiers, the
 * source and any extended parameters from the launching Intent, then asks GoodsDetailPresenter to
 * load the detail. A loaded detail is handled in onGetDataSuccess and a failure in onGetDataFail.
 * The loaded response is kept in goodsDetail, together with its permission value, and these gate
 * the buy, coupon and copy buttons. checkPermission must pass before a click is routed to the
 * platform opener chosen from the response's source, and each opener falls back to copying the
 * product code when there is no jump URL. A GrantResultEvent on the EventBus with activity type 1
 * either reloads the detail or, for ALI, shows an authorize dialog.
 */
package com.welsaren.tanbei.app.forms.activity.goods;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.Indicator;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.IndicatorViewPager;
import com.welsaren.common.utils.CollectionUtils;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.base.event.bean.GrantResultEvent;
import com.welsaren.tanbei.base.utils.AppUtil;
import com.welsaren.tanbei.app.helpers.JumpRouter;
import com.welsaren.tanbei.app.constants.base.JumpTagEnum;
import com.welsaren.tanbei.app.constants.base.SourceEnum;
import com.welsaren.tanbei.app.forms.presenter.goods.GoodsDetailPresenter;
import com.welsaren.tanbei.app.forms.view.AuthorizeDialogPresenter;
import com.welsaren.tanbei.app.forms.view.AuthorizePresenter;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.forms.view.interfaces.BaseViewHelper;
import com.welsaren.tanbei.app.model.response.GoodsDetailRep;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;
import com.welsaren.tanbei.common.base.utils.DensityUtils;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 商品详情
 */

public class GoodsDetailActivity extends BaseActivity implements IBaseView, View.OnClickListener{

    LayoutInflater inflater;

    /**
     * 商品轮播图片
     */
    String[] smallImages;

    /**
     * 指示器
     */
    private IndicatorViewPager indicatorViewPager;

    /**
     * 适配器
     */
    private IndicatorViewPager.IndicatorPagerAdapter pagerAdapter;

    /**
     * 实际价格
     */
    private TextView priceText;

    /**
     * 预计佣金
     */
    private TextView commissionText;

    /**
     * 原价
     */
    private TextView marketPriceText;

    /**
     * 销量
     */
    private TextView saleNumText;

    /**
     * 标题
     */
    private TextView titleText;

    /**
     * 优惠券价格
     */
    private TextView couponsPriceText;

    /**
     * 优惠券有效期
     */
    private TextView couponsDateText;

    /**
     * 商品编号
     */
    private String goodsId = null;

    /**
     * 优惠券ID
     */
    private String couponId = null;

    /**
     * 描述
     */
    private TextView descriptionText;

    /**
     * 店铺类型
     */
    private ImageView shopTypeImage;

    /**
     *店铺名称
     */
    private TextView shopNameText;

    /**
     * 渠道来源
     */
    private SourceEnum source = null;

    /**
     * 店铺图标
     */
    private ImageView shopIconImage;

    /**
     * 部分渠道编号（京东）
     */
    private String itemId = null;

    /**
     * 渠道权限
     */
    private Integer permission = null;

    /**
     * Holds the last non-null response. It stays null until onGetDataSuccess receives data, and
     * the click handlers and share extras read it.
     */
    private GoodsDetailRep goodsDetail = null;

    /**
     * 异常状态内容
     */
    private TextView loadingFailText;

    /**
     * 商品详情区域
     */
    private View bodyView;

    /**
     * 异常状态
     */
    private View loadingFailView;

    /**
     * 商品详情轮播图片
     */
    private View imgContainer;

    /**
     * 商品详情description
     */
    private View descriptionContainer;

    /**
     * 优惠券区域
     */
    private View couponsContainer;

    /**
     * Stays null unless the Intent carries a non-empty extendParamKey list. In that case it maps
     * each key to the string extra named "paramKey_" plus that key; a missing extra maps the key
     * to null.
     */
    private Map<String, String > extendParams = null;

    /**
     * 打开京东联盟
     * @param goodsDetail
     */
    private void openJdGoods(GoodsDetailRep goodsDetail) {
        // A null detail or an empty jumpUrl falls through to copyGoodsCode, which shows the
        // copy-failed toast when the detail is null.
        if (goodsDetail != null && !TextUtils.isEmpty(goodsDetail.jumpUrl)) {
            JumpRouter.openJdUrl(goodsDetail.jumpUrl, this);
        } else {
            copyGoodsCode(goodsDetail);
        }
    }

    /**
     * 打开拼多多
     * @param goodsDetail
     */
    private void openPinduoduoGoods(GoodsDetailRep goodsDetail) {
        if (goodsDetail != null && !TextUtils.isEmpty(goodsDetail.jumpUrl)) {
            // The web view is titled with the Pinduoduo source message and given a host set
            // holding only the name of JumpTagEnum.pinduoduoViewGoods.
            HashSet<String> hosts = new HashSet<>();
            hosts.add(JumpTagEnum.pinduoduoViewGoods.name());
            JumpRouter.openWebView(this, SourceEnum.DUODUO.getMsg(), goodsDetail.jumpUrl, hosts);
        } else {
            copyGoodsCode(goodsDetail);
        }
    }

    @Override
    protected void initListener() {
        // All five buttons share onClick, which dispatches on the view id.
        findViewById(R.id.detail_copy_btn).setOnClickListener(this);
        findViewById(R.id.detail_share_btn).setOnClickListener(this);
        findViewById(R.id.get_cocoupons_btn).setOnClickListener(this);
        findViewById(R.id.detail_get_btn).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.goods_detail_activity_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bodyView = findViewById(R.id.body);
        // The body stays hidden until onGetDataSuccess gets non-null data, so its unfilled fields
        // are not shown while loading or after a failure.
        bodyView.setVisibility(View.GONE);
        loadingFailView = findViewById(R.id.loading_fail_view);

        ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewPager);

        indicatorViewPager = new IndicatorViewPager(
                (Indicator) findViewById(R.id.guide_indicator),
                viewPager);

        inflater = LayoutInflater.from(getApplicationContext());

        priceText = (TextView) findViewById(R.id.detail_price);
        commissionText = (TextView) findViewById(R.id.detail_commission);

        marketPriceText = (TextView) findViewById(R.id.detail_market_price);
        // setFlags adds the strike-through flag to the paint's existing flag set.
        marketPriceText.getPaint().setFlags(marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        saleNumText = (TextView) findViewById(R.id.detail_sale_num);
        titleText = (TextView) findViewById(R.id.detail_title);

        couponsPriceText = (TextView) findViewById(R.id.detail_coupons_price);
        couponsDateText = (TextView) findViewById(R.id.detail_coupons_date);

        descriptionText = (TextView) findViewById(R.id.detail_description);
        descriptionContainer = findViewById(R.id.detail_description_container);

        shopNameText = (TextView) findViewById(R.id.detail_shop_name);
        shopTypeImage = (ImageView) findViewById(R.id.detail_shop_type);
        shopIconImage = (ImageView) findViewById(R.id.detail_shop_icon);
        loadingFailText = (TextView) findViewById(R.id.loading_fail_text);
        imgContainer = findViewById(R.id.img_container);
        couponsContainer = findViewById(R.id.detail_coupons_container);
        //      设置高度为屏幕高度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.getScreenHeight());
        imgContainer.setLayoutParams(layoutParams);
        // The guard prevents a second registration, which EventBus rejects with an exception.
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        final Intent intent = getIntent();
        couponId = intent.getStringExtra("couponId");
        // This Intent-derived source is used later for the share extra and the authorize prompt.
        // Buy routing instead uses the source from the response.
        source = SourceEnum.getByValue(intent.getStringExtra("source"));

        goodsId = intent.getStringExtra("goods_id");
        itemId = intent.getStringExtra("item_id");


        // 扩展参数才取
        ArrayList<String> extendParamKey = intent.getStringArrayListExtra("extendParamKey");
        // For example, keys [a, b] read the extras paramKey_a and paramKey_b into a two-entry map.
        if (!CollectionUtils.isEmpty(extendParamKey)) {
            extendParams = new HashMap<>();
            for (String key : extendParamKey) {
                String value = intent.getStringExtra("paramKey_" + key);
                extendParams.put(key, value);
            }
        }

        loadGoodsDetail();
    }

    /**
     * 加载商品详情
     */
    private void loadGoodsDetail() {
        // A new presenter is created on every call, including reloads triggered by refreshHandler.
        // It receives the same identifiers and extendParams each time.
        GoodsDetailPresenter presenter = new GoodsDetailPresenter(this, this);
        presenter.loadDetailWithParams(goodsId, itemId, couponId, source, extendParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_copy_btn: //口令复制
                // When checkPermission returns false it has already shown its own toast or
                // authorize prompt, so nothing more happens here.
                if (checkPermission()) {
                    copyGoodsCode(goodsDetail);
                }
                break;
            case R.id.detail_get_btn://去购买
            case R.id.get_cocoupons_btn://领取优惠券
                if (checkPermission()) {
                    // This line is reached only when permission is 1, and permission is set only
                    // from a non-null response, so goodsDetail is non-null here. A source with no
                    // case below does nothing.
                    SourceEnum source = SourceEnum.getByValue(goodsDetail.source);
                    switch (source) {
                        case ALI:
                            openTaobaoGoods(goodsDetail);
                            break;
                        case JD:
                            openJdGoods(goodsDetail);
                            break;
                        case DUODUO:
                            openPinduoduoGoods(goodsDetail);
                            break;
                        case VIP:
                            openVipGoods(goodsDetail);
                            break;
                    }
                }
                break;
            case R.id.detail_share_btn:  //分享
                if(goodsDetail != null) {
                    Intent intent = new Intent(this, GoodsShareActivity.class);
                    intent.putExtra("goods_id", goodsDetail.id);
                    // The response's couponId takes precedence; the Intent's couponId is sent only
                    // when the response has none.
                    intent.putExtra("couponId", (TextUtils.isEmpty(goodsDetail.couponId) ? couponId : goodsDetail.couponId));
                    intent.putExtra("item_id", goodsDetail.itemId);
                    // The share screen gets the code of the source read from the Intent, not the
                    // response's source.
                    intent.putExtra("source", String.valueOf(this.source.getCode()));
                    startActivity(intent);
                }
                break;
            case R.id.back_btn:  //返回
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGetDataFail(CommonErrorEnum errorEnum, String msg) {
        // A not-logged-in error closes the screen through super.finish. Any other error shows a
        // fixed off-shelf message and ignores msg, while the body stays hidden.
        if (errorEnum.getCode() == CommonErrorEnum.USER_UNLOGIN.getCode()) {
            super.finish();
        } else {
            loadingFailText.setText("商品已下架或没有加入推广");
            loadingFailView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetDataSuccess(Object date) {
        // The payload must be a GoodsDetailRep; the cast forwards it to the typed overload below.
        onGetDataSuccess((GoodsDetailRep) date);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 搜索框
        com.welsaren.tanbei.app.forms.view.SearchDialog.show(this);
    }

    @Override
    public void onRequestError(int requestCode, CommonErrorEnum errorEnum, String message) {
        // Delegates to BaseViewHelper and passes the request code through unchanged.
        BaseViewHelper.notifyError(this, requestCode, errorEnum, message);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        BaseViewHelper.notifySuccess(this, requestCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHandler(GrantResultEvent refreshEvent) {
        if (refreshEvent != null) {
            // Only events with activity type 1 are handled here. Success 1 reloads the detail so
            // that onGetDataSuccess copies a fresh permission value. Success 0 with source ALI
            // opens AuthorizeDialogPresenter with the event's grant URL, and other sources do
            // nothing.
            if (refreshEvent.isSuccess() == 1 && refreshEvent.getActivityType() == 1) {
                loadGoodsDetail();
            } else if (refreshEvent.isSuccess() == 0 && refreshEvent.getActivityType() == 1) {
                SourceEnum source = refreshEvent.getSourceEnum();
                switch (source) {
                    case ALI:
                        AuthorizeDialogPresenter.show(this, refreshEvent.getGrantUrl(), refreshEvent.getActivityType());
                        break;
                }
            }

        }
    }

    /**
     * 复制口令
     * @param goods
     */
    private void copyGoodsCode(GoodsDetailRep goods) {
        // A null goods or an empty copyCode shows the failure toast instead of writing to the
        // clipboard.
        if (goods != null && !TextUtils.isEmpty(goods.copyCode)) {
            final String copyCode = goods.copyCode;
            if (!TextUtils.isEmpty(copyCode)) {
                AppUtil.copy2Clipboard(getApplicationContext(), copyCode, "复制口令成功");
            }
        } else {
            ToastUtils.showShort("复制口令异常");
        }
    }

    /**
     * 打开淘宝
     * @param goodsDetail
     */
    private void openTaobaoGoods(GoodsDetailRep goodsDetail) {
        if (goodsDetail != null && !TextUtils.isEmpty(goodsDetail.jumpUrl)) {
            JumpRouter.openTaobaoUrl(goodsDetail.jumpUrl, this, "tanbei://app.tanbeiapp.com/goodsDetail");
        } else {
            copyGoodsCode(goodsDetail);
        }
    }

    /**
     * 商品详情
     * @param data
     */
    public void onGetDataSuccess(GoodsDetailRep data) {
        // Most fields either fill their view and show it, or hide it when empty. priceAfterCoupon,
        // shopTitle, the coupon dates and couponMoney only set text, so an empty value leaves the
        // layout's default text in place.
        if (data != null) {
            goodsDetail = data;
            bodyView.setVisibility(View.VISIBLE);
            // Coupon area visibility follows AppUtil.isCouponEmpty. This is separate from the
            // plain empty check that later fills couponsPriceText.
            if (AppUtil.isCouponEmpty(goodsDetail.couponMoney)) {
                couponsContainer.setVisibility(View.GONE);
            } else {
                couponsContainer.setVisibility(View.VISIBLE);
            }
            // When the response has no images, smallImages keeps its previous value, which may be
            // null on a first load.
            if (goodsDetail.smallImages != null && goodsDetail.smallImages.length > 0) {
                smallImages = goodsDetail.smallImages;
            }
            if (!TextUtils.isEmpty(goodsDetail.priceAfterCoupon)) {
                priceText.setText(goodsDetail.priceAfterCoupon);
            }
            if (!TextUtils.isEmpty(goodsDetail.commissionMoney)) {
                // For example, commissionMoney "3.5" displays as "预计收益 ¥3.5".
                commissionText.setText("预计收益 ¥" + goodsDetail.commissionMoney);
                commissionText.setVisibility(View.VISIBLE);
            } else {
                commissionText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(goodsDetail.price)) {
                marketPriceText.setText("原价 ¥" + goodsDetail.price);
                marketPriceText.setVisibility(View.VISIBLE);
            } else {
                marketPriceText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(goodsDetail.volume)) {
                saleNumText.setText(goodsDetail.volume + "人已购");
                saleNumText.setVisibility(View.VISIBLE);
            } else {
                saleNumText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(goodsDetail.title)) {
                titleText.setText(goodsDetail.title);
                titleText.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.GONE);
            }
            if (goodsDetail.source != null) {
                SourceEnum source = SourceEnum.getByValue(goodsDetail.source);
                switch (source) {
                    case ALI:
                        // shopType 1 picks the commodity_tmail and store_tmail images; any other
                        // value picks the commodity_tao and store_tao pair.
                        if(goodsDetail.shopType == 1){
                            shopTypeImage.setImageResource(R.mipmap.commodity_tmail);
                            shopIconImage.setImageResource(R.mipmap.store_tmail);
                        } else {
                            shopTypeImage.setImageResource(R.mipmap.commodity_tao);
                            shopIconImage.setImageResource(R.mipmap.store_tao);
                        }
                        break;
                    case JD:
                        shopTypeImage.setImageResource(R.mipmap.commodity_jd);
                        shopIconImage.setImageResource(R.mipmap.store_jd);

                        break;
                    case VIP:
                        shopTypeImage.setImageResource(R.mipmap.commodity_vip);
                        shopIconImage.setImageResource(R.mipmap.store_vip);

                        break;
                    case DUODUO:
                        shopTypeImage.setImageResource(R.mipmap.commodity_pdd);
                        shopIconImage.setImageResource(R.mipmap.store_pdd);
                        break;
                }
            }
            if (!TextUtils.isEmpty(goodsDetail.description)) {
                descriptionText.setText(goodsDetail.description);
                descriptionContainer.setVisibility(View.VISIBLE);
            } else {
                descriptionContainer.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(goodsDetail.shopTitle)) {
                shopNameText.setText(goodsDetail.shopTitle);
            }
            // Dates show only when both ends are non-empty. A start of S and an end of E display
            // as "S～E".
            if (!TextUtils.isEmpty(goodsDetail.couponTimeStart) && !TextUtils.isEmpty(goodsDetail.couponTimeEnd)) {
                couponsDateText.setText(goodsDetail.couponTimeStart + "～" + goodsDetail.couponTimeEnd);
            }

            if (!TextUtils.isEmpty(goodsDetail.couponMoney)) {
                couponsPriceText.setText("¥" + goodsDetail.couponMoney);
            }
            // checkPermission reads this copy. If the response carries a null permission, the buy
            // and copy buttons show the authorization-error toast.
            this.permission = goodsDetail.permission;
            // A new BannerPagerAdapter is created on every successful load, so a reload replaces
            // the banner pages.
            pagerAdapter = new BannerPagerAdapter(this);
            indicatorViewPager.setAdapter(pagerAdapter);
        }  else {
            // Null data shows the failure view but leaves loadingFailText with its existing text,
            // unlike onGetDataFail.
            loadingFailView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 打开VIP
     * @param goodsDetail
     */
    private void openVipGoods(GoodsDetailRep goodsDetail) {
        if (goodsDetail != null && !TextUtils.isEmpty(goodsDetail.jumpUrl)) {
            JumpRouter.openCpsUrl(goodsDetail.jumpUrl, this, goodsDetail.deeplinkUrl, goodsDetail.wxAppletPath);
        } else {
            copyGoodsCode(goodsDetail);
        }
    }

    /**
     * 检查权限
     */
    private boolean checkPermission() {
        // Null means no detail has loaded yet or the response had no permission. Only 1 allows the
        // action; any other value opens AuthorizePresenter for the Intent's source and blocks the
        // action.
        if (permission == null) {
            ToastUtils.showShort("获取授权异常");
            return false;
        }
        if (permission == 1) { // 已授权
            return true;
        } else {
            AuthorizePresenter.show(this, source);
            return false;
        }
    }

}
