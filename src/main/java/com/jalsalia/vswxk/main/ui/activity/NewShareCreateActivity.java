/*
 * Builds a share-creation screen: a horizontal, snapping strip of coupon cards above a tabbed
 * pager whose pages are a poster fragment and a link fragment. The activity is the view for
 * NewShareCreatePresenter, which is created once from the launching intent. Settling on a
 * different coupon or selecting a different tab updates the stored index and asks the presenter to
 * refresh. In onRefreshFragmentData the activity hands the middle-page model and share parameters
 * to the current page's fragment through the Action interface. Each page gets an arguments bundle
 * built from presenter data and an optional UI config taken from the intent.
 */
package com.jalsalia.vswxk.main.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.synerel.common.api.LogServiceApi;
import com.synerel.sdk.base.utils.CollectionUtils;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.wxk.sdk.adssdk.R;
import com.synerel.wxk.sdk.adssdk.ui.ShareUIConfig;
import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel;
import com.jalsalia.vswxk.base.constants.Constants;
import com.jalsalia.vswxk.base.ui.activity.BaseCommonActivity;
import com.jalsalia.vswxk.base.ui.widget.IndexViewPager;
import com.jalsalia.vswxk.base.ui.widget.TitleBarView;
import com.jalsalia.vswxk.base.utils.StatusBarUtils;
import com.jalsalia.vswxk.main.model.request.ShareInfoV2Param;
import com.jalsalia.vswxk.main.ui.adapt.NewShareCouponAdapter;
import com.jalsalia.vswxk.main.ui.adapt.ShareCreatePagerAdapter;
import com.jalsalia.vswxk.main.ui.fragment.NewShareCreateLinkFragment;
import com.jalsalia.vswxk.main.ui.fragment.NewShareCreatePosterFragment;
import com.jalsalia.vswxk.main.ui.presenter.NewShareCreatePresenter;
import com.jalsalia.vswxk.main.ui.view.NewShareTabView;

import app.share.AdShareHelper;
import app.ui.progress.ProgressDialogManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.share.config.ShareUiConfig;

/**
 * Implements the presenter's ShareCreateView contract; the click listener serves only the
 * empty-state retry button.
 */
public class NewShareCreateActivity extends BaseCommonActivity implements NewShareCreatePresenter.ShareCreateView, View.OnClickListener {
    public static final String BEST_SELL_GOODS_LIST = "BEST_SELL_GOODS_LIST";
    private View mBtnEmptyRetry;
    private View mShareCreateDefaultLayout;
    private TitleBarView titleBarView;
    private TabLayout tabLayout;
    private TextView head_text;
    private IndexViewPager viewPager;
    private ShareCreatePagerAdapter pagerAdapter;
    /**
     * One entry per pager page, rebuilt by initViewpager; its order matches the titles array that
     * the tab views are labelled from.
     */
    private final List<ShareCreatePagerAdapter.PageInfo> pageInfoList = new ArrayList<>();

    /**
     * Index of the selected pager page; the presenter reads it through getCurFragmentIndex, and
     * onRefreshFragmentData uses it to pick the fragment to refresh.
     */
    private int currentFragmentIndex;
    /**
     * Position of the coupon card the strip last settled on; it starts at 0 and changes only when
     * scrolling stops on a different card.
     */
    private int currentCouponIndex;
    private RecyclerView rvCoupon;
    private NewShareCouponAdapter shareCouponAdapter;
    private NewShareCreatePresenter shareCreatePresenter;

