/*
 * Builds a centred dialog from one inflated layout with an optional title, a message and either a
 * left/right button pair or one submit button. Each constructor stores its strings and listener
 * and then calls init. init fills in only the non-empty strings, picks the visible button row and
 * sizes the window. Callers then call show(). A button press notifies the IClickListener and
 * closes the dialog.
 */
package com.jalsalia.vswxk.base.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.synerel.wxk.sdk.adssdk.R;

/**
 * 居中一般对话框
 */
public class CommonNormalDialog implements View.OnClickListener {
    public static final int LEFTBTN = 1;

    public static final int RIGHTBTN = 2;

    /**
     * Stays null when init returns early for a null or finishing context, which is why show and
     * dismiss check it before use.
     */
    private Dialog dialog;

    private TextView mTitleView;

    private TextView mContentView;

    private TextView mLeftBtn;

    private TextView mRightBtn;

    private TextView mSubmitBtn;

    private IClickListener iClickListener;

    /**
     * A null or empty string leaves the layout's own text on the matching view.
     */
    private String mTitle, mContent ,mSubmitBtnStr;

    private Context context;

    private String mLeftBtnStr, mRightBtnStr;
    
    private View twoButtonLayout, oneButtonLayout;

    /**
     * No strings are set, so init hides the title. Content, button labels and row visibility stay
     * as the layout defines them.
     */
    public CommonNormalDialog(Context context, IClickListener listener) {
        this.iClickListener = listener;
        init(context);
    }

    /**
     * 单按钮
     */
    public CommonNormalDialog(Context context, String title, String content, String submitBtnStr, 
        IClickListener listener) {
        // With the left and right strings null, init shows only the submit row, and only when
        // submitBtnStr is non-empty.
        this.iClickListener = listener;
        this.mTitle = title;
        this.mContent = content; 
        this.mSubmitBtnStr = submitBtnStr;
        init(context);
    }

    /**
     * 两个按钮
     */
    public CommonNormalDialog(Context context, String title, String content, String leftBtn, String rightBtn,
            IClickListener listener) {
        // The pair row is shown only if both labels are non-empty. If either is empty and there is
        // no submit text, row visibility stays as the layout sets it.
        this.iClickListener = listener;
        this.mTitle = title;
        this.mContent = content;
        this.mLeftBtnStr = leftBtn;
        this.mRightBtnStr = rightBtn;
        init(context);
    }

    /**
     * Must run after the fields are assigned, because it reads mTitle, mContent and the button
     * strings; each constructor calls it last.
     */
    private void init(Context context) {
        this.context = context;
        if (this.context == null) {
            return;
        }
        // A finishing Activity gets no dialog, leaving dialog null so that show() later does
        // nothing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.common_normal_dialog_layout, null);
        dialog = new Dialog(context, R.style.SessionUI_GenealDialog);
        dialog.getWindow().setContentView(view);
        
        mTitleView = (TextView) view.findViewById(R.id.common_normal_title);
        mContentView = (TextView) view.findViewById(R.id.common_normal_content);
        
        twoButtonLayout = view.findViewById(R.id.two_button_layout);
        oneButtonLayout = view.findViewById(R.id.one_button_layout);
        
        mLeftBtn = (TextView) view.findViewById(R.id.left_button);
        mRightBtn = (TextView) view.findViewById(R.id.right_button);
        mSubmitBtn = (TextView) view.findViewById(R.id.submit_button);
        
        // The title is collapsed with GONE when empty. Content is only overwritten, so empty
        // content keeps the layout's text.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView.setText(mTitle);
            mTitleView.setVisibility(View.VISIBLE);
        } else {
        	 mTitleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mContent)) {
            mContentView.setText(mContent);
        }
        if (!TextUtils.isEmpty(mLeftBtnStr)) {
            mLeftBtn.setText(mLeftBtnStr);
        }
        if (!TextUtils.isEmpty(mRightBtnStr)) {
            mRightBtn.setText(mRightBtnStr);
        }
        if (!TextUtils.isEmpty(mSubmitBtnStr)) {
        	mSubmitBtn.setText(mSubmitBtnStr);
        }
        
        // The pair row wins when both side labels are set, and submit text alone selects the
        // single row. With neither, both rows keep their layout visibility.
        if(!TextUtils.isEmpty(mLeftBtnStr) && !TextUtils.isEmpty(mRightBtnStr)){
        	twoButtonLayout.setVisibility(View.VISIBLE);
        	oneButtonLayout.setVisibility(View.GONE);
        }else if(!TextUtils.isEmpty(mSubmitBtnStr)){
        	twoButtonLayout.setVisibility(View.GONE);
        	oneButtonLayout.setVisibility(View.VISIBLE);
        }
		// Width is 80% of the screen width in pixels, truncated: 1080 gives 864 and 720 gives 576.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		double windowWh = context.getResources().getDisplayMetrics().widthPixels;
		lp.width = (int) (windowWh * 0.8);
		dialog.getWindow().setAttributes(lp);
        
        // All three buttons are wired whichever row is visible.
        view.findViewById(R.id.left_button).setOnClickListener(this);
        view.findViewById(R.id.right_button).setOnClickListener(this);
        view.findViewById(R.id.submit_button).setOnClickListener(this);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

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
     * The submit button reports through onRightClick, the same as the right button. The listener
     * runs before the dismiss, and dialog is non-null here because buttons are only wired after it
     * is built.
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
                iClickListener.onRightClick(v);
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public interface IClickListener {
        public void onRightClick(View v);

        public void onLeftClick(View v);
    }
}
