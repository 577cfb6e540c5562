/*
 * A footer view that inflates view_footer into itself and switches its hint text, progress bar and
 * end-of-list block between ready, loading, normal and no-more looks. hide and show collapse or
 * restore the content block's height without removing it. hintText holds the text the normal state
 * shows, so setHintText changes what later normal states display.
 */
package com.welsaren.common.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsaren.ui.R;

/**
 * LoadMore布局,现在默认在Footer的位置
 */
public class LoadMoreView extends RelativeLayout {

    /**
     * Starts as the footer_hint_normal string. setState shows it for any state other than ready or
     * loading.
     */
    String hintText;
    private View mContentView;
    private View mProgressBar;
    private RelativeLayout endView;
    private TextView mHintView;
    private TextView mEndTextView;
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;


    public LoadMoreView(Context context) {
        super(context);
        initView(context);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    //隐藏
    public void hide() {
        // The cast to RelativeLayout.LayoutParams holds only while the content block's parent in
        // view_footer is a RelativeLayout.
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = 0;
        mContentView.setLayoutParams(lp);
    }
    public void endProgress() {
        mProgressBar.setVisibility(GONE);
    }

    //开始加载
    public void loading() {
        // Unlike normal, loading also hides the end block, so a footer showing the no-more look
        // goes back to a spinner.
        mHintView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        endView.setVisibility(View.GONE);
    }

    //准备加载
    public void normal() {
        // normal leaves the end block as it was, hidden or shown.
        mHintView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    //显示
    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.view_footer, this);
        mContentView = findViewById(R.id.xlistview_footer_content);
        mProgressBar = findViewById(R.id.xlistview_footer_progressbar);
        mHintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
        endView = (RelativeLayout) findViewById(R.id.xlistview_footer_no_more);
        mEndTextView = (TextView) findViewById(R.id.text);
        hintText=context.getString(R.string.footer_hint_normal);
    }

    /**
     * Negative heights are ignored.
     */
    public void setBottomMargin(int height) {
        if (height < 0)
            return;
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        return lp.bottomMargin;
    }
    public void setEndText(CharSequence text) {
        mEndTextView.setText(text);
    }

    /**
     * The progress bar is hidden in both cases, which ends any loading look.
     */
    public void showEndView(boolean show) {
        mProgressBar.setVisibility(GONE);
        if(show){
            mEndTextView.setVisibility(VISIBLE);
            endView.setVisibility(View.VISIBLE);
        }else{
            mEndTextView.setVisibility(GONE);
            endView.setVisibility(View.GONE);
        }
    }

    public void setHintText(String text) {
        hintText = text;
        mHintView.setText(text);
    }


    /**
     * Each state starts with the hint and progress bar hidden. Any value other than STATE_READY or
     * STATE_LOADING falls through to the normal look, which uses hintText.
     */
    public void setState(int state) {
        mHintView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mHintView.setVisibility(View.GONE);
        if (state == STATE_READY) {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(R.string.footer_hint_ready);
        } else if (state == STATE_LOADING) {
            mProgressBar.setVisibility(View.VISIBLE);
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(R.string.footer_hint_lazy_loading);
            endView.setVisibility(View.GONE);
        } else {
            mHintView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mHintView.setText(hintText);
        }
    }
}
