/*
 * Lets the user type a search term, keeps a capped history of past terms in preferences, and opens
 * SearchProductListAcitivty with the chosen term. The history is a single preference string with
 * terms joined by "^^^" from oldest to newest. addHistory appends to that string and getList
 * rebuilds the history views from it, and both put the newest term first on screen. The keyboard's
 * search action or a tap on a history entry starts the results screen with the term as the
 * "keyword" extra. The clean button asks for confirmation before removing all entries and the
 * stored string.
 */
package com.welsaren.tanbei.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welsaren.common.ui.dialog.AppCompatDialogBuilder;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.utils.BaseConfig;
import com.welsaren.tanbei.common.base.utils.PreferenceUtils;
import com.welsaren.tanbei.home.view.SearchDialog;
import com.welsaren.tanbei.widget.AutoNewLineLayout;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private static final String SEARCH_LIST_KEY="search_list_data";
    /**
     * Once 20 or more terms are stored, the oldest is dropped before a new one is appended.
     */
    private static final int MAX_KEY_NUM=20;
    /**
     * Separator written between stored terms.
     */
    private static final String SEARCH_SPE="^^^";
    /**
     * The same separator escaped for String.split, which takes a regex in which "^" is an anchor.
     */
    private static final String SEARCH_SPLI="\\^\\^\\^";

    private View search_cancel;
    private View search_clean_btn;
    private EditText search_edit;

    private AutoNewLineLayout  search_history_list;

    @Override
    protected void initView(Bundle savedInstanceState) {
        search_cancel = findViewById(R.id.search_cancel);
        search_cancel.setOnClickListener(this);
        search_clean_btn = findViewById(R.id.search_clean_btn);
        search_clean_btn.setOnClickListener(this);
        search_edit = findViewById(R.id.search_edit);
        search_history_list = findViewById(R.id.search_history_list);
        final SearchActivity activity = this;
        // Only the search action is handled. Any other action returns false so the default
        // handling still applies.
        search_edit.setOnEditorActionListener((v,  actionId,  event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager)activity. search_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the term is saved and the results screen opens.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                activity.addHistory();
                return true;
            }
            return false;
        });
        // Runs at the end of initView so the edit field already has focus when the window appears.
        showSoftInputFromWindow(this,search_edit);
    }

    /**
     * Makes the field focusable, focuses it and sets the window's soft input mode to always
     * visible, so the keyboard opens along with the window.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void addHistory(){
        // Blank input is ignored: nothing is saved and no search starts.
        if(search_edit != null  && search_edit.getText() != null && !TextUtils.isEmpty(search_edit.getText().toString())){
            String newKey = search_edit.getText().toString();
            String jsonData = PreferenceUtils.getStringByKey(getApplicationContext(),SEARCH_LIST_KEY);
            if(!TextUtils.isEmpty(jsonData)){
                // Example: with 20 stored terms "t1^^^t2^^^…^^^t20", indexOf finds the separator
                // after t1 and substring keeps "t2^^^…^^^t20". Appending the new term brings the
                // count back to 20.
                if(jsonData.split(SEARCH_SPLI).length >= MAX_KEY_NUM){
                    int index = jsonData.indexOf(SEARCH_SPE);
                    jsonData = jsonData.substring(index+SEARCH_SPE.length());
                }
                // keyIsDupl stays true only when newKey matches no stored term. A repeated term is
                // therefore not stored again or added as a view, and the trimmed string above is
                // not saved either.
                boolean keyIsDupl = true;
                String[] keys = jsonData.split(SEARCH_SPLI);
                if(keys != null && keys.length >0){
                    for(String k:keys){
                        if(k.equals(newKey)){
                            keyIsDupl=false;
                            break;
                        }
                    }
                }
                if(keyIsDupl){
                    PreferenceUtils.addConfigInfo(getApplicationContext(),SEARCH_LIST_KEY,jsonData + SEARCH_SPE + newKey);
                    addHistoryListView(newKey);
                }
            }else{
                // With no stored history, the new term becomes the whole string.
                PreferenceUtils.addConfigInfo(getApplicationContext(),SEARCH_LIST_KEY,newKey);
                addHistoryListView(newKey);
            }
            // The search starts whether or not the term was new.
            startSearchProcess(newKey);
        }
    }

    private void addHistoryListView(String key){
        TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_search_history_item_layout,null);
        textView.setText(key);
        // The tag holds the term so the click listener can read it back from the clicked view.
        textView.setTag(key);
        final SearchActivity act=this;
        textView.setOnClickListener(v1 -> {
            act.startSearchProcess(v1.getTag().toString());
        });
        // Inserting at index 0 puts the newest term first, matching the order getList produces.
        search_history_list.addView(textView,0);
    }

    private void getList(){
        String jsonData = PreferenceUtils.getStringByKey(getApplicationContext(),SEARCH_LIST_KEY);
        if(!TextUtils.isEmpty(jsonData)){
            String[] keys = jsonData.split(SEARCH_SPLI);
            if(keys.length >0){
                // Stored terms are walked from last to first and appended, so the most recent
                // appears first.
                for(int i=keys.length-1;i>=0;i--){
                    if(search_history_list != null){
                        TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_search_history_item_layout,null);
                        textView.setText(keys[i]);
                        textView.setTag(keys[i]);
                        final SearchActivity act=this;
                        textView.setOnClickListener(v1 -> {
                            act.startSearchProcess(v1.getTag().toString());
                        });
                        search_history_list.addView(textView);
                    }
                }
            }
        }
    }

    private void startSearchProcess(String key){
        Intent intent =new Intent(this,SearchProductListAcitivty.class);
        intent.putExtra("keyword",key);
        startActivity(intent);
    }

    /**
     * Runs only from the confirm button of the clean dialog.
     */
    private void cleanHistory(){
        search_history_list.removeAllViews();
        PreferenceUtils.clean(SEARCH_LIST_KEY);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getList();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.search_clean_btn){
            final SearchActivity act=this;
            // The left button only dismisses the dialog, and the right button clears the history.
            new AppCompatDialogBuilder(this).title(getApplicationContext().getResources().getString(R.string.del_history_dialog_title))
                    .leftBtn(getApplicationContext().getResources().getString(R.string.del_history_dialog_cancel_text), (dialog, which) -> {
                        dialog.dismiss();
                    }).rightBtn(getApplicationContext().getResources().getString(R.string.del_history_dialog_commit_text), (dialog, which) -> {
                act.cleanHistory();
            }).builder().show();
        }
        if(v.getId()==R.id.search_cancel){
            finish();
        }
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_search_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // BaseConfig.isShow is a static flag shared with SearchProductListAcitivty. It is set
        // before the dialog is shown, so later resumes of either screen skip the dialog while it
        // stays true.
        if(!BaseConfig.isShow){
            BaseConfig.isShow=true;
            SearchDialog.showSearchDialog(this);
        }
    }
}