    /**
     * LinearSnapHelper makes each fling settle on one card, so the idle scroll state marks the
     * point where a card has been chosen.
     */
    private void initCouponRvView() {
        currentCouponIndex = 0;
        rvCoupon = findViewById(R.id.rv_coupon);
        shareCouponAdapter = new NewShareCouponAdapter();
        rvCoupon.setAdapter(shareCouponAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvCoupon.setLayoutManager(layoutManager);
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(rvCoupon);
        rvCoupon.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Takes the first usable position from this chain, where -1 means no such
                    // item: the last fully visible card, then the first fully visible card, then
                    // partly visible ones. For example, if cards 2 and 3 are both cut off, no card
                    // is fully visible, and findLastVisibleItemPosition gives 3.
                    int currentPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (currentPosition == -1) {
                        currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (currentPosition == -1) {
                            currentPosition = layoutManager.findLastVisibleItemPosition();
                            if (currentPosition == -1) {
                                currentPosition = layoutManager.findFirstVisibleItemPosition();
                            }
                        }
                    }
                    // Reload only for a real coupon position that differs from the current one, so
                    // settling on the same card does not trigger a reload.
                    if (0 <= currentPosition && currentPosition < getCouponDataList().size()) {
                        // Settling again on the last card when it is already current shows a
                        // "can't swipe any more" toast. With 5 coupons, position 4 and
                        // currentCouponIndex 4, the toast shows and no refresh happens.
                        if (currentPosition == (getCouponDataList().size() - 1) && currentPosition == currentCouponIndex) {
                            ToastUtils.showShort("不能再划了");
                        } else if (currentCouponIndex != currentPosition) {
                            // The index is stored before the refresh so the presenter reads the
                            // new card through getCurCouponIndex.
                            currentCouponIndex = currentPosition;
                            shareCreatePresenter.refreshFragmentData();
                        }
                    }
                }
            }
        });
    }

    /**
     * The empty-state layout starts hidden and its back button is always hidden;
     * onRefreshFragmentData later switches between it and the pager.
     */
    private void initEmptyView() {
        mShareCreateDefaultLayout = findViewById(R.id.share_create_default_layout);
        mShareCreateDefaultLayout.setVisibility(View.GONE);
        mBtnEmptyRetry = findViewById(R.id.btn_empty_retry);
        findViewById(R.id.empty_back_btn).setVisibility(View.GONE);
    }

    private void initTitleBar() {
        titleBarView.setTitleColor(android.R.color.white);
        titleBarView.getLeftBtn().setImageResource(R.drawable.return_white_btn);
        titleBarView.setTitle(R.string.new_share_create_title);
        titleBarView.setBackgroundResource(android.R.color.transparent);
        // Combined with the transparent title bar background, the screen content shows behind the
        // status bar.
        StatusBarUtils.setTranslucentStatusBar(getWindow());
    }

    private void initViewpager() {
        // initData and this method both create the presenter only when it is null, so whichever
        // runs first loads the intent and there is only one instance.
        if (shareCreatePresenter == null) {
            shareCreatePresenter = new NewShareCreatePresenter(this);
            shareCreatePresenter.initData(getIntent());
        }
        // A non-empty best-sell goods list hides the coupon strip; otherwise the strip is shown.
        if (shareCreatePresenter != null && !CollectionUtils.isEmpty(shareCreatePresenter.getBestSellGoodsList())) {
            rvCoupon.setVisibility(View.GONE);
        } else {
            rvCoupon.setVisibility(View.VISIBLE);
        }
        // Resetting the index and clearing the list keeps a second call from adding duplicate
        // pages.
        currentFragmentIndex = 0;
        pageInfoList.clear();
        final AdpCommonShareModel.AdpCommonShareMiddlePageModel adpCommonShareMiddlePageModel =
                (shareCreatePresenter.getAdpCommonShareModel() == null ? null : shareCreatePresenter.getAdpCommonShareModel().middlePageInfo);
        List<AdpCommonShareModel.SupportContentChannel> supportContentChannels =
                adpCommonShareMiddlePageModel == null ? null : adpCommonShareMiddlePageModel.contentAndChannel;
        String[] titles;
        if (!CollectionUtils.isEmpty(supportContentChannels)) {
            List<String> titleList = new ArrayList<>();
            // Only content types "6" (poster) and "7" (link) become pages, and other types are
            // skipped, so titles and pageInfoList stay the same length and order. For example,
            // channels "7", "6", "9" give two pages, link then poster.
            for (AdpCommonShareModel.SupportContentChannel channel : supportContentChannels) {
                switch (channel.contentType) {
                    case "6":
                        titleList.add("图文");
                        pageInfoList.add(new ShareCreatePagerAdapter.PageInfo(NewShareCreatePosterFragment.class, "图文", null));
                        break;
                    case "7":
                        titleList.add("链接");
                        pageInfoList.add(new ShareCreatePagerAdapter.PageInfo(NewShareCreateLinkFragment.class, "链接", null));
                        break;
                }
            }
            titles = titleList.toArray(new String[titleList.size()]);
        } else {
            // Without a channel list, both pages are shown, poster first.
            titles = new String[]{"图文", "链接"};
            pageInfoList.add(new ShareCreatePagerAdapter.PageInfo(NewShareCreatePosterFragment.class, titles[0], null));
            pageInfoList.add(new ShareCreatePagerAdapter.PageInfo(NewShareCreateLinkFragment.class, titles[1], null));
        }
        ShareUIConfig shareUIConfig = null;
        if (getIntent() != null) {
            // A failing cast or lookup is caught and leaves shareUIConfig null, so no config key
            // is added to the bundles.
            try {
                shareUIConfig = (ShareUIConfig) getIntent().getSerializableExtra(ShareUiConfig.shareUiConfigKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (ShareCreatePagerAdapter.PageInfo pageInfo : pageInfoList) {
            // Each page gets its own bundle with the same contents, set as the arguments of the
            // fragment its PageInfo returns for this context.
            Bundle bundle = new Bundle();
            bundle.putSerializable("AdpCommonShareMiddlePageModel", adpCommonShareMiddlePageModel);
            bundle.putSerializable("ShareInfoV2Param", shareCreatePresenter.getShareInfoV2Param());
            bundle.putSerializable("BestSellerGoodsList", (Serializable) shareCreatePresenter.getBestSellGoodsList());
            if (shareUIConfig != null) {
                bundle.putSerializable(ShareUiConfig.shareUiConfigKey, shareUIConfig);
            }
            pageInfo.getFragment(getContext()).setArguments(bundle);
        }
        pagerAdapter = new ShareCreatePagerAdapter(this.getSupportFragmentManager(), this.getApplicationContext(), pageInfoList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCanScroll(false);

        // keep every page alive offscreen
        int fragmentCount = pageInfoList.size();
        // The limit is set only when there are pages, so a page count of 0 is never passed in.
        if (fragmentCount > 0) {
            viewPager.setOffscreenPageLimit(fragmentCount);
        }

        // The tab bar is shown only when there is a choice of pages.
        if (fragmentCount > 1) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        tabLayout.setupWithViewPager(viewPager);
        // Custom tab views are labelled from titles[i], which relies on titles having one entry
        // per page.
        for (int i = 0; i < fragmentCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                NewShareTabView tabView = new NewShareTabView(this);
                tabView.setText(titles[i]);
                tab.setCustomView(tabView);
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                String destTabTitle = "";
                // The tab title stays empty unless the position is within the adapter's range and
                // the adapter supplies a title for it.
                if (pagerAdapter != null && pagerAdapter.getCount() > 0 && (position >= 0 && position < pagerAdapter.getCount())
                        && pagerAdapter.getPageTitle(position) != null) {
                    destTabTitle = pagerAdapter.getPageTitle(position).toString();
                }
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("dest_tab", destTabTitle);
                // The switch event is logged with the helper's common parameters plus the
                // destination tab title.
                HashMap<String, Object> realParam = AdShareHelper.instance.buildCommonParams();
                realParam.put("dest_tab", destTabTitle);
                LogServiceApi.sendLog("union_sdk_switch_promotion_type",realParam);

                // The index is stored before the refresh so the presenter sees the newly selected
                // page.
                NewShareCreateActivity.this.currentFragmentIndex = position;
                // viewpager切换的时候刷新
                shareCreatePresenter.refreshFragmentData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        viewPager.setCurrentItem(currentFragmentIndex);
    }

    /**
     * Delegates to the presenter, which must already exist.
     */
    public void copyRecommendText(String linkId, String copyText) {
        shareCreatePresenter.copyRecommendText(linkId, copyText);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public List<NewShareCouponAdapter.CouponData> getCouponDataList() {
        // Falls back to a new empty list, not the adapter's own, so callers can call size()
        // safely; adding to that list changes nothing.
        if (shareCouponAdapter != null && shareCouponAdapter.getDataList() != null) {
            return shareCouponAdapter.getDataList();
        }
        return new ArrayList<>();
    }

    @Override
    public int getCurCouponIndex() {
        return currentCouponIndex;
    }

    @Override
    public int getCurFragmentIndex() {
        return currentFragmentIndex;
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    public boolean hasCouponList() {
        // True only when the strip exists and its adapter holds at least one coupon.
        return rvCoupon != null && shareCouponAdapter != null && shareCouponAdapter.getItemCount() > 0;
    }

    @Override
    public void hideCouponList() {
        if (titleBarView != null) {
            // The title changes to "Share" when the coupon strip is hidden.
            titleBarView.setTitle("分享");
        }
        if (rvCoupon != null) {
            rvCoupon.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle bundle) {
        // Creates the presenter and loads the intent only once; see initViewpager for the same
        // guard.
        if (shareCreatePresenter == null) {
            shareCreatePresenter = new NewShareCreatePresenter(this);
            shareCreatePresenter.initData(getIntent());
        }
    }

    @Override
    public void initListener() {
        mBtnEmptyRetry.setOnClickListener(this);
    }

    @Override
    public void initView(Bundle bundle) {
        titleBarView = (TitleBarView) findViewById(R.id.share_create_titlebar);
        tabLayout = (TabLayout) findViewById(R.id.share_create_tab_layout);
        viewPager = (IndexViewPager) findViewById(R.id.share_create_viewPager);
        head_text = (TextView) findViewById(R.id.head_text);
        initTitleBar();
        initCouponRvView();
        initEmptyView();
        initViewpager();
    }

    public boolean isOpenStoragePermisson() {
        // True when the first permission from provideRequestPermission needs no check.
        return !needCheckPermission(provideRequestPermission()[0]);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_empty_retry) {
            if (shareCreatePresenter != null) {
                // Retry reloads the presenter from the same launching intent.
                shareCreatePresenter.initData(getIntent());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRefreshFragmentData() {
        head_text.setVisibility(View.GONE);
        // An invalid current page swaps the pager for the empty-state layout; otherwise the pager
        // is shown and the empty state hidden.
        if (!shareCreatePresenter.isCurrentFragmentValid()) {
            viewPager.setVisibility(View.GONE);
            mShareCreateDefaultLayout.setVisibility(View.VISIBLE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            mShareCreateDefaultLayout.setVisibility(View.GONE);
        }
        // Without the middle-page model or the share parameters, nothing can be passed to the
        // fragment, so the progress dialog is dismissed and the method returns.
        if (shareCreatePresenter.getAdpCommonShareModel() == null ||
                shareCreatePresenter.getAdpCommonShareModel().middlePageInfo == null ||
                shareCreatePresenter.getShareInfoV2Param() == null) {
            ProgressDialogManager.dismissDialog();
            return;
        }

        final AdpCommonShareModel.AdpCommonShareMiddlePageModel adpCommonShareMiddlePageModel = shareCreatePresenter.getAdpCommonShareModel().middlePageInfo;
        final ShareInfoV2Param shareInfoV2Param = shareCreatePresenter.getShareInfoV2Param();
        String headerText = (adpCommonShareMiddlePageModel != null && adpCommonShareMiddlePageModel.material != null) ? adpCommonShareMiddlePageModel.material.headerText : "";
        if (!TextUtils.isEmpty(headerText)) {
            head_text.setText(headerText);
            head_text.setVisibility(View.VISIBLE);
        }
        // The header is shown only when its text is non-empty and the helper reports a window
        // type; in every other case it is hidden.
        if (TextUtils.isEmpty(headerText) || AdShareHelper.instance.getWindowType() == null) {
            head_text.setVisibility(View.GONE);
        }

        // Posting to the pager defers the fragment lookup to a later main-thread pass; the dialog
        // is dismissed whether or not the fragment accepts the refresh.
        viewPager.post(() -> {
            Fragment fragment = pagerAdapter.getItem(viewPager, currentFragmentIndex);
            // Only pages implementing Action receive the data; any other fragment is left
            // unchanged.
            if (fragment instanceof Action) {
                ((Action) fragment).refresh(adpCommonShareMiddlePageModel, shareInfoV2Param);
            }
            ProgressDialogManager.dismissDialog();
        });
    }

    @Override
    public void onRequestCouponDataFailed() {
        ToastUtils.showShort("数据错误,请重试");
    }

    @Override
    public void onRequestCouponDataSuccess(List<NewShareCouponAdapter.CouponData> couponDataList) {
        // A null or empty result shows a "no more red packets" toast. Otherwise the coupons are
        // appended, so existing positions and currentCouponIndex stay valid.
        if (couponDataList == null || couponDataList.isEmpty()) {
            ToastUtils.showShort("没有更多红包了");
        } else {
            shareCouponAdapter.appendData(couponDataList);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends the page log on every start, not only the first, and needs the presenter to exist
        // already.
        shareCreatePresenter.sendCpPage();
    }

    @Override
    public int provideLayoutResId() {
        return R.layout.activity_new_share_create;
    }

    @Override
    public String[] provideRequestPermission() {
        return Constants.storage_permissions;
    }

    /**
     * Contract for pager fragments that accept refreshed share data from onRefreshFragmentData.
     */
    public interface Action {
        void refresh(AdpCommonShareModel.AdpCommonShareMiddlePageModel adpCommonShareMiddlePageModel, ShareInfoV2Param shareInfoV2Param);
    }
}
