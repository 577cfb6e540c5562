/*
 * Feeds a RecyclerView home feed in which each GoodsItemModel row turns into one of several holder
 * kinds, picked by its view type. Each holder reads model.getData() and casts it to what its row
 * needs: an ArrayList for banner and category rows, and a GoodsListItem (a left and right pair of
 * goods) for product rows. The banner holder builds its own dot indicator and keeps it in step
 * with the pager through a page listener, which it swaps on every bind. Tapping a product opens
 * DetailActivity for a logged-in session, and LoginHomeActivity otherwise.
 */
package com.welsaren.tanbei.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.BannerComponent;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.Indicator;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.slidebar.ColorBar;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.slidebar.ScrollBar;
import com.welsaren.common.ui.indicatorViewPager.view.viewpager.SViewPager;
import com.welsaren.common.ui.recyclerview.CommonRecyclerViewAdapter;
import com.welsaren.common.ui.recyclerview.RecyclerViewAdapterItem;
import com.welsaren.common.ui.recyclerview.SpaceItemDecoration;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.common.base.session.Session;
import com.welsaren.tanbei.common.base.utils.AndroidUtils;
import com.welsaren.tanbei.common.base.utils.glide.GlideUtils;
import com.welsaren.tanbei.home.activity.DetailActivity;
import com.welsaren.tanbei.home.model.GoodsItemModel;
import com.welsaren.tanbei.home.model.GoodsListItem;
import com.welsaren.tanbei.home.model.GoodsModel;
import com.welsaren.tanbei.session.activity.LoginHomeActivity;

import java.util.ArrayList;

/**
 * Adapter over GoodsItemModel rows whose only job here is mapping view types to holders; data
 * binding lives in each holder's setData.
 */
public class GoodsListAdapter extends CommonRecyclerViewAdapter<GoodsItemModel> {


    public GoodsListAdapter(Context context) {
        super(context);
    }

    /**
     * Any view type other than the five listed falls through to NewTitleItemHolder, so a new type
     * added to GoodsItemModel without a branch here silently renders as the "daily new" title row.
     */
    @Override
    public RecyclerViewAdapterItem initAdapterItem(ViewGroup patent, int viewType) {
        if (viewType == GoodsItemModel.ITEM_TYPE_BANNER) {
            return new BannerItemHolder(mContext, patent, R.layout.banner_item_layout);
        }else if (viewType == GoodsItemModel.ITEM_TYPE_ITEM_HEADER) {
            return new HeaderItemHolder(mContext, patent, R.layout.product_item_header_layout);
        }else if (viewType == GoodsItemModel.ITEM_TYPE_GOODS) {
            return new ProductItemHolder(mContext, patent, R.layout.goods_item_layout);
        }else if (viewType == GoodsItemModel.ITEM_TYPE_LOADING_FAIL) {
            return new LodingFailHolder(mContext, patent, R.layout.loading_fail_layout);
        }else if (viewType == GoodsItemModel.ITEM_TYPE_CATEGORY) {
            return new CategoryItemHolder(mContext, patent, R.layout.product_category_item_layout);
        }
        // Reuses the header layout, but unlike HeaderItemHolder this holder fills in the icon and
        // title itself.
        return new NewTitleItemHolder(mContext, patent, R.layout.product_item_header_layout);
    }


    /**
     * Banner row holding a paging SViewPager plus a hand-built row of dots; the pager adapter and
     * BannerComponent are created once per holder and only re-fed data on each bind.
     */
    private class BannerItemHolder extends RecyclerViewAdapterItem<GoodsItemModel> {

        private SViewPager viewPager;
        private Indicator indicator;
        private BannerComponent bannerComponent;
        /**
         * Container for the dot views; it is emptied and refilled on every bind so the dot count
         * matches the current banner list.
         */
        private ViewGroup indicatorNew;
        /**
         * Position of the currently enabled dot, already reduced modulo the dot count by
         * onPageSelected.
         */
        private int index = 0;
        private BannerAdapter adapter;
        /**
         * Listener added on the last bind, kept so the next bind can detach it before adding a new
         * one.
         */
        private ViewPager.OnPageChangeListener pageChangeListener;

        private int[] images;

