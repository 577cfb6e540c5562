/*
 * Builds a centred dialog whose content is a title, a message that may be styled text, and either
 * a two-button container or a single submit button. mIsTwoBtn chooses the button layout, and only
 * the first constructor can set it to false. Each constructor stores its arguments and calls init,
 * which inflates the layout and shows or hides views by which strings are non-empty. init wires a
 * button's click only when that button has a label, then sizes the window. Callers call show(),
 * and getContentView and getDialog allow changes after construction. A click notifies the matching
 * IClickListener method and then closes the dialog.
 */
package com.jalsalia.vswxk.base.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.wxk.sdk.adssdk.R;

/**
 * 居中一般对话框
 */
public class GeneralCommonDialog implements View.OnClickListener {
    
    /**
     * Defaults to true, so every constructor except the first shows the two-button container.
     */
    private boolean mIsTwoBtn = true; 
    
    private String mTitle;
    
    /**
     * Kept as a CharSequence and passed straight to setText, so spanned text keeps its styling.
     */
    private CharSequence mContent;
    
    private String mLeftButtonTitle;
    
    private String mRightTitle;
    
    private String mSumbitTitle;
    
    private Dialog dialog;

    private TextView mTitleView;

    private TextView mContentView;

    private TextView mLeftBtn;

    private TextView mRightBtn;
    
    private TextView mSingleSumbitBtn;

    private LinearLayout mTwoButtonContainer;

    private IClickListener iClickListener;
    
    
    /**
     * Left, right and submit clicks each map to their own method here, with submit going to
     * onSingleClick.
     */
    public interface IClickListener {

        /**
         * 右边button点击 
         */
        public void onRightClick(View v);

        /**
         * 左边button点击
         */
        public void onLeftClick(View v);
        
        /**
         * 单个点击事件
         */
        public void onSingleClick(View v);
    }
    
    /**
     * @param isTwoBtn 是否是两个按钮
     * @param title  标题
     * @param content 内容
     * @param submitTitle 单个按钮按钮文案
     * @param clickListener 点击回调
     */
    public GeneralCommonDialog(Context context, boolean isTwoBtn , String title, CharSequence content, String submitTitle, IClickListener clickListener) {
        // With isTwoBtn true, the side titles are still null here, so init gives neither side
        // button a label or click listener.
        this.iClickListener = clickListener;
        this.mIsTwoBtn = isTwoBtn;
        this.mTitle = title; 
        this.mContent = content;
        this.mSumbitTitle = submitTitle;
        init(context);
    }

    /**
     * Relies on mIsTwoBtn's default of true. An empty side title leaves that button with its
     * layout text and no listener.
     */
    public GeneralCommonDialog(Context context, String title, CharSequence content, String leftButtonTitle, String rightButtonTitle, IClickListener clickListener) {
        this.iClickListener = clickListener;
        this.mTitle = title;
        this.mContent = content;
        this.mLeftButtonTitle = leftButtonTitle;
        this.mRightTitle = rightButtonTitle;
        init(context);
    } 
    
    /**
     * With no title, init hides the title view.
     */
    public GeneralCommonDialog(Context context, CharSequence content, String leftButtonTitle, String rightButtonTitle, IClickListener clickListener) {
        this.iClickListener = clickListener;
        this.mContent = content;
        this.mLeftButtonTitle = leftButtonTitle;
        this.mRightTitle = rightButtonTitle;
        init(context);
    } 
    
    
    /**
     * Everything but the listener is empty. Title and content are hidden, the two-button container
     * shows, and no button is wired.
     */
    public GeneralCommonDialog(Context context, IClickListener clickListener) {
        this.iClickListener = clickListener;
        init(context);
    } 

    /**
     * context is used with no null or finishing check, so it has to be non-null.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.twobtn_dialog_layout, null);
        dialog = new Dialog(context, R.style.SessionUI_GenealDialog);
        dialog.getWindow().setContentView(view);
        mTitleView = (TextView) view.findViewById(R.id.title);
        mContentView = (TextView) view.findViewById(R.id.content_view);
        mTwoButtonContainer = (LinearLayout) view.findViewById(R.id.two_button_container);
        mLeftBtn = (TextView) view.findViewById(R.id.left_button);
        mRightBtn = (TextView) view.findViewById(R.id.right_button);
        mSingleSumbitBtn = (TextView) view.findViewById(R.id.submit_button);
        
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView.setText(mTitle);
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            mTitleView.setVisibility(View.GONE);
        }
        // Unlike the title, empty content is hidden rather than left showing the layout's text.
        if (!TextUtils.isEmpty(mContent)) {
            mContentView.setVisibility(View.VISIBLE);
            mContentView.setText(mContent);
        } else {
            mContentView.setVisibility(View.GONE);
        }
        
        if (mIsTwoBtn) {
            mTwoButtonContainer.setVisibility(View.VISIBLE);
            mSingleSumbitBtn.setVisibility(View.GONE);
            // Click listeners are attached only together with a non-empty label, so an unlabelled
            // button neither fires a callback nor dismisses.
            if (!TextUtils.isEmpty(mLeftButtonTitle)) {
                mLeftBtn.setText(mLeftButtonTitle);
                mLeftBtn.setOnClickListener(this);
            }
            
            if (!TextUtils.isEmpty(mRightTitle)) {
                mRightBtn.setText(mRightTitle);
                mRightBtn.setOnClickListener(this);
            }
        } else {
            mTwoButtonContainer.setVisibility(View.GONE);
            mSingleSumbitBtn.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mSumbitTitle)) {
                mSingleSumbitBtn.setText(mSumbitTitle);
                mSingleSumbitBtn.setOnClickListener(this);
            }
        }
 
        // Width is 80% of the screen width in pixels, truncated: 1080 gives 864.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        double windowWh = context.getResources().getDisplayMetrics().widthPixels;
        lp.width = (int) (windowWh * 0.8);
        dialog.getWindow().setAttributes(lp);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }
    
    

    /**
     * Returned so callers can adjust the message view after construction.
     */
    public TextView getContentView() {
        return mContentView;
    }

    /**
     * init assigns this unconditionally, so it is non-null once a constructor returns.
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * 显示对话框
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
 
    /**
     * Each branch calls the listener while the dialog is still open, then dismisses it only if it
     * is still showing. A listener that closes the dialog itself therefore causes no second
     * dismiss.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.right_button) {
            if (iClickListener != null) {
                iClickListener.onRightClick(v);
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } else if (id == R.id.left_button) {
            if (iClickListener != null) {
                iClickListener.onLeftClick(v);
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } else if (id == R.id.submit_button) {
            if (iClickListener != null) {
                iClickListener.onSingleClick(v);
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    } 

}
