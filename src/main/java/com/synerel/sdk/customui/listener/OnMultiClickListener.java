package com.synerel.sdk.customui.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores repeated clicks: a click less than MIN_CLICK_DELAY_TIME ms after
 * the last one it passed on is dropped, so a double tap runs the action once.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
