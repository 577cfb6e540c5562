/*
 * Shows SharePanelFragment in a full-width window anchored to the bottom of the screen. It closes
 * itself, with a slide-out exit animation, on a cancel click, a released back key, any new intent,
 * or one of four share-result broadcasts. Only the back key reports the close to the
 * ShareAgentController singleton first. Every close path goes through closeActivity, whose
 * isFinishing check stops a second trigger from finishing or animating again.
 */
package com.jalsalia.purchase.shareagent.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.utils.VSLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import share2.ShareAgentController;
import share2.ShareResultKeys;

import share3.SharePanelFragment;

@SuppressLint("SimpleDateFormat")
public class CommonShareAgentActivity extends BaseActivity implements View.OnClickListener {

    public CommonShareAgentActivity() {
    }

    @Override
    public void initView(Bundle savedInstance) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        SharePanelFragment cf = new SharePanelFragment();
        // Each initView call commits a new SharePanelFragment into root_container; nothing checks
        // for one already there.
        ft.add(R.id.root_container, cf).commit();
    }

    @Override
    public int provideLayoutResId() {
        return R.layout.ishare_container;
    }

    @Override
    public void onClick(View v) {
        // Only the view with id cancel closes the screen; clicks on any other view are ignored.
        if (v.getId() == R.id.cancel) {
            closeActivity();
        }
    }


    @Override
    public void initData(Bundle savedInstance) {
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-up half of back is consumed: the key-down event still goes to super, and
        // returning true keeps the default back handling from running.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            ShareAgentController.getInstance().shareFinished(getApplicationContext(),0,2);
            closeActivity();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void closeActivity() {
        // Several close triggers can arrive in a row, such as a share-result broadcast after back;
        // this return keeps them from finishing twice.
        if (isFinishing()) {
            return;
        }
        finish();
        // Zero gives no enter animation, so only the leaving screen slides out.
        overridePendingTransition(0, R.anim.ishare_push_up_out);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window size and gravity are set before super.onCreate runs.
        this.banBaseImmersive();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.BOTTOM);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ishare_container);
        // Portrait is forced on every API level except 26; on 26 the requested orientation is left
        // as it is.
        if (Build.VERSION.SDK_INT != 26) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        overridePendingTransition(0, R.anim.ishare_push_up_out);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A failure in super.onNewIntent is printed and swallowed so the close below still runs,
        // which means any new intent dismisses this screen.
        try {
            super.onNewIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        VSLog.debug("---share---------start");
    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        if (ShareResultKeys.shareSuccess.equals(action) || ShareResultKeys.shareUserCancel.equals(action) || ShareResultKeys.shareErrUnsupport.equals(action) || ShareResultKeys.shareErrDefault.equals(action)) {
            closeActivity();
        }
    }

    @Nullable
    @Override
    public String[] provideBroadcastActions() {
        // The base list may be null or empty. It is copied, and the four result actions are
        // appended without removing duplicates, so a base list of two entries gives six.
        String[] actions = super.provideBroadcastActions();
        List<String> actionList = new ArrayList<>();
        if (actions != null && actions.length > 0) {
            Collections.addAll(actionList, actions);
        }
        actionList.add(ShareResultKeys.shareSuccess);
        actionList.add(ShareResultKeys.shareUserCancel);
        actionList.add(ShareResultKeys.shareErrUnsupport);
        actionList.add(ShareResultKeys.shareErrDefault);
        return actionList.toArray(new String[actionList.size()]);
    }
}
