/*
 * Runs the search entry screen. A keyword comes from the search button or the keyboard search
 * action, is trimmed, and must not be empty. It is then saved to SearchHistory and opens
 * GoodsSearchListAcitivty along with the current searchType. The history row is rebuilt from
 * SearchHistory on every onResume, and keywords saved in between are prepended directly. The tab
 * pager's change listener keeps searchType up to date, and clearing the history asks for
 * confirmation first, then empties both the row and the store.
 */
package com.welsaren.tanbei.app.forms.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArraySet;
import androidx.viewpager.widget.ViewPager;

import com.welsaren.common.dialog.DialogBuilder;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.IndicatorViewPager;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.ScrollIndicatorView;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.transition.OnTransitionTextListener;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.helpers.SearchHistory;
import com.welsaren.tanbei.app.forms.adapter.TabPagerAdapter;
import com.welsaren.tanbei.base.widget.AutoNewLineLayout;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.log.TraceLog;
import com.welsaren.tanbei.common.base.utils.DensityUtils;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

public class GoodsSearchIndexActivity extends BaseActivity implements View.OnClickListener{

    /**
     * 用户输入搜索内容
     */
    private EditText searchContentView;

    /**
     * 搜索按钮
     */
    private TextView searchBtn;

    /**
     * 搜索历史记录列表
     */
    private AutoNewLineLayout historyList;

    /**
     * view pager
     */
    private ViewPager viewPager;

    /**
     * 标签
     */
    private IndicatorViewPager indicatorViewPager;

    /**
     * 搜索类型
     */
    private int searchType = 0;

    /**
     * 清除搜索内容
     */
    ImageView clearBtn;

    /**
     * 保存历史
     * @param keyword
     */
    private void saveHistory(String keyword) {
        // addKeyword reports whether the keyword was new, so a repeated keyword adds no second
        // history view.
        boolean newKeyword = SearchHistory.addKeyword(keyword);
        if (newKeyword) {
            addHistoryView(keyword);
        }
    }

