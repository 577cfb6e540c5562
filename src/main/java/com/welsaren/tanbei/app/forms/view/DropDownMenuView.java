package com.welsaren.tanbei.app.forms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A drop-down menu container: its first child is the menu, an optional second child the mask
 * behind it (a click on the mask closes the menu). open() slides the menu down, close() slides it
 * up and hides menu and mask when the animation ends; the listener hears every change.
 */
public class DropDownMenuView extends FrameLayout {

    public interface onMenuStateChangedListener {
        void onMenuStateChanged(boolean menuShown);
    }

    View viewMenu;
    View viewMask;
    boolean mIsOpen;
    private onMenuStateChangedListener listener;

    public DropDownMenuView(Context context) {
        super(context);
    }

    public DropDownMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        post(new CheckParentLayoutTask(this));
    }

    public void setOnMenuStateChangedListener(onMenuStateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the menu and mask views from the children and starts closed.
     */
    void checkParentLayout() {
        viewMenu = getChildCount() > 0 ? getChildAt(0) : null;
        viewMask = getChildCount() > 1 ? getChildAt(1) : null;
        if (viewMask != null) {
            viewMask.setOnClickListener(new CloseMenuListener(this));
            viewMask.setVisibility(View.GONE);
        }
        if (viewMenu != null) {
            viewMenu.setVisibility(View.GONE);
        }
        mIsOpen = false;
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public void open() {
        if (mIsOpen || viewMenu == null) {
            return;
        }
        mIsOpen = true;
        viewMenu.setVisibility(View.VISIBLE);
        if (viewMask != null) {
            viewMask.setVisibility(View.VISIBLE);
        }
        viewMenu.setTranslationY(-viewMenu.getHeight());
        viewMenu.animate().translationY(0).setListener(null).start();
        if (listener != null) {
            listener.onMenuStateChanged(true);
        }
    }

    public void close() {
        if (!mIsOpen || viewMenu == null) {
            return;
        }
        viewMenu.animate().translationY(-viewMenu.getHeight()).setListener(new MenuAnimationListener(this)).start();
        if (listener != null) {
            listener.onMenuStateChanged(false);
        }
    }
}
