/*
 * Abstract base for main-screen tab pages, giving subclasses an empty hook for tab changes.
 */
package com.welsaren.tanbei.app.forms.fragment.base;

import com.welsaren.common.ui.indicatorViewPager.fragment.LazyFragment;

/**
 * description: 主页面的基类
 */
public abstract class MainTabFragment extends LazyFragment {
    protected void onTabChanged() {
    }
}
