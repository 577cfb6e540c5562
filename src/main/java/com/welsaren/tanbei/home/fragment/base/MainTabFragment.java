/*
 * Gives main-tab fragments a lazily loaded base that also acts as a task handler. The four task
 * callbacks have no-op defaults, so subclasses override only the ones they need, and onTabChanged
 * is an empty hook.
 */
package com.welsaren.tanbei.home.fragment.base;

import com.welsaren.common.task.OnTaskHandlerListener;
import com.welsaren.common.ui.indicatorViewPager.fragment.LazyFragment;

public abstract class MainTabFragment extends LazyFragment implements OnTaskHandlerListener {

    protected void onTabChanged() {

    }


    @Override
    public Object onConnection(int action, Object... args) throws Exception {
        return null;
    }

    @Override
    public void onProcessData(int action, Object result, Object... args) throws Exception {

    }

    @Override
    public void onCancel(int action, Object... args) {

    }

    @Override
    public void onException(int action, Exception e, Object... args) {

    }
}
