/*
 * Shows a panel anchored to the bottom of the screen for an ad banner. startBannerPanelActivity
 * passes the subject URL, the ad code and an optional AdListReqParams as extras. onCreate reads
 * them back, and requestBannerPanel fetches the panel info through ShareInfoManager. updateUI then
 * fills in the title and text, and only at that point arms the copy, share and go buttons. Share
 * either copies the text or calls AdShareHelper.shareCommon, and go calls the jump callback.
 * Exposure, share and click are each logged through sendLog with the same ad code, params and URL.
 */
package com.jalsalia.vswxk.main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.synerel.common.api.BaseApiCallback;
import com.synerel.sdk.base.utils.TextUtils2;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.wxk.sdk.adssdk.R;
import com.synerel.wxk.sdk.adssdk.api.AdListReqParams;
import com.jalsalia.vswxk.commons.utils.VSLog;
import com.jalsalia.vswxk.main.model.SharePanelInfoApiModel;
import com.jalsalia.vswxk.main.model.entity.SharePanelInfoModel;
import com.jalsalia.vswxk.main.model.request.SharePanelInfoParams;
import com.jalsalia.vswxk.promotion.manager.ShareInfoManager;

import app.share.AdShareHelper;

public class BannerPanelActivity extends AppCompatActivity implements View.OnClickListener {

    private View iv_close;

    private TextView tv_title;
    private TextView tv_content;
    private View banner_copy_text;
    private View tv_go_vip;
    private TextView tv_go_share;

    private String adCode;
    /**
     * Stays null until a successful load. The copy, share and go listeners are attached only in
     * updateUI after it is set, so onClick can dereference it for those views.
     */
    private SharePanelInfoModel infoModel;
    private AdListReqParams adListReqParams;
    private String mSubjectUrl;

    private View loading_layout;
    private View error_layout;
    private TextView errorText;

    /**
     * These keys are shared by the launch Intent extras and the saved-state Bundle, so both paths
     * read and write the same names.
     */
    private static final String BP_SUBJECT_URL = "BP_SUBJECT_URL";
    private static final String BP_ADCODE = "BP_ADCODE";
    private static final String AD_REQ_PARAMS = "AD_REQ_PARAMS";

    /**
     * Needs infoModel to be set. It copies shareText to the clipboard and confirms this with a
     * toast.
     */
    private void copyText(Context context) {
        TextUtils2.copyToClipboard(context, infoModel.shareText);
        ToastUtils.showShort("已复制，您可自行粘贴分享");
    }

    private void initView() {
        iv_close = findViewById(R.id.iv_close);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        banner_copy_text = findViewById(R.id.banner_copy_text);
        tv_go_vip = findViewById(R.id.tv_go_vip);
        tv_go_share = findViewById(R.id.tv_go_share);

        iv_close.setOnClickListener(this);

        loading_layout = findViewById(R.id.loading_layout);
        error_layout = findViewById(R.id.error_layout);

        errorText = findViewById(R.id.errorText);
        errorText.setOnClickListener(this);

    }

    /**
     * Each call resets to the loading state, so a retry from the error view first hides the error.
     * A successful response goes to updateUI. A null response calls onFail with -1. An
     * unsuccessful response calls onFail with its code parsed to an int and its message.
     */
    private void requestBannerPanel() {
        error_layout.setVisibility(View.GONE);
        loading_layout.setVisibility(View.VISIBLE);

        SharePanelInfoParams params = new SharePanelInfoParams();
        params.landUrl = mSubjectUrl;
        params.adCode = adCode;
        ShareInfoManager.getSharePanelInfo(params, adListReqParams, new BaseApiCallback<SharePanelInfoApiModel>(SharePanelInfoApiModel.class) {
            @Override
            public void onSucc(final SharePanelInfoApiModel sharePanelInfoApiModel) {
                // The response may arrive after the panel is closed. Returning here skips view
                // updates on an activity that is finishing.
                if (isFinishing()) {
                    return;
                }
                if (sharePanelInfoApiModel != null && sharePanelInfoApiModel.isSuccess()) {
                    // runOnUiThread runs at once when already on the main thread and posts
                    // otherwise, so updateUI always touches views on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateUI(sharePanelInfoApiModel);
                        }
                    });
                } else if (sharePanelInfoApiModel == null) {
                    // Reuses onFail so that a null response shows the same error view as a network
                    // failure.
                    onFail(-1, new Exception("response is null"));
                } else {
                    onFail(Integer.valueOf(sharePanelInfoApiModel.getCode()), new Exception(sharePanelInfoApiModel.getMsg()));
                }
            }

            @Override
            public void onFail(int i, final Exception e) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Swaps loading for the error layout. Its errorText stays clickable and
                        // triggers a retry.
                        loading_layout.setVisibility(View.GONE);
                        error_layout.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    private void sendLog(String eventId) {
        AdShareHelper.instance.sendAdLog(eventId,adCode,adListReqParams,mSubjectUrl);
    }

