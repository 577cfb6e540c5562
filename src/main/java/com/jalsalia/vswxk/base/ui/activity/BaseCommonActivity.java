/*
 * Abstract activity base that records the most recently created or resumed instance, finishes
 * itself on an exit-app broadcast, and runs a runtime-permission flow. A caller starts the flow
 * with startValidatePermission, which may first show an explanation dialog for storage or camera.
 * initPermission then collects the denied permissions from requestPermissionArray or
 * provideRequestPermission, and either requests them or sends the user to app settings, based on
 * timestamps kept in AppTrayPrefUtils. onRequestPermissionsResult, and onActivityResult on return
 * from settings, check the outcome again and report success through the IPermissionDialogHandle
 * listener's onPermissionPass. mForceRequestPermission chooses between separate two-day throttles
 * for camera and storage and one three-day throttle for the whole set.
 */
package com.jalsalia.vswxk.base.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.base.constants.ActionConstants;
import com.jalsalia.vswxk.base.constants.Constants;
import com.jalsalia.vswxk.base.ui.widget.dialog.GeneralCommonDialog;
import com.jalsalia.vswxk.commons.utils.AppTrayPrefUtils;
import com.jalsalia.vswxk.commons.utils.CommonConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseCommonActivity extends BaseActivity {
    /**
     * Uses the runtime class, so each subclass reports its own name.
     */
    public final String TAG = getClass().getName();
    public Activity mActivity;
    /**
     * onActivityResult matches this code, and forwards the data to handleLoginBroadcast only when
     * the result code equals LOGIN_SUCCEED.
     */
    public static final int LOGIN_CALLBACK_REQUEST = 15;
    public static final int LOGIN_SUCCEED = 16;
    /**
     * Marks the return from the settings screen opened by goToAppSetting;
     * REQUEST_PERMISSION_REQUEST_CODE marks the system permission dialog.
     */
    public static final int START_ACTIVITY_REQUEST_CODE = 123;
    public static final int REQUEST_PERMISSION_REQUEST_CODE = 321;
    public boolean doCallBackWhenLoginSuccess = false;
    /**
     * Rebuilt on every initPermission run with the configured permissions that are still denied;
     * startRequestPermission requests exactly this list.
     */
    public List<String> mPermissionList = new ArrayList<>();
    /**
     * Optional listener; every callback is skipped while it is null, so permissionPass does
     * nothing without one.
     */
    private IPermissionDialogHandle iPermissionDialogHandle;
    /**
     * When non-empty, getRequestPermission uses this array in preference to
     * provideRequestPermission.
     */
    public String[] requestPermissionArray;
    //true：相机、存储权限分别每隔两天申请一次，被拒绝后提示去设置中打开；false：主权限三天内只申请一次
    public boolean mForceRequestPermission = true;
    private Dialog permissionDialog;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_CALLBACK_REQUEST) {
            if (resultCode == LOGIN_SUCCEED) {
                handleLoginBroadcast(data);
            }
        } else if (requestCode == START_ACTIVITY_REQUEST_CODE) {
            // Below API 23 permissions are granted at install time, so there is nothing to
            // recheck.
            if (!isPermissionVersion()) {
                return;
            }
            // 从应用设置返回后，检查权限是否已经打开
            boolean hasDenied = false;
            String permissionDesc = "";
            String[] permissions = getRequestPermission();
            if (permissions != null && permissions.length > 0) {
                // The loop stops at the first permission that is still denied, so the toast names
                // only that one permission's group.
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(this,
                            permission) == PackageManager.PERMISSION_DENIED) {
                        hasDenied = true;
                        permissionDesc = "如果不打开‘" + Constants.permissionGroupName.get(permission) + "’权限，会影响某些功能的正常使用。";
                        break;
                    }
                }
            }

            if (hasDenied) {
                ToastUtils.showShort(permissionDesc);
            } else {
                // Also reached when no permissions are configured, because hasDenied stays false.
                permissionPass();
            }
        }
    }

    /**
     * 处理登录完成的消息
     */
    public void handleLoginBroadcast(Intent data) {
    }

    public String getTAG() {
        return TAG;
    }

    /**
     * 判断该权限是否需要申请
     */
    public boolean needCheckPermission(String permission) {
        // Returns false on every version below API 23, whatever the permission's state.
        return isPermissionVersion() && ContextCompat.checkSelfPermission(this,
                permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 判断其中是否有权限需要申请
     */
    public boolean needCheckPermission(String[] permissions) {
        // A null or empty array counts as nothing to request.
        if (!isPermissionVersion() || permissions == null || permissions.length <= 0)
            return false;
        boolean isNeedCheck = false;
        for (String permission : permissions) {
            boolean child = needCheckPermission(permission);
            if (child) {
                isNeedCheck = true;
                break;
            }
        }
        return isNeedCheck;
    }

    /**
     * 收集未授予的权限，按间隔时间决定直接申请还是提示去设置中打开
     */
    private void initPermission() {
        // Clearing first stops permissions granted since an earlier run from being requested
        // again.
        mPermissionList.clear();
        String[] permissions = getRequestPermission();
        //需要提示去设置中打开的权限名
        StringBuilder permissionDesc = new StringBuilder();
        // With no permissions configured, the method returns without requesting anything and
        // without calling permissionPass.
        if (permissions != null && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (needCheckPermission(permissions[i])) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.size() > 0) {//说明权限中有不通过的
                long currentTime = System.currentTimeMillis();
                if (!mForceRequestPermission) {
                    long firstRequestMainTime = AppTrayPrefUtils.getSharedLong(this, "KEY_MAIN_PERMISSION_TIME");
                    //主权限，3天之内申请一次
                    long intervalTime = 1000 * 60 * 60 * 24 * 3L;
                    // Within three days of the last recorded denial, the method returns silently:
                    // no request is made and permissionPass is not called.
                    if (currentTime - firstRequestMainTime >= intervalTime) {
                        startRequestPermission();
                    }
                    return;
                }
                // In force mode, one camera or storage permission denied within the last two days
                // blocks the request for the whole list and shows the settings dialog instead.
                boolean isNeedRequestPermission = true;
                //权限分紧急和普通，紧急暂定为存储卡、摄像头（每隔两天申请一次）
                long firstRequestTimeByExternalStorage = AppTrayPrefUtils.getSharedLong(this, "KEY_STORAGE_PERMISSION_TIME");
                long firstRequestTimeByCamera = AppTrayPrefUtils.getSharedLong(this, "KEY_CAMERA_PERMISSION_TIME");
                //紧急权限，2天之内申请一次
                long intervalTime = 1000 * 60 * 60 * 24 * 2L;
                String permission;
                for (int i = 0, size = mPermissionList.size(); i < size; i++) {
                    permission = mPermissionList.get(i);
                    String groupName = Constants.permissionGroupName.get(permission);
                    // Permissions other than camera and storage never block the request.
                    switch (permission) {
                        case Manifest.permission.CAMERA:
                            if (currentTime - firstRequestTimeByCamera < intervalTime) {
                                // Names are wrapped in quotes and joined with no separator, so two
                                // blocked groups A and B give 'A''B'.
                                permissionDesc.append("'");
                                permissionDesc.append(groupName);
                                permissionDesc.append("'");
                                isNeedRequestPermission = false;
                            }
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            if (currentTime - firstRequestTimeByExternalStorage < intervalTime) {
                                permissionDesc.append("'");
                                permissionDesc.append(groupName);
                                permissionDesc.append("'");
                                isNeedRequestPermission = false;
                            }
                            break;
                    }
                }
                if (isNeedRequestPermission) {
                    startRequestPermission();
                } else {
                    showDialogTipUserGoToAppSetting(permissionDesc.toString());
                }
            } else {
                permissionPass();
            }
        }
    }

    /**
     * 返回需要先弹出说明框的权限（存储卡或摄像头），没有则返回null
     */
    private String isNeedDialog() {

        // Returns the first storage or camera entry, in array order, that is still denied.
        String[] permission = getRequestPermission();
        if (permission != null) {
            for (String permissionItem : permission) {
                if ((permissionItem.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissionItem.equals(Manifest.permission.CAMERA))
                        && needCheckPermission(permissionItem)) {
                    return permissionItem;
                }
            }
        }
        return null;
    }

    /**
     * 提示用户到应用设置中打开缺失的权限
     */
    private void showDialogTipUserGoToAppSetting(final String permissionName) {
        String content = "请在手机应用设置中，打开" + permissionName + "权限,否则会影响某些功能正常使用。";
        GeneralCommonDialog dailog = new GeneralCommonDialog(this,
                content, getString(R.string.btn_cancel), getString(R.string.go_phone_setting),
                new GeneralCommonDialog.IClickListener() {

                    @Override
                    public void onSingleClick(View v) {

                    }

                    @Override
                    public void onLeftClick(View v) {
                        if (iPermissionDialogHandle != null) {
                            iPermissionDialogHandle.onPermissionLeftClick(v);
                        }
                    }

                    @Override
                    public void onRightClick(View v) {
                        // The settings screen is started for a result, so returning from it
                        // rechecks permissions in onActivityResult.
                        goToAppSetting();
                        if (iPermissionDialogHandle != null) {
                            iPermissionDialogHandle.onPermissionRightClick(v);
                        }
                    }
                });
        // Touching outside does not close the dialog; the user has to press a button.
        dailog.getDialog().setCanceledOnTouchOutside(false);
        dailog.show();
    }

    /**
     * 启动应用的设置
     */
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI carrying this app's name opens this app's own details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, START_ACTIVITY_REQUEST_CODE);
    }

    /**
     * 开始申请权限
     */
    private void startRequestPermission() {
        if (mPermissionList != null && mPermissionList.size() > 0) {
            String[] permissions = new String[mPermissionList.size()];
            // The outcome comes back through onRequestPermissionsResult with
            // REQUEST_PERMISSION_REQUEST_CODE.
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(permissions), REQUEST_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 是否系统版本>=6.0
     */
    private boolean isPermissionVersion() {
        // API 23 is Android 6.0, the first version with runtime permissions.
        return android.os.Build.VERSION.SDK_INT >= 23;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_REQUEST_CODE) {
            // An empty grantResults array returns without any callback to the listener.
            if (!isPermissionVersion() || grantResults.length <= 0) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            boolean needShowDialog = false;
            boolean hasDenied = false;
            String permissionGroup = "";
            // Rechecks the whole configured list with checkSelfPermission, not only the
            // permissions named in this callback.
            String[] permissions_ = getRequestPermission();
            if (permissions_ != null && permissions_.length > 0) {


                for (String permission : permissions_) {

                    // This value is recomputed for each permission until the loop breaks, so it
                    // ends up belonging to the first denied permission, or to the last one when
                    // none is denied.
                    needShowDialog = !(ActivityCompat.shouldShowRequestPermissionRationale(this, permission));

                    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                        permissionGroup = Constants.permissionGroupName.get(permission);

                        // The stored time is the start of the throttle interval that
                        // initPermission checks on its next run.
                        if (!mForceRequestPermission) {//除了紧急权限，其他的权限记录进行存储，3天之内不再申请
                            AppTrayPrefUtils.putSharedLong(this, "KEY_MAIN_PERMISSION_TIME", currentTime);
                        } else {
                            switch (permission) {
                                case Manifest.permission.CAMERA:
                                    AppTrayPrefUtils.putSharedLong(this, "KEY_CAMERA_PERMISSION_TIME", currentTime);
                                    break;
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                    AppTrayPrefUtils.putSharedLong(this, "KEY_STORAGE_PERMISSION_TIME", currentTime);
                                    break;
                            }
                        }
                        hasDenied = true;
                        break;
                    }
                }
                //needShowDialog为true表示已经选择拒绝且不再询问，走自定义弹框，否则视为通过
                if (mForceRequestPermission && hasDenied && needShowDialog) {
                    // The group name is quoted the same way initPermission quotes it, for the same
                    // dialog text.
                    showDialogTipUserGoToAppSetting("'" + permissionGroup + "'");
                    return;
                }

                // In non-force mode a denial also ends here, so the listener receives
                // onPermissionPass and only the three-day timestamp holds back the next attempt.
                permissionPass();

            }
        }

    }

    public void permissionPass() {
        if (iPermissionDialogHandle != null) {
            iPermissionDialogHandle.onPermissionPass();
        }
    }

    /**
     * Set in onCreate and onResume, and set to null by the referenced instance's onDestroy.
     */
    private static BaseCommonActivity refCurrent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        // Set before super.onCreate, so currentActivity already returns this instance while the
        // parent's onCreate runs.
        refCurrent = this;
        super.onCreate(savedInstanceState);
        CommonConfig.getInstance().setCurrentActivityName(getClass().getName());
    }

    @Override
    public void onDestroy() {
        mActivity = null;
        // Clears the reference only when it points at this instance, so destroying an older
        // activity leaves a newer current one in place.
        if (refCurrent == this) {
            refCurrent = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        refCurrent = this;
        super.onResume();
    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        // TextUtils.equals also accepts a null action without throwing.
        if (TextUtils.equals(action, ActionConstants.INTENT_ACTION_EXIT_APP)) {
            finish();
        }
    }

    /**
     * Returns null after the current activity is destroyed and until another instance is created
     * or resumed.
     */
    public static BaseCommonActivity currentActivity() {
        return refCurrent;
    }

    @Override
    public String[] provideBroadcastActions() {
        // Keeps the parent's actions and appends the exit-app action, so every subclass receives
        // that broadcast.
        String[] actions = super.provideBroadcastActions();
        ArrayList<String> listActions = new ArrayList<>();
        if (actions != null && actions.length > 0) {
            Collections.addAll(listActions, actions);
        }
        listActions.add(ActionConstants.INTENT_ACTION_EXIT_APP);
        return listActions.toArray(new String[listActions.size()]);
    }

    /**
     * Subclasses override this; the default null means there are no permissions to request.
     */
    public String[] provideRequestPermission() {
        return null;
    }

    private String[] getRequestPermission() {

        if (requestPermissionArray != null && requestPermissionArray.length > 0) {

            return requestPermissionArray;

        } else {

            String[] permissions = provideRequestPermission();
            // An empty array from either source is returned as null.
            if (permissions != null && permissions.length > 0)

                return permissions;
            else
                return null;

        }


    }


    public void setRequestPermissionArray(String[] requestPermissionArray) {

        this.requestPermissionArray = requestPermissionArray;
    }


    public void setIPermissionDialogHandle(IPermissionDialogHandle iPermissionDialogHandle) {
        this.iPermissionDialogHandle = iPermissionDialogHandle;
    }

    public interface IPermissionDialogHandle {

        void onPermissionPass();

        void onPermissionLeftClick(View v);

        void onPermissionRightClick(View v);
    }


    /**
     * Defaults to force mode, with separate two-day throttles for camera and storage.
     */
    public void startValidatePermission() {

        startValidatePermission(true);

    }

    /**
     * Below API 23 nothing happens, not even permissionPass; the flag is stored in the field, so
     * onRequestPermissionsResult later sees the same mode.
     */
    public void startValidatePermission(boolean mForceRequestPermission) {

        if (isPermissionVersion()) {
            this.mForceRequestPermission = mForceRequestPermission;
            String permission = isNeedDialog();

            if (permission != null) {

                // Builds the dialog on mActivity, which onCreate sets and onDestroy clears, so
                // this must run between those two callbacks.
                permissionDialog = new Dialog(mActivity, R.style.GenealDialog);
                permissionDialog.setContentView(R.layout.dialog_permission_layout);
                Window window = permissionDialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // The dialog takes 80% of the screen width, e.g. 1080 px gives 864.
                params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);

                window.setAttributes(params);

                // For a camera-only request the content text stays empty.
                String text = "";
                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    text = getText(R.string.read_memory_text).toString();
                    try {
                        // Swaps the fixed name literal in the resource text for this app's label
                        // as reported by the package manager.
                        text = text.replace("唯享客", "" + getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).loadLabel(getPackageManager()));
                    } catch (PackageManager.NameNotFoundException e) {
                        throw new RuntimeException(e);
                    }
                }
                ((TextView) permissionDialog.findViewById(R.id.content_view)).setText(text);
                // initPermission runs only after the user presses the submit button and the dialog
                // is dismissed.
                permissionDialog.findViewById(R.id.submit_button).setOnClickListener(v -> {
                    if (v.getId() == R.id.submit_button) {
                        permissionDialog.dismiss();
                        initPermission();
                    }
                });
                permissionDialog.show();
            } else {
                // No explanation dialog is needed, so the flow goes straight to collecting and
                // requesting permissions.
                initPermission();
            }
        }

    }


}
