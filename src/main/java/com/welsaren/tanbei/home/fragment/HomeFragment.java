/*
 * Builds the home tab: a scrolling tab strip over a ViewPager whose pages are product lists, one
 * per entry in AppConfig.bannerCategory, plus a four-column category grid overlay that jumps to a
 * page. Nothing is paged until a StartupEevnt arrives with a non-empty category list. That event
 * reveals the category button, fills the grid and sets a fresh pager adapter. A SessionEvent with
 * code 1 or 2 rebuilds the adapter and returns to the first tab. EventBus registration happens
 * after the views are found and ends in onDestroy.
 */
package com.welsaren.tanbei.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.IndicatorViewPager;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.ScrollIndicatorView;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.slidebar.ColorBar;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.transition.OnTransitionTextListener;
import com.welsaren.common.ui.recyclerview.SpaceItemDecoration;
import com.welsaren.tanbei.AppConfig;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.common.base.utils.AndroidUtils;
import com.welsaren.tanbei.home.activity.SearchActivity;
import com.welsaren.tanbei.home.adapter.CategoryAdapter;
import com.welsaren.tanbei.home.event.StartupEevnt;
import com.welsaren.tanbei.home.fragment.base.MainTabFragment;
import com.welsaren.tanbei.session.event.SessionEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends MainTabFragment {
    private IndicatorViewPager indicatorViewPager;
    /**
     * True while the category overlay is shown; only showCategoryView flips it.
     */
    private boolean isShowCategory;
    private View category_btn;
    private RecyclerView category_list_view;
    private CategoryAdapter categoryAdapter;
    private View category_container;
    private ViewPager viewPager;
    private MyAdapter adapter;

    public static HomeFragment getInstance() {
        Bundle bundle = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.home_fragment_layout);
        viewPager = (ViewPager) findViewById(R.id.moretab_viewPager);
        ScrollIndicatorView scrollIndicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(0xffc73f37, Color.BLACK).setSize(15.400001f, 14));
        scrollIndicatorView.setScrollBar(new ColorBar(getActivity(), 0xffc73f37, 6));
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
        category_btn = findViewById(R.id.category_btn);
        // Stays hidden until the startup event supplies categories.
        category_btn.setVisibility(View.INVISIBLE);

        category_container = findViewById(R.id.category_container);
        category_list_view = (RecyclerView) findViewById(R.id.category_list_view);

        // Category grid: four columns, vertical, with 1dp spacing between items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4, LinearLayoutManager.VERTICAL, false);
        SpaceItemDecoration categorySpace = new SpaceItemDecoration(AndroidUtils.dip2px(getApplicationContext(), 1));
        categorySpace.setNeedSpaceTop(false);
        category_list_view.setLayoutManager(gridLayoutManager);
        categoryAdapter = new CategoryAdapter(getActivity());
        category_list_view.addItemDecoration(categorySpace);
        category_list_view.setAdapter(categoryAdapter);

        category_btn.setOnClickListener(v -> showCategoryView());
        category_container.setOnClickListener(v -> showCategoryView());
        // Jumps to the matching page without animation, then toggles the overlay closed, since it
        // is open when an item is tapped.
        categoryAdapter.setOnItemClickListener((parent, itemView, position, id) -> {
            indicatorViewPager.setCurrentItem(position, false);
            showCategoryView();
        });

        try {
            // EventBus throws if an object is registered twice, so this check guards repeated
            // calls.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.search_bar).setOnClickListener(v -> {
            //搜搜
            startActivity(new Intent(getActivity(), SearchActivity.class));
        });
    }

    /**
     * Toggles the overlay. The button, the overlay's backdrop and a grid pick all route here.
     */
    private void showCategoryView() {
        if (isShowCategory) {
            category_container.setVisibility(View.GONE);
            isShowCategory = false;
        } else {
            category_container.setVisibility(View.VISIBLE);
            isShowCategory = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startupLoadFinish(final StartupEevnt startupEevnt) {
        // Requires a non-empty category list, because getCount and every tab read
        // AppConfig.bannerCategory directly.
        if (startupEevnt != null && AppConfig.bannerCategory != null && AppConfig.bannerCategory.size() > 0) {
            category_btn.setVisibility(View.VISIBLE);
            categoryAdapter.updateData(AppConfig.bannerCategory);

            // A new adapter is set instead of notifying the old one. getItemPosition reports every
            // page unchanged, so existing pages would not be rebuilt.
            adapter = new MyAdapter(getChildFragmentManager());
            indicatorViewPager.setAdapter(adapter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginHandler(final SessionEvent sessionEvent) {
        // Codes 1 and 2 rebuild all pages from the current category list and return to tab 0;
        // other codes are ignored.
        if (sessionEvent.code == 2 || sessionEvent.code == 1) {
            adapter = new MyAdapter(getChildFragmentManager());
            indicatorViewPager.setAdapter(adapter);
            indicatorViewPager.setCurrentItem(0, false);
            categoryAdapter.updateData(AppConfig.bannerCategory);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Matches the registration in onCreateViewLazy; failures are only logged.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Reads the shared list live, so the page count follows whatever
            // AppConfig.bannerCategory holds.
            return AppConfig.bannerCategory.size();
        }

        @Override
        public int getItemPosition(Object object) {
            //这是ViewPager适配器的特点,有两个值 POSITION_NONE，POSITION_UNCHANGED,
            //POSITION_UNCHANGED 表示数据没变化不用更新
            return PagerAdapter.POSITION_UNCHANGED;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses a recycled tab view when one is given. tab_top must inflate to a TextView for
            // the cast below.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(AppConfig.bannerCategory.get(position).name);

            int textWidth = getTextWidth(textView);
            // The width is the text width times 1.3 plus 8dp. For example, 40px of text gives 52px
            // plus 8dp converted to pixels.
            textView.setWidth((int) (textWidth * 1.3f) + AndroidUtils.dip2px(getActivity(), 8));

            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            ProductListFragment categoryFragment = new ProductListFragment();
            Bundle bundle = new Bundle();

            // Type 1 and type 2 map to the fixed ids "jingxuan" and "like"; any other type passes
            // the category's own id to ProductListFragment.
            if (AppConfig.bannerCategory.get(position).type == 1) {
                bundle.putString("category_id", "jingxuan");
            } else if (AppConfig.bannerCategory.get(position).type == 2) {
                bundle.putString("category_id", "like");
            } else {
                bundle.putString("category_id", AppConfig.bannerCategory.get(position).id);
            }

            categoryFragment.setArguments(bundle);
            return categoryFragment;
        }

        //获取指定TextView文字宽度
        private int getTextWidth(TextView textView) {
            if (textView == null) return 0;
            Rect bounds = new Rect();
            String text = textView.getText().toString();
            Paint paint = textView.getPaint();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Adding bounds.left makes the width run from the drawing origin to the right edge of
            // the text, including any leading offset.
            int width = bounds.left + bounds.width();
            return width;
        }
    }
}