    /**
     * An empty or null subjectUrl only shows a toast and launches nothing. A context that is not
     * an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added. adListReqParams
     * is put only when non-null and is read back with getSerializableExtra.
     */
    public static void startBannerPanelActivity(Context context, String subjectUrl, String adCode, AdListReqParams adListReqParams) {
        if (TextUtils.isEmpty(subjectUrl)) {
            ToastUtils.showShort("参数异常，链接不能为空");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, BannerPanelActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(BP_SUBJECT_URL, subjectUrl);
        intent.putExtra(BP_ADCODE, adCode);
        if (adListReqParams != null) {
            intent.putExtra(AD_REQ_PARAMS, adListReqParams);
        }
        context.startActivity(intent);
    }

    /**
     * Null data shows the error layout with a not-found message, and errorText still retries. The
     * exposure log is sent in both branches.
     */
    private void updateUI(SharePanelInfoApiModel sharePanelInfoApiModel) {
        loading_layout.setVisibility(View.GONE);
        SharePanelInfoModel model = sharePanelInfoApiModel.getData();
        if (model != null) {
            this.infoModel = model;
            tv_title.setText(model.shareTitle);
            tv_content.setText(model.shareText);

            this.tv_go_vip.setOnClickListener(this);
            this.tv_go_share.setOnClickListener(this);
            this.banner_copy_text.setOnClickListener(this);
        } else {
            error_layout.setVisibility(View.VISIBLE);
            errorText.setText("没该信息，可能已下架");
        }

        sendLog("wxk_sdk_advertise_semi_exposure");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before setContentView. A failure here is only logged,
        // so the panel still opens.
        try {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            VSLog.error(e.getMessage());
        }
        // A full-size window with bottom gravity keeps the panel content at the bottom of the
        // screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.BOTTOM);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_panel);

        // The portrait lock is applied on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Intent intent = getIntent();
        if (intent != null) {
            mSubjectUrl = intent.getStringExtra(BP_SUBJECT_URL);
            adCode = intent.getStringExtra(BP_ADCODE);
            adListReqParams = (AdListReqParams) intent.getSerializableExtra(AD_REQ_PARAMS);
        }

        // Saved state is read only when the Intent gave no URL. When the URL comes from the
        // Intent, its ad code and params win.
        if (savedInstanceState != null && TextUtils.isEmpty(mSubjectUrl)) {
            mSubjectUrl = savedInstanceState.getString(BP_SUBJECT_URL);
            adCode = savedInstanceState.getString(BP_ADCODE);
            adListReqParams = (AdListReqParams) savedInstanceState.getSerializable(AD_REQ_PARAMS);
        }

        // Without a URL nothing can be requested. The activity finishes before initView, so no
        // views are bound and no request is sent.
        if (TextUtils.isEmpty(mSubjectUrl)) {
            ToastUtils.showShort("参数异常，链接不能为空");
            finish();
            return;
        }
        initView();
        requestBannerPanel();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes nothing when the URL is empty, since onCreate would finish anyway on such a
        // state.
        if (!TextUtils.isEmpty(mSubjectUrl)) {
            outState.putString(BP_SUBJECT_URL, mSubjectUrl);
            outState.putString(BP_ADCODE, adCode);
            if (adListReqParams != null) {
                outState.putSerializable(AD_REQ_PARAMS, adListReqParams);
            }

        }
    }


    @Override
    public void onClick(View v) {
        // Retry and close are handled first and return before adListReqParams is read.
        int vId = v.getId();
        if (vId == R.id.errorText) {
            v.setEnabled(false);
            requestBannerPanel();
            v.setEnabled(true);
            return;
        } else if (vId == R.id.iv_close) {
            finish();
            return;
        }

        // When adListReqParams is absent, pid and statParam stay empty strings and the discount
        // rate stays null.
        String pid = "";
        String statParam = "";
        Integer discountRate = null;
        if (adListReqParams != null) {
            pid = adListReqParams.PID;
            statParam = adListReqParams.statParam;
            discountRate = adListReqParams.commissionDiscountRate;
        }

        if (vId == R.id.banner_copy_text) {
            copyText(v.getContext());
        } else if (vId == R.id.tv_go_share) {
            sendLog("wxk_sdk_advertise_semi_share");
            // A sharePanel of "3" copies the text directly. Any other value, including null, calls
            // shareCommon with commonShareInfo. The panel closes after either path.
            if ("3".equals(infoModel.sharePanel)) {
                copyText(v.getContext());
            } else {
                AdShareHelper.shareCommon(this, mSubjectUrl, pid, statParam, discountRate, adCode, infoModel.commonShareInfo);
            }
            finish();
        } else if (vId == R.id.tv_go_vip) {
            System.out.println("onClick tv_go_vip");
            sendLog("wxk_sdk_advertise_semi_click");
            // With no jump callback registered, the click is still logged but the panel stays
            // open.
            if (AdShareHelper.instance.getJumpCallback() == null) {
                return;
            }
            AdShareHelper.instance.getJumpCallback().genGpsUrl(this, mSubjectUrl, pid, statParam,adCode,false);
            finish();
        }
    }
}
