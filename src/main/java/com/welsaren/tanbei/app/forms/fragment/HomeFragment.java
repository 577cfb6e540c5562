/*
 * Home tab that shows one product list page per banner category, with a scrolling tab strip above
 * and a toggleable grid of all categories. The pages, tab titles and grid all read AppConfig's
 * banner category list, and each handler rebuilds them from that same list. Views and adapters are
 * built in onCreateViewLazy, and then the fragment registers with EventBus. The sticky startup
 * event fills the tabs and grid, session events rebuild them, and string events jump to the page
 * whose category id matches. Tapping a grid cell selects that page and closes the grid.
 */
package com.welsaren.tanbei.app.forms.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.IndicatorViewPager;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.ScrollIndicatorView;
import com.welsaren.common.ui.recyclerview.SpaceItemDecoration;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.base.event.bean.StartupEevnt;
import com.welsaren.tanbei.base.event.bean.SessionEvent;
import com.welsaren.tanbei.app.event.StringEvent;
import com.welsaren.tanbei.app.forms.activity.MainActivity;
import com.welsaren.tanbei.app.forms.activity.goods.GoodsSearchIndexActivity;
import com.welsaren.tanbei.app.forms.adapter.TabAdapter;
import com.welsaren.tanbei.app.forms.fragment.base.MainTabFragment;
import com.welsaren.tanbei.app.model.CategoryModel;
import com.welsaren.tanbei.app.model.bean.AppConfig;
import com.welsaren.tanbei.common.base.utils.DensityUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends MainTabFragment {

	private IndicatorViewPager indicatorViewPager;
	private TabPagerAdapter adapter;
	private View category_btn;
	private TabAdapter tabAdapter;
	private View category_container;
	/**
	 * Tracks whether category_container is visible; showCategoryView keeps the two in step.
	 */
	private boolean isShowCategory;
	private ViewPager viewPager;

	private RecyclerView category_list_view;

	public static HomeFragment getInstance(){
		Bundle args = new Bundle();
		// Sets the "intent_boolean_lazyLoad" argument to false.
		args.putBoolean("intent_boolean_lazyLoad", false);
		HomeFragment fragment = new HomeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Toggles rather than only shows: called while the grid is open, it hides it.
	 */
	private void showCategoryView(){
		if (isShowCategory) {
			category_container.setVisibility(View.GONE);
			isShowCategory = false;
		} else {
			category_container.setVisibility(View.VISIBLE);
			isShowCategory = true;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void loginHandler(SessionEvent event) {
		int state = event.code;
		// Only session codes 1 and 2 trigger a rebuild; other codes are ignored.
		if (state == 2 || state == 1) {

			// A new pager adapter makes the pager build its pages again from the current category
			// list. The selection then goes back to the first page without animation.
			adapter = new TabPagerAdapter(getChildFragmentManager());
			indicatorViewPager.setAdapter(adapter);
			indicatorViewPager.setCurrentItem(0, false);

			AppConfig appConfig = AppConfig.getAppConfig();
			tabAdapter.setData(appConfig.getBannerCategory());
		}
	}

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.home_fragment_layout);

		viewPager = (ViewPager) findViewById(R.id.moretab_viewPager);
		ScrollIndicatorView indicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
		// The selected tab text is drawn in one color and the others in black, both at size 14.
		// The scroll bar uses the same color with 6 as its size argument.
		indicatorView.setOnTransitionListener(new com.welsaren.common.ui.indicatorViewPager.view.indicator.transition.TextTransitionListener().setColor(0XFFC73F37, 0XFF000000).setSize(14.0F, 14.0F));
		indicatorView.setScrollBar(new com.welsaren.common.ui.indicatorViewPager.view.indicator.slidebar.ColorScrollBar(getActivity(), 0XFFC73F37, 6));

		// Keeps one page on each side of the current one alive.
		viewPager.setOffscreenPageLimit(1);
		indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
		category_btn = findViewById(R.id.category_btn);
		// The category button stays hidden until the startup event finds a non-empty category
		// list.
		category_btn.setVisibility(View.INVISIBLE);

		category_container = findViewById(R.id.category_container);
		category_list_view = (RecyclerView) findViewById(R.id.category_list_view);

		// Four cells per row, scrolling vertically.
		GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
		SpaceItemDecoration mSpaceItemDecoration = new SpaceItemDecoration(DensityUtils.dip2px(getApplicationContext(), 1.0F));
		// Leaves 1dp of spacing between cells, with no extra space above the first row.
		mSpaceItemDecoration.setIncludeFirstTop(false);
		category_list_view.setLayoutManager(gridLayoutManager2);
		tabAdapter = new TabAdapter(getActivity());
		category_list_view.addItemDecoration(mSpaceItemDecoration);
		category_list_view.setAdapter(tabAdapter);

		category_btn.setOnClickListener(v -> showCategoryView());
		category_container.setOnClickListener(v -> showCategoryView());

		// The grid position is used as the page index, which holds because the grid and the pager
		// both read the same banner category list in order.
		tabAdapter.setOnItemClickListener((v, view, position, id) -> {
			// 切换Tab
			indicatorViewPager.setCurrentItem(position, false);
			showCategoryView();
		});
		// Registration comes after every view and adapter is set up, because an already posted
		// sticky StartupEevnt is delivered during register() and its handler uses category_btn,
		// tabAdapter and indicatorViewPager. The isRegistered check stops a second registration
		// when the view is created again.
		try {
			if (!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		findViewById(R.id.search_bar).setOnClickListener(v -> {
			Intent intent = new Intent(getActivity(), GoodsSearchIndexActivity.class);
			startActivity(intent);
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Exceptions are caught and printed, so an unregister without a prior register does
			// not crash.
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sticky, so an event posted before this fragment registered is still delivered once it
	 * registers.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void startupLoadFinish(StartupEevnt event) {
		if (event == null) {
			return;
		}
		AppConfig appConfig = AppConfig.getAppConfig();
		// With a null or empty list nothing changes: the button stays hidden and the pager is left
		// as it was.
		if(appConfig.getBannerCategory()!= null && appConfig.getBannerCategory().size() > 0){
			category_btn.setVisibility(View.VISIBLE);
			tabAdapter.setData(appConfig.getBannerCategory());

			adapter = new TabPagerAdapter(getChildFragmentManager());
			indicatorViewPager.setAdapter(adapter);

		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void switchTab(StringEvent event){
		// A null event or an empty value is ignored.
		if (event == null || TextUtils.isEmpty(event.getValue())) {
			return;
		}
		// Brings the home tab to the front in MainActivity before picking the page.
		Activity activity = getActivity();
		if(activity instanceof MainActivity){
			((MainActivity) activity).selectHomeTab();
		}
		int index = 0;
		List<CategoryModel> categoryModelList = AppConfig.getAppConfig().getBannerCategory();
		// The first category whose id equals the event value selects its page. With no match or a
		// null list, the current page is left unchanged and the initial index of 0 is not applied.
		for (int i = 0; categoryModelList != null && i < categoryModelList.size(); i++) {
			if(event.getValue().equals(categoryModelList.get(i).id)){
				index = i;
				indicatorViewPager.setCurrentItem(index, false);
				break;
			}
		}
	}

	private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter{

		public TabPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		/**
		 * Returns -1 for every page object.
		 */
		@Override
		public int getItemPosition(Object object) {
			return -1;
		}

		/**
		 * Returns the right edge of the text's bounds in pixels, as width plus left offset; a null
		 * view gives 0.
		 */
		private int measureTextWidth(TextView textView){
			if(textView == null){
				return 0;
			}
			Rect bounds = new Rect();
			String text = textView.getText().toString();
			Paint paint = textView.getPaint();
			paint.getTextBounds(text, 0, text.length(), bounds);
			int textWidth = bounds.width()+bounds.left;
			return textWidth;
		}

		@Override
		public View getViewForTab(int position, View view, ViewGroup container) {
			View mTextView = view;
			// A recycled tab view is reused, and only its text and width are updated.
			if (mTextView == null) {
				mTextView = getLayoutInflater().inflate(
						R.layout.tab_top, container, false);
			}
			TextView tabView = (TextView)mTextView;
			// Expects the category list to hold an entry for every position the pager asks for;
			// getCount is built from the same list.
			tabView.setText(AppConfig.getAppConfig().getBannerCategory().get(position).name);
			int textWidth = measureTextWidth(tabView);
			// Width is the text width scaled by 1.3 plus 8dp. For a text 40px wide with a left
			// offset of 2, this gives (int)(42 * 1.3) = 54 pixels plus 8dp converted to pixels.
			tabView.setWidth((int)(textWidth * 1.3f) + DensityUtils.dip2px(getActivity(), 8.0F));
			return mTextView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			Fragment commentFragment = new ProductListFragment();
			Bundle bundle = new Bundle();
			AppConfig appConfig = AppConfig.getAppConfig();
			// Type 1 pages get the fixed category id "jingxuan", type 2 pages get "like", and all
			// others get their own category id.
			if(appConfig.getBannerCategory().get(position).type == 1){
				bundle.putString("category_id", "jingxuan");
			}else if(appConfig.getBannerCategory().get(position).type == 2){
				bundle.putString("category_id", "like");
			}else{
				bundle.putString("category_id", appConfig.getBannerCategory().get(position).id);
			}
			commentFragment.setArguments(bundle);
			return commentFragment;
		}

		@Override
		public int getCount() {
			AppConfig appConfig = AppConfig.getAppConfig();
			// A null list means no pages and no tabs.
			if(appConfig.getBannerCategory() == null ){
				return 0;
			}
			return appConfig.getBannerCategory().size();
		}
	}

}
