package com.welsaren.common.ui.indicatorViewPager.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment that builds its real content only when it is first shown. Until then its view holds
 * the preview layout (getPreviewLayout, none by default); onCreateViewLazy runs when the fragment
 * becomes visible (setUserVisibleHint, as the pager adapters call it) and usually calls
 * setContentView, which replaces the preview. A subclass that never calls setContentView keeps the
 * preview as its content. The argument {@link #INTENT_BOOLEAN_LAZYLOAD} false builds the content
 * at once.
 */
public class LazyFragment extends Fragment {
    public static final String INTENT_BOOLEAN_LAZYLOAD = "intent_boolean_lazyLoad";

    private boolean isLazyLoad = true;
    private boolean isInit = false;
    private Bundle savedInstanceState;
    private FrameLayout layout;
    private LayoutInflater inflater;
    private Context applicationContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        applicationContext = context.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedInstanceState = savedInstanceState;
        Bundle args = getArguments();
        if (args != null) {
            isLazyLoad = args.getBoolean(INTENT_BOOLEAN_LAZYLOAD, isLazyLoad);
        }
        layout = new FrameLayout(inflater.getContext());
        View preview = getPreviewLayout(inflater, layout);
        if (preview != null) {
            layout.addView(preview);
        }
        if (!isLazyLoad || getUserVisibleHint()) {
            init();
        }
        return layout;
    }

    private void init() {
        if (isInit || layout == null) {
            return;
        }
        isInit = true;
        onCreateViewLazy(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isInit && layout != null) {
            init();
            if (isResumed()) {
                onResumeLazy();
            }
        }
    }

    /** Builds the real content; called once per view, when the fragment is first shown. */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    /** onResume for a fragment whose content is built. */
    protected void onResumeLazy() {
    }

    /** onPause for a fragment whose content is built. */
    protected void onPauseLazy() {
    }

    /** onDestroyView for a fragment whose content was built. */
    protected void onDestroyViewLazy() {
    }

    /** The view shown until the content is built, or null for an empty view. */
    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void setContentView(int layoutResID) {
        setContentView(inflater.inflate(layoutResID, layout, false));
    }

    public void setContentView(View view) {
        layout.removeAllViews();
        layout.addView(view);
    }

    public View getContentView() {
        return layout;
    }

    public View findViewById(int id) {
        return layout != null ? layout.findViewById(id) : null;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /** Whether onCreateViewLazy has run for the current view. */
    public boolean isInit() {
        return isInit;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit) {
            onResumeLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInit) {
            onPauseLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
        }
        isInit = false;
        layout = null;
    }
}