        public BannerItemHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
            viewPager = (SViewPager) getView(R.id.banner_viewPager);
            indicator = getView(R.id.banner_indicator);
            indicatorNew = getView(R.id.ll_container);
            indicator.setScrollBar(new ColorBar(mContext, Color.WHITE, 0, ScrollBar.Gravity.CENTENT_BACKGROUND));
            // Keeps up to two pages on each side of the current page attached, so neighbouring
            // banner pages are not rebuilt while swiping.
            viewPager.setOffscreenPageLimit(2);
            bannerComponent = new BannerComponent(indicator, viewPager, false);
            adapter = new BannerAdapter(context);
            int width = AndroidUtils.getDisplayWidth();
            // Fixes the banner at a 750:300 aspect ratio of the screen width; for a 1080 px wide
            // display, 1080 * 300 / 750 = 432 px high.
            int height = width * 300 / 750;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,height);
            // Size is set once in the constructor, so a recycled banner holder keeps this size
            // whatever data it is bound to later.
            itemView.setLayoutParams(params);
        }

        /**
         * The steps run in a fixed order: feed the adapter, clear old dots, detach the old
         * listener, then rebuild dots and the listener only when there is more than one image.
         */
        @Override
        public void setData(GoodsItemModel model, int position) {
            ArrayList data = (ArrayList) model.getData();
            adapter.setData(data);
            // The adapter is handed to BannerComponent again on every bind, after its data has
            // been replaced.
            bannerComponent.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            indicatorNew.removeAllViews();
            // Without this removal a recycled holder would keep adding listeners, and each page
            // change would toggle dots from every earlier binding.
            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            // With zero or one image, swiping is turned off, no dots are added and no listener is
            // attached; the list must be non-empty for the dot loop below, since getChildAt(0) is
            // only called inside this branch.
            if(data.size() > 1){
                viewPager.setCanScroll(true);
                bannerComponent.startAutoPlay();
                //添加下方指示器
                for (int i = 0; i < data.size(); i++) {
                    View view = new View(indicatorNew.getContext());
                    view.setBackgroundResource(R.drawable.dot);
                    view.setEnabled(false);
                    // Each dot is 30 x 30 px, with a 10 px gap before every dot except the first;
                    // for 3 images the row spans 3 * 30 + 2 * 10 = 110 px.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
                    if (i != 0) {
                        params.leftMargin = 10;
                    }
                    indicatorNew.addView(view, params);
                }
                // Starts with the first dot lit and index reset, matching the first page after
                // rebinding.
                indicatorNew.getChildAt(0).setEnabled(true);
                index = 0;

                // Captured as final so the anonymous listener can use it; it equals data.size() at
                // the time of this bind.
                final int count = indicatorNew.getChildCount();
                //设置滑动改变下方指示器
                pageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // The highlighted dot follows the selected page index, wrapped over the
                        // dot count, so with 3 dots pages 0, 1, 2, 3 map to dots 0, 1, 2, 0.
                        if (count > 1) {
                            // Turns off the previously lit dot before lighting the new one, so
                            // exactly one dot stays enabled.
                            indicatorNew.getChildAt(index % count).setEnabled(false);
                            index = i % count;
                            indicatorNew.getChildAt(index).setEnabled(true);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                };
                viewPager.addOnPageChangeListener(pageChangeListener);
            }else{
                viewPager.setCanScroll(false);
            }
        }
    }

    /**
     * Fixed title row with a built-in icon and text; the bound model is never read.
     */
    private class NewTitleItemHolder extends RecyclerViewAdapterItem<GoodsItemModel> {

        private TextView item_header_title;
        private ImageView item_header_icon;

        public NewTitleItemHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
            initView();
        }

        private void initView() {
            item_header_icon = getView(R.id.item_header_icon);
            item_header_title = getView(R.id.item_header_title);
        }

        /**
         * Ignores model and position, so every row of this type looks the same.
         */
        @Override
        public void setData(GoodsItemModel model, int position) {
            item_header_icon.setImageResource(R.mipmap.new_icon);
            item_header_title.setText("每日上新");
        }

    }

    /**
     * Header row that shows its layout exactly as inflated; setData does nothing.
     */
    private class HeaderItemHolder extends RecyclerViewAdapterItem<GoodsItemModel> {

        public HeaderItemHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        @Override
        public void setData(GoodsItemModel model, int position) {

        }
    }

    /**
     * Row shown for ITEM_TYPE_LOADING_FAIL, stretched to MATCH_PARENT both ways so the failure
     * layout can fill the list area.
     */
    private class LodingFailHolder extends RecyclerViewAdapterItem<GoodsItemModel> {

        public LodingFailHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(params);
        }

        @Override
        public void setData(GoodsItemModel model, int position) {

        }
    }

    /**
     * Row holding a nested grid of categories; the grid, its spacing and its adapter are set up
     * once, and binding only swaps the data.
     */
    private class CategoryItemHolder extends RecyclerViewAdapterItem<GoodsItemModel> {

        private RecyclerView recyclerView;
        private CategoryAdapter categoryAdapter;

        public CategoryItemHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);
            recyclerView = getView(R.id.recyclerview);
            // Five columns in a vertical grid, so ten categories lay out as two rows of five.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL,false);
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(AndroidUtils.dip2px(context,1));
            itemDecoration.setNeedSpaceTop(false);
            recyclerView.setLayoutManager(layoutManager);
            categoryAdapter = new CategoryAdapter(context);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setAdapter(categoryAdapter);
        }

        /**
         * Expects model.getData() to be an ArrayList; it is passed straight to the inner adapter's
         * updateData.
         */
        @Override
        public void setData(GoodsItemModel model, int position) {
            ArrayList data = (ArrayList) model.getData();
            categoryAdapter.updateData(data);
        }
    }

    /**
     * Product row showing two goods side by side; every field has an l_ (left) and r_ (right)
     * view, and the two halves are bound by the same steps.
     */
    private class ProductItemHolder extends RecyclerViewAdapterItem<GoodsItemModel> {

        private ImageView item_l_img;
        private ImageView item_r_img;
        private View item_l_container;
        private View item_r_container;
        private TextView item_l_name;
        private TextView item_r_name;
        private TextView item_l_price;
        private TextView item_r_price;
        private TextView item_l_market_price;
        private TextView item_r_market_price;
        private TextView item_l_commission;
        private TextView item_r_commission;
        private TextView item_l_sale_count;
        private TextView item_r_sale_count;
        private TextView item_l_coupons;
        private TextView item_r_coupons;

        public ProductItemHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
            initView();
        }

        /**
         * Besides finding the views, sizes both images as squares half the screen wide, less a 16
         * dp total margin.
         */
        private void initView() {
            item_l_img = getView(R.id.item_l_img);
            item_r_img = getView(R.id.item_r_img);
            item_l_container = getView(R.id.item_l_container);
            item_r_container = getView(R.id.item_r_container);
            item_l_name = getView(R.id.item_l_name);
            item_r_name = getView(R.id.item_r_name);
            item_l_market_price = getView(R.id.item_l_market_price);
            item_r_market_price = getView(R.id.item_r_market_price);
            item_l_sale_count = getView(R.id.item_l_sale_count);
            item_r_sale_count = getView(R.id.item_r_sale_count);
            item_l_commission = getView(R.id.item_l_commission);
            item_r_commission = getView(R.id.item_r_commission);
            item_l_price = getView(R.id.item_l_price);
            item_r_price = getView(R.id.item_r_price);
            item_l_coupons = getView(R.id.item_l_coupons);
            item_r_coupons = getView(R.id.item_r_coupons);

            // Example: on a 1080 px display, if dip2px gives 48 for 16, each image is (1080 - 48)
            // / 2 = 516 px square.
            int imgWidth = (AndroidUtils.getDisplayWidth() - AndroidUtils.dip2px(mContext,16)) / 2;
            LinearLayout.LayoutParams params_l_r = new LinearLayout.LayoutParams(imgWidth, imgWidth);
            item_l_img.setLayoutParams(params_l_r);
            item_r_img.setLayoutParams(params_l_r);

            // Title width is the image width less 12 dp, which matches the 6 dp left and right
            // margins set below; with 36 px for 12 dp that gives 516 - 36 = 480 px.
            LinearLayout.LayoutParams params_l_r_title = new LinearLayout.LayoutParams(imgWidth - AndroidUtils.dip2px(mContext,12), LinearLayout.LayoutParams.WRAP_CONTENT);
            params_l_r_title.topMargin = AndroidUtils.dip2px(mContext, 10);
            params_l_r_title.leftMargin = AndroidUtils.dip2px(mContext, 6);
            params_l_r_title.rightMargin = AndroidUtils.dip2px(mContext, 6);
            item_l_name.setLayoutParams(params_l_r_title);
            item_r_name.setLayoutParams(params_l_r_title);
        }

        /**
         * Expects model.getData() to be a GoodsListItem; each non-null side is shown and filled,
         * and a null side has its whole container hidden, so an odd-length list can end with a
         * single left item.
         */
        @Override
        public void setData(GoodsItemModel model, int position) {
            GoodsListItem item = (GoodsListItem) model.getData();
            GoodsModel leftModel;
            GoodsModel rightModel;
            // When the item is null no view is touched.
            if (item != null){
                if (item.leftGoods != null) {
                    item_l_container.setVisibility(View.VISIBLE);
                    leftModel = item.leftGoods;
                    // The goods is stored as the container's tag and read back in the click
                    // handler, so a click always uses the model of the latest bind, not the one
                    // from when the listener was first made.
                    item_l_container.setTag(item.leftGoods);
                    item_l_container.setOnClickListener((View view) -> {
                        GoodsModel model1 = (GoodsModel) view.getTag();
                        gotoDetail(model1);
                    });
                    // Each text field follows the same rule: a null or empty value hides its view
                    // with GONE, so the card collapses around missing fields rather than leaving
                    // gaps.
                    if (!TextUtils.isEmpty(leftModel.title)) {
                        item_l_name.setText(leftModel.title);
                        item_l_name.setVisibility(View.VISIBLE);
                    } else {
                        item_l_name.setVisibility(View.GONE);
                    }
                    // Price is shown as the struck-through original price; priceAfterCoupon below
                    // is the main price.
                    if (!TextUtils.isEmpty(leftModel.price)) {
                        item_l_market_price.setText("原价 ¥" + leftModel.price);
                        // Strike-through is added to the paint's flags, marking this as the
                        // pre-coupon price.
                        item_l_market_price.getPaint().setFlags(item_l_market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        item_l_market_price.setVisibility(View.VISIBLE);
                    } else {
                        item_l_market_price.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(leftModel.priceAfterCoupon)) {
                        item_l_price.setText("¥" + leftModel.priceAfterCoupon);
                        item_l_price.setVisibility(View.VISIBLE);
                    } else {
                        item_l_price.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(leftModel.volume)) {
                        item_l_sale_count.setText(leftModel.volume);
                        item_l_sale_count.setVisibility(View.VISIBLE);
                    } else {
                        item_l_sale_count.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(leftModel.couponMoney)) {
                        item_l_coupons.setText(leftModel.couponMoney + "元券");
                        item_l_coupons.setVisibility(View.VISIBLE);
                    } else {
                        item_l_coupons.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(leftModel.commissionMoney)) {
                        item_l_commission.setText("预计收益 ¥" + leftModel.commissionMoney);
                        item_l_commission.setVisibility(View.VISIBLE);
                    } else {
                        item_l_commission.setVisibility(View.GONE);
                    }
                    // Without a picture URL the placeholder is set directly, so a recycled view
                    // does not keep the previous product's image.
                    if (!TextUtils.isEmpty(leftModel.picUrl)){
                        GlideUtils.loadImage(mContext, leftModel.picUrl, R.mipmap.loading_default_img, item_l_img);
                    } else {
                        item_l_img.setImageResource(R.mipmap.loading_default_img);
                    }
                }else{
                    // Hiding the container with GONE removes the whole left card from layout.
                    item_l_container.setVisibility(View.GONE);
                }
                // Mirrors the left-hand block field for field, using the right-hand views.
                if (item.rightGoods != null){
                    rightModel = item.rightGoods;
                    item_r_container.setVisibility(View.VISIBLE);
                    item_r_container.setTag(item.rightGoods);

                    item_r_container.setOnClickListener((View view) -> {
                        GoodsModel model1 = (GoodsModel) view.getTag();
                        gotoDetail(model1);
                    });
                    if (!TextUtils.isEmpty(rightModel.title)){
                        item_r_name.setText(rightModel.title);
                        item_r_name.setVisibility(View.VISIBLE);
                    }else {
                        item_r_name.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(rightModel.price)){
                        item_r_market_price.setText("原价 ¥" + rightModel.price);
                        // OR-ing the flag keeps the paint's other flags, and repeating it on
                        // rebind has no further effect.
                        item_r_market_price.getPaint().setFlags(item_r_market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        item_r_market_price.setVisibility(View.VISIBLE);
                    }else {
                        item_r_market_price.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(rightModel.priceAfterCoupon)){
                        item_r_price.setText("¥" + rightModel.priceAfterCoupon);
                        item_r_price.setVisibility(View.VISIBLE);
                    }else {
                        item_r_price.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(rightModel.volume)){
                        item_r_sale_count.setText(rightModel.volume);
                        item_r_sale_count.setVisibility(View.VISIBLE);
                    }else {
                        item_r_sale_count.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(rightModel.couponMoney)){
                        item_r_coupons.setText(rightModel.couponMoney + "元券");
                        item_r_coupons.setVisibility(View.VISIBLE);
                    }else {
                        item_r_coupons.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(rightModel.commissionMoney)){
                        item_r_commission.setText("预计收益 ¥" + rightModel.commissionMoney);
                        item_r_commission.setVisibility(View.VISIBLE);
                    }else {
                        item_r_commission.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(rightModel.picUrl)){
                        GlideUtils.loadImage(mContext, rightModel.picUrl, R.mipmap.loading_default_img, item_r_img);
                    } else {
                        item_r_img.setImageResource(R.mipmap.loading_default_img);
                    }
                }else {
                    item_r_container.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Goes to the goods detail page, passing goods_id and item_id as extras, only when Session
         * reports a login; otherwise it opens the login screen and the chosen goods is not passed
         * on.
         */
        private void gotoDetail(GoodsModel model1){
            if (Session.isLogin()) {
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("goods_id",model1.id);
                intent.putExtra("item_id",model1.itemId);
                // FLAG_ACTIVITY_NEW_TASK allows startActivity to succeed even when mContext is not
                // an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }else {
                Intent intent = new Intent(mContext, LoginHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }

    }

}
