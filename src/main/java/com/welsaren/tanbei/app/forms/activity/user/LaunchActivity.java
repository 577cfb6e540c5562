/*
 * Runs the launch screen. On first run it shows a privacy statement, and acceptance is stored in
 * SharedPreferences so later launches go straight to intoAPP. After acceptance, init asks for
 * phone-state permission through an explanatory dialog. intoAPP runs once the permission is
 * granted or the user declines that dialog, and it fills the device id, starts the Umeng,
 * Baichuan, WeChat and Kepler SDKs, then opens the main screen after a delay and closes itself.
 * The openedPermissionSettings flag links the settings-page detour to onRestart, which runs init
 * again on return.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.baichuan.trade.common.AlibcTradeCommon;
import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;
import com.baichuan.nb_trade.core.AlibcTradeSDK;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.activity.MainActivityFacorty;
import com.welsaren.tanbei.app.forms.view.CheckPermissionDiaolog;
import com.welsaren.tanbei.app.forms.view.PrivacyStatementDialog;
import com.welsaren.tanbei.app.service.WXService;
import com.welsaren.tanbei.common.base.BaseApplication;
import com.welsaren.tanbei.common.base.log.MyLog;
import com.welsaren.tanbei.common.base.utils.AndroidUtils;
import com.welsaren.tanbei.common.base.utils.BaseConfig;
import com.welsaren.tanbei.common.base.utils.PermissionUtils;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class LaunchActivity extends AppCompatActivity {
    private CheckPermissionDiaolog showPermissionDialog;
    private PrivacyStatementDialog statementDialog;
    /**
     * Set just before the app settings page is opened after a denial; onRestart consumes it to
     * re-check the permission.
     */
    private boolean openedPermissionSettings;
    /**
     * SharedPreferences file holding the hasShown flag that records acceptance of the privacy
     * statement.
     */
    private static final String S_DEFAULT_FILE = "privacy_statment";//文件名(功能名)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏模式
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launch);
        // The flag reads false when absent, so a fresh install or cleared data shows the
        // statement.
        if(!getSpBooleanValue(this,"hasShown")){
            //弹框
            statementDialog=new PrivacyStatementDialog(this);
            statementDialog.setCanceledOnTouchOutside(false);
            // The flag is stored before init, so acceptance is remembered even if permission
            // handling is never finished.
            statementDialog.setConfirmClickListener(view -> {
                setSpBooleanValue("hasShown",true);
                init();
            });
            statementDialog.setCancelClickListener(view -> {
                // Declining closes the screen without storing the flag, so the statement appears
                // again on the next launch.
                finish();
            });
            statementDialog.show();

        }else{
            intoAPP();
        }


    }

    /**
     * apply updates the in-memory values at once and writes the file in the background.
     */
    private  void setSpBooleanValue(String key, boolean value){

        SharedPreferences sp = getSharedPreferences(S_DEFAULT_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key,value);
        editor.apply();
    }


    /**
     * Static so the flag can be read with any Context; returns false when the key was never
     * written.
     */
    public static boolean getSpBooleanValue(Context context,String key){
        SharedPreferences sp = context.getSharedPreferences(S_DEFAULT_FILE,Context.MODE_PRIVATE);
        return  sp.getBoolean(key,false);
    }


    private void init(){
        // With the permission already held, no dialog is shown and the app continues directly.
        if (!PermissionUtils.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            // The dialog is built once and reused when init runs again from onRestart.
            if(showPermissionDialog==null){
                showPermissionDialog=new CheckPermissionDiaolog(this);
                showPermissionDialog.setTitleText(getString(R.string.permission_phone_state));
                showPermissionDialog.setConfirmClickListener(view -> {
                    showPermissionDialog.dismiss();
                    requestPhoneStatePermission();
                });
                showPermissionDialog.setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPermissionDialog.dismiss();
                        intoAPP();
                    }
                });
                // Not cancelable, so the back key cannot close it and the user must pick one of
                // the two buttons.
                showPermissionDialog.setCancelable(false);
            }
            showPermissionDialog.show();
        } else {
            intoAPP();
        }
    }

    /**
     * 申请手机状态权限
     */
    private void requestPhoneStatePermission(){
        // requestEach emits one Permission result per requested name; with a single name, accept
        // runs once per request.
        new RxPermissions(LaunchActivity.this)
                .requestEach(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // On denial, the app's system settings page opens and intoAPP is not called. The
                // launch screen stays open underneath and checks again when the user returns.
                if(permission.granted){
                    intoAPP();
                }else{
                    //前往开通权限
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(uri);
                    // Set before startActivity so the flag is already true when this activity is
                    // restarted.
                    openedPermissionSettings=true;
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 进入APP
     */
    private void intoAPP(){
        // The device id is filled only when empty, before any SDK starts.
        if(TextUtils.isEmpty(BaseConfig.DID)){
            BaseConfig.DID= AndroidUtils.getDeviceId();
        }
        //初始化友盟
        initUmeng();
        //初始化百川
        initBaiChuan();
        //初始化微信
        initWx();
        //初始化京东
        initJingDong();

        // The Handler binds to the calling thread's looper; the main activity starts 1200 ms after
        // the SDK calls return, and finish removes the launch screen from the back stack.
        new Handler().postDelayed(()->{
            startActivity(MainActivityFacorty.get(LaunchActivity.this));
            finish();
        },1200);

    }

    private void initWx() {
        new WXService(BaseApplication.getAppContext());
    }

    /**
     * 初始化友盟SDK
     */
    private void initUmeng(){
        UMConfigure.init(BaseApplication.getAppContext(),"YOUR_UMENG_APP_KEY","yingyongbao", UMConfigure.DEVICE_TYPE_PHONE,null);
        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //设置微信Id
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
    }

    /**
     * 初始化百川sdk
     */
    private void initBaiChuan(){
        //设置ISV版本
        AlibcTradeCommon.setIsvVersion("1.4.3");
        Map<String, Object> initProperties = new HashMap<>();
        // Initialisation is asynchronous and its result is only logged; the launch flow does not
        // wait for it.
        AlibcTradeSDK.asyncInit(BaseApplication.getAppContext(), initProperties, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                //初始化成功
                MyLog.info(this.getClass(),"百川SDK初始化成功");
            }
            @Override
            public void onFailure(int code, String msg) {
                //初始化失败
                MyLog.error(this.getClass(),"百川SDK初始化失败,code:{"+code+"},msg:{"+msg+"}");
            }
        });
    }

    /**
     * 初始化京东
     */
    private void initJingDong(){
        // Also asynchronous with the outcome only logged, so a failed Kepler setup does not stop
        // the launch.
        KeplerApiManager.asyncInitSdk(BaseApplication.getAppContext(),"YOUR_KEPLER_APP_KEY","YOUR_KEPLER_SECRET_KEY",
                new AsyncInitListener(){
                    @Override
                    public void onSuccess() {
                        MyLog.debug("kepler","Kepler asyncInitSdk onSuccess");
                    }
                    @Override
                    public void onFailure() {
                        MyLog.error(this.getClass(),"Kepler asyncInitSdk 授权失败，请检查lib 工程资源引用；包名,签名证书是否和注册一致");
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs only after a trip to the settings page; the flag is cleared first so other restarts
        // do not run init again.
        if(openedPermissionSettings){
            openedPermissionSettings=false;
            init();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Showing dialogs are dismissed so their windows do not outlive the activity.
        if(statementDialog!=null&&statementDialog.isShowing()){
            statementDialog.dismiss();
        }
        if(showPermissionDialog!=null&&showPermissionDialog.isShowing()){
            showPermissionDialog.dismiss();
        }
    }
}
