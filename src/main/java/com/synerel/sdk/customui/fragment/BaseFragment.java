/*
 * Base fragment that builds its view from a layout id or a supplied view, then sets itself up in
 * onActivityCreated in a fixed order: initView, initListener, title bar, broadcast receiver,
 * initData. The title bar comes from the fragment's own layout or, when that has none, is borrowed
 * from a host BaseActivity that allows it. It also runs actions behind a storage permission check.
 * A granted permission runs the action at once; otherwise a host BaseCommonActivity handles the
 * request, or a description dialog leads to requestPermissions. In that last case the pending
 * action waits in requestPermissionBlock until onRequestPermissionsResult reports every permission
 * granted.
 */
package com.synerel.sdk.customui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.customui.titlebar.ISDKTitleBar;
import com.synerel.sdk.customui.titlebar.SDKTitleBar;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.base.constants.Constants;
import com.jalsalia.vswxk.base.ui.activity.BaseCommonActivity;
import com.jalsalia.vswxk.commons.utils.VSLog;

import app.share.BroadcastHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class BaseFragment extends Fragment implements ISDKTitleBar {
    /**
     * Either the view with id sdk_titlebar in this fragment's layout or the host activity's bar;
     * null when neither exists.
     */
    public SDKTitleBar mSDKTitleBar;
    /**
     * Set in onActivityCreated from getActivity, so it is null before that point.
     */
    public FragmentActivity fragmentActivity;
    public View mRootView;
    private boolean mIsRootViewCreated = false;
    /**
     * Created in initBroadcast, which first unregisters any earlier one.
     */
    private BroadcastReceiver mPrReceiver;
    /**
     * 申请权限通过后要执行的操作
     */
    public Function0<Unit> requestPermissionBlock;


    public View getRootView() {
        return mRootView;
    }

    public abstract int provideLayoutResId();

    public abstract void initView(View mainView);

    public abstract void initListener();

    public abstract void initData(View mainView, Bundle savedInstanceState);

    public void initSDKTitleBar() {
    }

    public String[] provideBroadcastActions() {
        return null;
    }

    public void onReceiveBroadcast(String action, Intent intent) {

    }

    public void onTabChange() {
        // null implement
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VSLog.info("execute onCreateView!!! ");
        int layoutId = provideLayoutResId();
        //子类不 override provideLayoutResId 时，返回null，则onCreateView需要返回provideContentView提供的View对象
        mRootView = layoutId > 0 ? inflater.inflate(layoutId, container, false) : null;
        // Falls back to provideContentView when there is no layout id or inflation gave null;
        // inflating with attachToRoot false leaves attaching the view to the fragment manager.
        mRootView = mRootView == null ? provideContentView(inflater, container, savedInstanceState) : mRootView;
        mIsRootViewCreated = true;
        return mRootView;
    }

    public View provideContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /**
     * Final, so every subclass gets the same setup order and adds work only through the init
     * hooks; it searches mRootView, so it relies on the view built in onCreateView.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentActivity = getActivity();
        initView(mRootView);
        initListener();

        this.mSDKTitleBar = (SDKTitleBar) mRootView.findViewById(R.id.sdk_titlebar);
        // The fragment's own bar wins; the host's bar is used only when the host is a BaseActivity
        // whose canFragmentControlSDKTitleBar returns true, and the fragment then registers itself
        // as that bar's listener.
        if (mSDKTitleBar == null && fragmentActivity instanceof BaseActivity && ((BaseActivity) fragmentActivity).canFragmentControlSDKTitleBar()) {
            this.mSDKTitleBar = ((BaseActivity) fragmentActivity).getSDKTitleBar();
        }
        if (hasSDKTitleBar()) {
            mSDKTitleBar.setSDKTitlebarListener(this);
            initSDKTitleBar();
        }
        initBroadcast();
        initData(mRootView, savedInstanceState);
    }

    /**
     * 初始化监听广播
     */
    public void initBroadcast() {
        String[] actions = provideBroadcastActions();
        if (actions == null || actions.length == 0) {
            return;
        }

        // If initBroadcast runs more than once, the earlier receiver is unregistered first so each
        // broadcast is handled only once.
        if (mPrReceiver != null) {
            unregisterLocalReceiver(mPrReceiver);
        }
        mPrReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                onReceiveBroadcast(action, intent);
            }
        };
        registerLocalBroadcastReceiver(mPrReceiver, actions);
    }

    /**
     * 注册本地广播
     */
    public void registerLocalBroadcastReceiver(BroadcastReceiver receiver, IntentFilter... filters) {
        BroadcastHelper.registerReceiver(receiver, filters);
    }

    public void registerLocalBroadcastReceiver(BroadcastReceiver receiver, String... actions) {
        BroadcastHelper.registerActions(receiver, actions);
    }

    /**
     * 反注册本地广播
     */
    public void unregisterLocalReceiver(BroadcastReceiver receiver) {
        BroadcastHelper.unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in initBroadcast, which stays active until this point.
        unregisterLocalReceiver(mPrReceiver);
    }

    public boolean hasSDKTitleBar() {
        return mSDKTitleBar != null;
    }

    public SDKTitleBar getSDKTitleBar() {
        return this.mSDKTitleBar;
    }

    @Override
    public void onLeftClicked() {

    }

    @Override
    public void onRightClicked() {

    }

    @Override
    public void onTitleClicked() {

    }

    /*
     * 带有权限检查的执行方法
     * */
    public void doActionWithPermissionCheck(Function0<Unit> callback) {
        // Only the first entry of Constants.storage_permissions decides whether the action can run
        // right away.
        String readPermission = Constants.storage_permissions[0];
        // requireActivity throws when the fragment is not attached to an activity.
        boolean hasReadPermission = ContextCompat.checkSelfPermission(this.requireActivity(), readPermission) == PackageManager.PERMISSION_GRANTED;
        if (hasReadPermission) {
            callback.invoke();
        } else {
            // A BaseCommonActivity host runs its own request flow and reports back through
            // PermissionPassCallback; any other host gets this fragment's description dialog.
            if (requireActivity() instanceof BaseCommonActivity) {
                BaseCommonActivity baseActivity = ((BaseCommonActivity) requireActivity());
                baseActivity.requestPermissionArray = Constants.storage_permissions;
                baseActivity.setIPermissionDialogHandle(new PermissionPassCallback(this, callback));
                baseActivity.startValidatePermission(true);
            } else {
                showStoragePermissionDescDialog(requireActivity(), callback);
            }
        }
    }

    public void showStoragePermissionDescDialog(Activity activity, Function0<Unit> callback) {
        if (activity == null) {
            return;
        }
        Dialog permissionDescDialog = new Dialog(activity, R.style.GenealDialog);
        permissionDescDialog.setContentView(R.layout.dialog_permission_layout);
        Window dialogWindow = permissionDescDialog.getWindow();
        WindowManager.LayoutParams widndowLayoutParams = dialogWindow.getAttributes();
        // The dialog takes 80% of the screen width; for example 1080 px gives 864.
        double paramsValue = getResources().getDisplayMetrics().widthPixels * 0.8;
        widndowLayoutParams.width = (int) paramsValue;
        dialogWindow.setAttributes(widndowLayoutParams);
        String dialogContent = getText(R.string.read_memory_text).toString();
        try {
            PackageManager pm = activity.getPackageManager();
            // The app's own label replaces a fixed name in the dialog text, so the message names
            // the host app.
            String applicationName = "" + activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).loadLabel(pm);
            // replace treats both arguments literally, so the app label is copied as is.
            dialogContent = dialogContent.replace("唯享客", applicationName);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package; a failure is rethrown unchecked and the
            // dialog is not shown.
            throw new RuntimeException(e);
        }
        TextView contentTextView = (TextView) permissionDescDialog.findViewById(com.synerel.wxk.sdk.adssdk.R.id.content_view);
        contentTextView.setText(dialogContent);
        // The submit listener dismisses the dialog and starts the system permission request.
        permissionDescDialog.findViewById(com.synerel.wxk.sdk.adssdk.R.id.submit_button).setOnClickListener(new PermissionDialogClickListener(this, permissionDescDialog, callback));
        permissionDescDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, leaves any pending action in
        // place.
        if (grantResults.length <= 0) {
            return;
        }
        int granted = 0;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                granted += 1;
            }
        }
        // Runs only when every result is granted; for example with two results and one denied,
        // granted is 1 of 2 and the action stays pending. Results are handled the same whatever
        // the request code.
        if (granted == grantResults.length) {
            // 权限全部授予后执行等待中的操作
            if (requestPermissionBlock != null) {
                requestPermissionBlock.invoke();
                // Cleared after running so the action runs only once per grant.
                requestPermissionBlock = null;
            }
        }
    }
}
