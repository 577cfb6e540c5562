/*
 * A privacy consent dialog for an Activity that cannot be cancelled. The constructor inflates a
 * 270 dp wide layout and builds a line of text with two tappable blue agreement titles, whose
 * clicks go to listener objects built around this dialog. Chainable setters change the title,
 * body, button texts and cancel visibility. Either button dismisses the dialog and calls its
 * listener, if one is set. Cancel then also finishes the host activity, so declining closes that
 * screen.
 */
package com.welsaren.tanbei.app.forms.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welsaren.tanbei.R;
import com.welsaren.tanbei.common.base.utils.DensityUtils;

public class PrivacyStatementDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private TextView titleView;
    private TextView cancelView;
    private TextView confirmView;
    private TextView contentView;
    private TextView contentAllView;
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;
    /**
     * Kept so it can be finished when the user taps cancel.
     */
    private Activity activity;
    private final String channelName = "baichuan";

    public PrivacyStatementDialog(@NonNull Activity context) {
        super(context, R.style.dialog);
        activity = context;
        initView();
        // Back presses and outside taps cannot close the dialog, so only the two buttons dismiss
        // it.
        setCancelable(false);
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_privacy_statement, null);
        titleView = rootView.findViewById(R.id.tv_title);
        confirmView = rootView.findViewById(R.id.tv_confirm);
        cancelView = rootView.findViewById(R.id.tv_cancel);
        contentView = rootView.findViewById(R.id.tv_content);
        contentAllView = rootView.findViewById(R.id.tv_content_all);
        // Converted to pixels by DensityUtils; the height wraps the content.
        int width = DensityUtils.dip2px(getContext(), 270);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(rootView, layoutParams);
        // Any exception while building the link text is printed and skipped, so contentAllView
        // keeps its layout text and the buttons still get their listeners below.
        try {
            SpannableString ss_1 = new SpannableString("您可阅读");
            SpannableString ss_2 = new SpannableString("《用户协议》");
            // Each click span covers the whole bracketed title; SPAN_EXCLUSIVE_EXCLUSIVE keeps
            // text appended later from joining the link.
            ss_2.setSpan(new PrivacyAgreementClickListener(this), 0, ss_2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss_2.setSpan(new ForegroundColorSpan(Color.parseColor("#3599EE")), 0, ss_2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString ss_3 = new SpannableString("和");
            SpannableString ss_4 = new SpannableString("《隐私政策》");
            ss_4.setSpan(new PrivacyPolicyClickListener(this), 0, ss_4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss_4.setSpan(new ForegroundColorSpan(Color.parseColor("#3599EE")), 0, ss_4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString ss_5 = new SpannableString("，了解详细信息。如你同意，请点击\"同意\"并开始接受我们的服务。");
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(ss_1);
            spannableStringBuilder.append(ss_2);
            spannableStringBuilder.append(ss_3);
            spannableStringBuilder.append(ss_4);
            spannableStringBuilder.append(ss_5);
            contentAllView.setText(spannableStringBuilder);
            // LinkMovementMethod makes the ClickableSpans respond to taps; without it the titles
            // would only look like links.
            contentAllView.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight hides the color a tapped span would otherwise flash.
            contentAllView.setHighlightColor(contentView.getResources().getColor(android.R.color.transparent));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindClickListeners();
    }

    private void bindClickListeners() {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }


    /**
     * These setters return this so calls can be chained before show, e.g.
     * setTitleText(a).setContentText(b).
     */
    public PrivacyStatementDialog setContentText(String text) {
        contentView.setText(text);
        return this;
    }

    public PrivacyStatementDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel runs in this order: dismiss, the listener, then finish; the listener runs
            // while the activity is still alive.
            case R.id.tv_cancel:
                dismiss();
                if (null != cancelListener) {
                    cancelListener.onClick(cancelView);
                }
                activity.finish();
                break;
            case R.id.tv_confirm:
                dismiss();
                if (null != confirmListener) {
                    confirmListener.onClick(confirmView);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the same field as setCancelListener; this form returns the dialog for chaining.
     */
    public PrivacyStatementDialog withCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public PrivacyStatementDialog withConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    /**
     * Same as withConfirmListener, but without a return value.
     */
    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public PrivacyStatementDialog setConfirmText(String text) {
        confirmView.setText(text);
        return this;
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public PrivacyStatementDialog setCancelText(String text) {
        cancelView.setText(text);
        return this;
    }

    /**
     * Takes a View visibility constant, e.g. View.GONE to remove the cancel button.
     */
    public PrivacyStatementDialog setCancelVisibility(int visibility) {
        cancelView.setVisibility(visibility);
        return this;
    }

    /**
     * 防止重复点击
     */
    public abstract class NoMultipleClickListener extends ClickableSpan {
        /**
         * 点击时间间隔(毫秒)
         */
        public static final int CLICK_INTERVAL = 1000;
        /**
         * 上次点击时间
         */
        private long lastClickTime = 0L;

        /**
         * As a non-static inner class, each instance is tied to one dialog instance.
         */
        @Override
        public void onClick(View v) {
            long nowClickTime = System.currentTimeMillis();
            // A click goes through only when more than 1000 ms have passed since the last accepted
            // one. Rejected taps do not reset the timer: taps at t, t+600 and t+1200 ms pass, are
            // dropped and pass. The first real click always passes because lastClickTime starts at
            // 0.
            if (nowClickTime - lastClickTime > CLICK_INTERVAL) {
                lastClickTime = nowClickTime;
                onNoMultipleClick(v);
            }
        }

        /**
         * Subclasses put the real click action here.
         */
        protected abstract void onNoMultipleClick(View v);
    }


}
