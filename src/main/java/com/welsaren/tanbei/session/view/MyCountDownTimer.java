/*
 * Countdown for a resend-code TextView. It runs for one minute in one-second ticks, disabling the
 * view and showing the seconds left, then re-enables it with a retry label.
 */
package com.welsaren.tanbei.session.view;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyCountDownTimer extends CountDownTimer {

    private final static long MINUTE = 60 * 1000;		// 一分钟的毫秒值
	private static long countDownInterval = 1000;	// 计时器的时间间隔
	private TextView tv;							// 计时显示的TextView

    /**
     * With this constructor tv stays null, so onTick and onFinish need the TextView constructor.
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
        tv.setEnabled(false);
		// Integer division truncates, so 59,800 ms left shows as 59.
		tv.setText((millisUntilFinished / 1000) + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        tv.setEnabled(true);
		tv.setText("重新获取");
    }
}
