/*
 * Drives a text view as a one-minute resend countdown: each tick disables it and shows the seconds
 * left, and when time runs out it is re-enabled with its retry text.
 */
package com.welsaren.tanbei.app.forms.view;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyCountDownTimer extends CountDownTimer {
    private static final long MINUTE = 60 * 1000;
    /**
     * Static and not final, so it is shared by every instance; the TextView constructor reads it
     * when building the timer.
     */
    private static long countDownInterval = 1000;
    private TextView tv;

    /**
     * Leaves tv null, so ticks and finish do nothing unless a subclass overrides them.
     */
    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }


    public MyCountDownTimer(TextView tv) {
        super(MINUTE, countDownInterval);
        this.tv = tv;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        if (tv == null) return;
        tv.setEnabled(false);
        // Integer division drops the fraction; 59,400 ms left shows as 59.
        tv.setText((millisUntilFinished / 1000) + "秒后重新获取");
    }


    @Override
    public void onFinish() {
        if (tv == null) return;
        tv.setEnabled(true);
        tv.setText("重新获取");
    }


}
