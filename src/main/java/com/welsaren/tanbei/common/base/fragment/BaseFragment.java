package com.welsaren.tanbei.common.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 类描述：Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * fragment 所在activity实例
     */
    protected FragmentActivity fragmentActivity;

    /**
     * fragment 内容试图实例
     */
    protected View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    /**
     * 在activity的onCreate()的最后一个生命周期函数中调用
     * @param savedInstanceState App被回收后再次显示调用此参数,此参数保存了处于后台时保存的缓存数据
     */
    @CallSuper
    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity is stored before the init hooks run so they can use it. Views, then
        // listeners, then data: listeners bind to views found in initView, and initData can rely
        // on both.
        fragmentActivity = getActivity();
        // 初始化控件
        initView(mRootView);
        // 初始化监听器
        initListener();
        // 初始化数据
        initData(mRootView, savedInstanceState);
    }

    /**
     * 创建fragment 视图
     * @param inflater 将 xml 布局文件实例化为 View 对象
     * @param container fragment的容器
     * @param savedInstanceState 保存意外情况资源回收数据的bundle
     * @return 返回一个视图
     */
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id above 0 wins. Otherwise provideContentView is asked, and if that also
        // returns null, mRootView stays null and findViewById throws.
        int resId = provideLayoutResId();
        View view = null;
        if (resId > 0) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(resId, container, false);
        }
        if (view == null) {
            view = provideContentView(inflater, container, savedInstanceState);
        }
        mRootView = view;
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 提供fragment的资源布局，即xml文件的资源id
     * @return 返回fragment的布局xml文件
     */
    @LayoutRes
    protected abstract int provideLayoutResId();

    /**
     * 提供fragment 的视图
     * @param inflater view 的加载器
     * @param container 父视图的容器
     * @param bundle 资源被回收时保存的状态数据
     * @return {@link #provideLayoutResId()} 其返回值小于等于0才会回调此方法
     */
    @Nullable
    protected View provideContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        return null;
    }

    /**
     * 初始化控件
     * @param view 目标 view
     */
    @UiThread
    protected abstract void initView(final View view);

    /**
     * 初始化界面
     * @param view 目标 view
     * @param bundle 资源被回收时保存的状态数据
     */
    @UiThread
    protected abstract void initData(final View view, @Nullable final Bundle bundle);

    /**
     * 初始化监听
     */
    @UiThread
    protected abstract void initListener();

    /**
     * 通过 id 获取view
     * @param id view 的 ID
     * @param <T> view 类型的泛型
     * @return view
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        // Fails fast when called before onCreateView has set the root view, or when no view was
        // provided.
        if (mRootView == null) {
            throw new NullPointerException("mRootView 尚未初始化");
        }
        return (T) mRootView.findViewById(id);
    }

    /**
     * 返回fragment 的视图
     * @return 当前的fragment的视图
     */
    protected View getRootView() {
        return mRootView;
    }
}
