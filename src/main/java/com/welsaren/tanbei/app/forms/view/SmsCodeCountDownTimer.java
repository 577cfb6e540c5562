/*
 * Countdown that disables a text button for 60 seconds, showing the seconds left on each
 * one-second tick, and then re-enables it with retry text. The two-argument constructor never sets
 * button, so its ticks and finish do nothing.
 */
package com.welsaren.tanbei.app.forms.view;

import android.os.CountDownTimer;
import android.widget.TextView;

public class SmsCodeCountDownTimer extends CountDownTimer {

    private static final long COUNTDOWN_MILLIS = 1000 * 60;
    private static long tickInterval = 1000;
    private TextView button;

    public SmsCodeCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public SmsCodeCountDownTimer(TextView button) {
        super(COUNTDOWN_MILLIS, tickInterval);
        this.button = button;
    }

    @Override
    public void onFinish() {
        if (button == null) return;
        button.setEnabled(true);
        button.setText("重新获取");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (button == null) return;
        button.setEnabled(false);
        // Integer division rounds down, so 59500 ms left shows 59.
        button.setText("" + millisUntilFinished / 1000 + "秒后重新获取");
    }
}
