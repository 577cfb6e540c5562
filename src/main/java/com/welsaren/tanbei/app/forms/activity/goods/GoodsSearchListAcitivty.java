/*
 * Runs a keyword goods search across tabbed pages, each page a SearchProductListFragment that is
 * told its tab index as "search_type". The activity never loads results itself. search() validates
 * the box text and posts a sticky SearchEvent on EventBus with the keyword, sort order, sort field
 * and current tab, and a tab change posts a non-sticky SearchEvent built from the stored keyword
 * and sort. The sort fields are shared state: the price and sales headers toggle them, while the
 * search button, the composite header, the keyboard search action and a new intent clear them
 * before searching. onDestroy removes both sticky event types so subscribers registered later do
 * not receive this screen's last search or display mode.
 */
package com.welsaren.tanbei.app.forms.activity.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.IndicatorViewPager;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.ScrollIndicatorView;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.slidebar.ColorBar;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.transition.OnTransitionTextListener;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.base.event.bean.SwitchModeEevnt;
import com.welsaren.tanbei.base.event.bean.SearchEvent;
import com.welsaren.tanbei.app.forms.adapter.TabPagerAdapter;
import com.welsaren.tanbei.app.forms.fragment.SearchProductListFragment;
import com.welsaren.tanbei.app.forms.view.DropDownMenuView;
import com.welsaren.tanbei.app.forms.view.SearchDialog;
import com.welsaren.tanbei.app.helpers.SearchHistory;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.log.TraceLog;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class GoodsSearchListAcitivty extends BaseActivity implements View.OnClickListener,
        DropDownMenuView.onMenuStateChangedListener {
    /**
     * Tab index: taken from the intent's "search_type" (0 if absent), then overwritten with the
     * selected tab on each search.
     */
    private int searchType = 0;
    /**
     * True while the list layout is active; it is flipped after the SwitchModeEevnt is posted, so
     * the event carries the mode before the switch.
     */
    private boolean listMode = true;
    private IndicatorViewPager indicatorViewPager;
    private ScrollIndicatorView tabIndicator;
    private ViewPager viewPager;
    private SearchPagerAdapter adapter;
    private ImageView switchBtn;
    ImageView clearBtn;
    private TextView ticketConditionTv;
    private TextView saleConditionTv;
    /**
     * Neutral sort icon with bounds set in initListener; resetSortState and both header handlers
     * depend on it being assigned there first.
     */
    private Drawable drawable;
    /**
     * Last submitted text, not the live box content; tab-change events reuse it, so unsubmitted
     * edits never reach them.
     */
    private String keyword;
    private EditText searchContentView;
    /**
     * "price" or "volume" after a header tap, null after a reset, which means the composite
     * (default) ordering.
     */
    private String sortField;
    /**
     * "asc" or "desc" alongside sortField, null after a reset.
     */
    private String sortOrder;

    @Override
    protected int provideLayoutResId() {
        return R.layout.goods_search_list_activity_layout;
    }

    /**
     * The keyboard is hidden before validation, so it closes even when the text is empty; empty or
     * blank input only shows a warning and leaves keyword, history and posted events untouched.
     */
    private void search() {
        // 隐藏软键盘, 收起键盘
        InputMethodManager imm = (InputMethodManager) searchContentView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchContentView.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        String text = searchContentView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort(getApplicationContext().getResources().getString(R.string.search_dialog_warn));
            return;
        }
        //设置搜索类型
        searchType = tabIndicator.getCurrentItem();
        // Posted sticky so a fragment that subscribes after this call still gets the latest
        // search; the last argument is true here and false in the tab-change event.
        EventBus.getDefault().postSticky(new SearchEvent(text, sortOrder, sortField, searchType, true));
        // keyword is updated only after a successful post, so a rejected empty search keeps the
        // previous keyword for tab switches.
        keyword = text;
        TraceLog.debug("TAG", "更换搜索内容：" + keyword);
        SearchHistory.addKeyword(keyword);
    }

    /**
     * Clears both sort fields and puts the neutral icon on both headers; callers use it before a
     * search that should use the default order.
     */
    private void resetSortState() {
        sortOrder = null;
        sortField = null;
        // 重置界面条件状态
        ticketConditionTv.setCompoundDrawables(null, null, drawable, null);
        saleConditionTv.setCompoundDrawables(null, null, drawable, null);
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public String getSortField() {
        return sortField;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);

        drawable = getResources().getDrawable(R.mipmap.default_order);
        // setCompoundDrawables draws nothing without bounds, so each icon gets bounds of its
        // minimum size here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        final Drawable up = getResources().getDrawable(R.mipmap.ascending_icon);
        up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
        final Drawable down = getResources().getDrawable(R.mipmap.descending_icon);
        down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
        findViewById(R.id.view_composite_condition).setOnClickListener(this);
        // Trace from a reset state: sortField null, so it becomes "price" with "asc", and the flip
        // below makes it "desc" with the down icon; a second tap gives "asc" with the up icon, and
        // so on.
        findViewById(R.id.view_ticket).setOnClickListener(v -> {
            TraceLog.debug("Tag", "选项：" + sortField);
            if (!"price".equals(sortField)) {
                // 切换为券后价
                sortOrder = "asc";
                sortField =  "price";
            }
            // The other header returns to the neutral icon so only one header shows a direction.
            saleConditionTv.setCompoundDrawables(null, null, drawable, null);
            // 切换排序
            if ("asc".equals(sortOrder)) {
                sortOrder = "desc";
                ticketConditionTv.setCompoundDrawables(null, null, down, null);
            } else {
                sortOrder = "asc";
                ticketConditionTv.setCompoundDrawables(null, null, up, null);
            }
            search();
        });
        // Same toggle for "volume"; coming from a price sort it restarts at "asc" and the flip
        // makes the first sales tap descending.
        findViewById(R.id.view_sales).setOnClickListener(v -> {
            TraceLog.debug("Tag", "选项：" + sortField);
            if (!"volume".equals(sortField)) {
                // 切换为销量
                sortOrder = "asc";
                sortField =  "volume";
            }
            ticketConditionTv.setCompoundDrawables(null, null, drawable, null);
            // 切换排序
            if ("asc".equals(sortOrder)) {
                sortOrder = "desc";
                saleConditionTv.setCompoundDrawables(null, null, down, null);
            } else {
                sortOrder = "asc";
                saleConditionTv.setCompoundDrawables(null, null, up, null);
            }
            search();
        });

        clearBtn.setOnClickListener(this);
        // With listMode true the button shows switch_list and posts SwitchModeEevnt(true), then
        // listMode becomes false; the sticky post lets pages created later read the current mode.
        switchBtn.setOnClickListener(v -> {
            if (listMode) { //当前为列表模式 -> 显示图标
                switchBtn.setImageResource(R.mipmap.switch_list);
            } else {
                switchBtn.setImageResource(R.mipmap.switch_diagram);
            }
            EventBus.getDefault().postSticky(new SwitchModeEevnt(listMode));
            listMode = !listMode;
        });
        // Only the IME search action is consumed (true) and always searches with the default
        // order; other actions return false so the editor handles them.
        searchContentView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                resetSortState();
                search();
                return true;
            }
            return false;
        });
        searchContentView.addTextChangedListener(new SearchListTextWatcher(this));

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The intent chooses the starting tab and prefills the box, but no search is posted here;
        // a search needs a button, header or keyboard action.
        searchType = getIntent().getIntExtra("search_type", 0);
        keyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            searchContentView.setText(keyword);
        }

        // Selected and unselected tab text share a size of 14 and differ only in color.
        tabIndicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(0xFFC73F37, Color.BLACK).setSize(14f, 14f));
        tabIndicator.setScrollBar(new ColorBar(this, 0xFFC73F37, 6));

        // Keeps up to three pages on each side of the current one alive, so their fragments are
        // not destroyed when the user changes tabs.
        viewPager.setOffscreenPageLimit(3);

        indicatorViewPager = new IndicatorViewPager(tabIndicator, viewPager);
        adapter = new SearchPagerAdapter(this, getSupportFragmentManager());
        indicatorViewPager.setAdapter(adapter);
        indicatorViewPager.setCurrentItem(searchType, false);

        // Fires only on an actual change of tab, and the event uses the stored keyword and sort
        // rather than the edit box.
        indicatorViewPager.setOnIndicatorPageChangeListener((preItem, currentItem) -> {
            if (preItem != currentItem) {
                EventBus.getDefault().post(new SearchEvent(keyword, sortOrder, sortField, currentItem, false));
            }
        });
    }

    /**
     * These lookups must happen before initListener and initData, which dereference every one of
     * these fields.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        searchContentView = findViewById(R.id.search_content_view);
        clearBtn = findViewById(R.id.clear_btn);
        tabIndicator = findViewById(R.id.tab_indicator);
        viewPager =  findViewById(R.id.viewPager);
        ticketConditionTv =  findViewById(R.id.view_ticket_condition);
        saleConditionTv =  findViewById(R.id.view_sales_condition);
        switchBtn =  findViewById(R.id.switch_btn);
    }

    @Override
    public void onMenuStateChanged(boolean menuShown) {

    }

    @Override
    public void onClick(View v) {
        // The search button and the composite header share one path: clear the sort, then search.
        // Clear only empties the box and posts nothing.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.clear_btn:
                searchContentView.setText("");
                break;
            case R.id.search_btn :
            case R.id.view_composite_condition:
                resetSortState();
                search();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().removeStickyEvent(SwitchModeEevnt.class);
        EventBus.getDefault().removeStickyEvent(SearchEvent.class);
    }

    /**
     * When a new intent reaches this instance, the intent's tab is selected and the search button
     * is clicked. An empty "keyword" extra leaves the old box text in place, and that old text is
     * what gets searched; a missing keyword with a blank box only shows the warning.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        searchType = intent.getIntExtra("search_type", 0);

        keyword = intent.getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            searchContentView.setText(keyword);
        }

        // Redundant with the reset inside the search button's click, but it also restores the
        // header icons before the tab changes.
        resetSortState();

        indicatorViewPager.setCurrentItem(searchType, false);
        findViewById(R.id.search_btn).performClick();

    }

    @Override
    protected void onResume() {
        super.onResume();
        SearchDialog.show(this);
    }

    /**
     * Creates a new fragment for each requested position and passes the position as "search_type",
     * the same index that searchType and SearchEvent use.
     */
    private class SearchPagerAdapter extends TabPagerAdapter {

        public SearchPagerAdapter(Activity activity, FragmentManager fragmentManager) {
            super(activity, fragmentManager);
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("search_type", position);
            Fragment fragment = new SearchProductListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