    /**
     * 添加历史
     * @param keyword
     */
    private void addHistoryView(final String keyword) {
        TextView view = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_search_history_item_layout, null);
        view.setText(keyword);
        // The tag holds the keyword as typed, and the click reads it back. Unlike refreshHistory,
        // this path does not replace line breaks with spaces.
        view.setTag(keyword);
        view.setOnClickListener((v) -> {
            String tag = v.getTag().toString();
            openSearchList(tag);
        });
        // Index 0 places the new keyword before every keyword already shown.
        historyList.addView(view, 0);
    }

    /**
     * 刷新搜索历史
     */
    private void refreshHistory() {
        if (historyList.getChildCount() > 0) {
            historyList.removeAllViews();
        }
        final ArraySet<String> keywords = SearchHistory.getKeywords();
        if (keywords != null && keywords.size() > 0) {
            // The loop runs from the set's last index to its first and appends, so the highest
            // index is shown first. Keywords at indices 0, 1, 2 appear in the order 2, 1, 0.
            for (int i = keywords.size() - 1; i>= 0; i--) {
                if (historyList != null) {
                    TextView view = (TextView) LayoutInflater
                            .from(getApplicationContext()).inflate(
                                    R.layout.view_search_history_item_layout, null
                            );
                    final String keyword = keywords.valueAt(i);
                    //显示时换行符替换为空格
                    final String word = keyword.replaceAll("(\\r\\n|\\n|\\n\\r)"," ");
                    view.setText(word);
                    view.setTag(word);
                    // The view shows and is tagged with the space-replaced text, but a click
                    // searches with the original keyword.
                    view.setOnClickListener((v) -> {
                        openSearchList(keyword);
                    });
                    historyList.addView(view);
                }
            }
        }
    }

    /**
     * 清除所有
     */
    private void clearHistory() {
        // The row and the stored keywords are cleared together, so the next onResume does not
        // bring the keywords back.
        historyList.removeAllViews();
        SearchHistory.clearKeywords();
    }

    /**
     * 搜索功能
     */
    private void search() {
        // Whitespace-only input shows the warning string and neither saves nor opens anything. A
        // valid keyword is saved before the list opens.
        if (searchContentView != null
                && searchContentView.getText() != null
                && !TextUtils.isEmpty(searchContentView.getText().toString().trim())) {
            final String keyword = searchContentView.getText().toString().trim();
            saveHistory(keyword);
            openSearchList(keyword);
        } else {
            ToastUtils.showShort(getApplicationContext().getResources().getString(R.string.search_dialog_warn));
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.goods_search_index_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //初始化控件
        searchContentView = (EditText) findViewById(R.id.search_content_view);
        historyList = (AutoNewLineLayout) findViewById(R.id.search_history_list);
        searchBtn = (TextView) findViewById(R.id.search_btn);
        searchBtn.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.search_clean_btn).setOnClickListener(this);
        clearBtn = (ImageView) findViewById(R.id.clear_btn);
        clearBtn.setOnClickListener(this);
        //设置标签控件
        viewPager = (ViewPager) findViewById(R.id.empty_viewPager);
        ScrollIndicatorView indicatorView = (ScrollIndicatorView) findViewById(R.id.channel_tab_indicator);
        // Selected tab text is drawn in red and the others in grey, both at size 14. The scroll
        // bar is a ColorBar in the same red with a 2dp value converted to pixels.
        indicatorView.setOnTransitionListener(
                new OnTransitionTextListener().setColor(0xffc73f37, 0xff666666).setSize(14.0f,14.0f));
        indicatorView.setScrollBar(
                new com.welsaren.common.ui.indicatorViewPager.view.indicator.slidebar.ColorBar(
                        this, 0xffc73f37, DensityUtils.dpToPx(this, 2f)));
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        indicatorViewPager.setAdapter(
                new TabPagerAdapter(this, getSupportFragmentManager()));
//        返回选中的是哪个位置的index
        indicatorViewPager.setOnIndicatorPageChangeListener((int position, int prePosition) -> {
            TraceLog.debug(GoodsSearchIndexActivity.class, "当前选择的是： " + prePosition);
            // searchType takes the listener's prePosition argument, which the log line also
            // prints. openSearchList sends it as search_type.
            searchType = prePosition;
        });
        //点击回车搜索内容
        searchContentView.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Returning true consumes the search action; any other action falls back to default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        //监听输入框内容变化
        TextWatcher mTextWatch = new SearchIndexTextWatcher(this);
        searchContentView.addTextChangedListener(mTextWatch);
        //获取焦点
        requestInputFocus(this, searchContentView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.clear_btn:
                searchContentView.setText("");
                break;
            case R.id.search_btn:
                search();
                break;
            case R.id.search_clean_btn:
                // Only the positive button clears the history; the negative button just dismisses
                // the dialog.
                new DialogBuilder(this)
                        .setTitle(getApplicationContext().getResources().getString(R.string.del_history_dialog_title))
                        .setNegativeButton(getApplicationContext().getResources().getString(R.string.del_history_dialog_cancel_text), (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .setPositiveButton(getApplicationContext().getResources().getString(R.string.del_history_dialog_commit_text), (dialog, which) -> {
                            clearHistory();
                        }).getBuilder().show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        com.welsaren.tanbei.app.forms.view.SearchDialog.show(this);
        // Rebuilding on every resume makes the row match SearchHistory again after returning from
        // the list screen.
        refreshHistory();
    }

    /**
     * 获取焦点
     * @param act
     * @param et
     */
    public static void requestInputFocus(final Activity act, final EditText et) {
        // Making the field focusable in touch mode lets requestFocus succeed.
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE then asks the window to show the keyboard.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        act.getWindow().setSoftInputMode(WindowManager.
                LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void openSearchList(String keyword) {
        // search_type is 0 until the tab listener first sets searchType.
        Intent intent = new Intent(this, GoodsSearchListAcitivty.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("search_type", searchType);
        startActivity(intent);
    }
}
