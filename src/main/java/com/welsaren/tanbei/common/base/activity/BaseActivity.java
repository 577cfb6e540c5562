/*
 * Base screen that fixes the onCreate order: set the content view from a layout id or a supplied
 * View, paint the status bar white, then call initView, initListener and initData in that order.
 * It also hides the soft keyboard when a touch goes down outside the focused EditText, and closes
 * the screen when the home button is pressed.
 */
package com.welsaren.tanbei.common.base.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.welsaren.tanbei.common.base.utils.DensityUtils;

public abstract class BaseActivity extends AppCompatActivity {

    protected View contentView;

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 提供布局文件
     */
    protected abstract int provideLayoutResId();
    /**
     * A non-null View returned here replaces any layout inflated from provideLayoutResId, because
     * it is set afterwards.
     */
    protected View provideContentView(){
        return null;
    }

    /**
     * 初始化View
     *
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化监听器
     */
    protected abstract void initListener();

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked, so a drag or release outside the field does not close
        // the keyboard; the event is always passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev))
                hideKeyboard(v.getWindowToken());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("TAG", "当前类："+this.getClass().getSimpleName());
        setTitle("");

        int layoutId = provideLayoutResId();
        // A non-positive id skips inflation, leaving contentView null unless provideContentView
        // supplies one.
        if (layoutId > 0) {
            contentView = getLayoutInflater().inflate(layoutId,null);
            setContentView(contentView);
        }
        View view = provideContentView();
        if (view!=null){
            contentView = view;
            setContentView(view);
        }
        setStatusBar(Color.WHITE);
        initView(savedInstanceState);
        initListener();
        initData(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The activity finishes, and the item is still passed on to super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 设置状态栏颜色 bgColor的值可用:如Color.BLUE
     *
     * @param bgColor 颜色值
     */
    protected void setStatusBar(int bgColor) {
        DensityUtils.setStatusBar(this, bgColor);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies strictly outside
     * its bounds. For an EditText at window position (10, 100) sized 200 by 50, a touch at x 10 or
     * y 150 counts as outside.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
                int[] leftTop = {0, 0};
                v.getLocationInWindow(leftTop);
                int top = leftTop[1];
                int bottom = top + v.getHeight();
                int left = leftTop[0];
                int right = left + v.getWidth();

            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }
}
