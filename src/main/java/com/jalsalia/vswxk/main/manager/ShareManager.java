/*
 * Starts shares through ShareAgentController and turns each result into a ShareReportParam for
 * reportShareStatus. startShare may first stop for a storage permission check. It then saves the
 * serialized start entity, and its listener later reloads a saved entity to get the scheme code.
 * startCommonShare skips both of these steps. In both paths an error code of zero counts as
 * success and sends a SHARE_SUCESS_ACTION broadcast. getShareChan maps the channel, and only
 * mapped values 1 to 5 go on to a report.
 */
package com.jalsalia.vswxk.main.manager;

import android.app.Activity;

import com.synerel.sdk.api.LegacyApiCallback;
import com.jalsalia.purchase.shareagent.model.CommonShareBean;
import com.jalsalia.purchase.shareagent.model.ShareStartEntity;
import com.jalsalia.vswxk.base.constants.Constants;
import com.jalsalia.vswxk.base.ui.activity.BaseCommonActivity;
import com.jalsalia.vswxk.commons.utils.AppTrayPrefUtils;
import com.jalsalia.vswxk.commons.utils.VSLog;
import com.jalsalia.vswxk.main.model.request.ShareReportParam;

import app.share.AdShareHelper;
import app.share.BroadcastHelper;

import listener.ShareListener;

import share2.ShareAgentController;

public class ShareManager {
    /**
     * 90 seconds in milliseconds: 90 * 1000 = 90000.
     */
    public static final long ISHARE_AUTO_REPORT_DELAY_TIME = 90 * 1_000;
    private static final ShareManager mManager = new ShareManager();

    /**
     * 获取 ShareManager 实例 ,单例
     */
    public static ShareManager getInstance() {
        return mManager;
    }

    public static void startShare(Activity activity, ShareStartEntity shareStartEntity) {
        // The default share type is 1, which the listener copies into the report.
        startShare(activity, shareStartEntity, 1);
    }

    public static void startShare(Activity activity, final ShareStartEntity shareStartEntity, final int shareType) {
        // This runs when the entity asks for a permission check and the activity is a
        // BaseCommonActivity that still lacks storage permissions. Permission validation is then
        // started, and the call returns without sharing. Other activity types skip the check.
        if (shareStartEntity != null && shareStartEntity.needCheckPermission) {
            if (activity instanceof BaseCommonActivity) {
                BaseCommonActivity baseCommonActivity = (BaseCommonActivity) activity;
                if (baseCommonActivity.needCheckPermission(Constants.storage_permissions)) {
                    baseCommonActivity.setRequestPermissionArray(Constants.storage_permissions);
                    baseCommonActivity.startValidatePermission();
                    return;
                }
            }
        }
        // Saved before sharing, so that the listener can load an entity back through
        // loadSavedEntity when the result arrives.
        AppTrayPrefUtils.putSharedString(AdShareHelper.getContext(), "ORIGIN_KEY", ShareAgentController.serializeEntity(shareStartEntity));
        ShareListener shareListener = (errCode, channel, msg) -> {
            // desc is cleared on every result, whether success or failure.
            shareStartEntity.desc = null;
            if(errCode == 0) {
                BroadcastHelper.sendAction("SHARE_SUCESS_ACTION");
            }
            int shareChannel = getShareChan(channel);
            int shareStatus = errCode == 0 ? 1 : 0;
            // Mapped channels 0, 7, 8 and 10 stop here. This means raw channels 0, 32, 64 and any
            // unknown value get no report, while raw 8 maps to 4 and continues.
            if(shareChannel == 0 || shareChannel > 5) {
                return;
            }
            // If no saved entity can be loaded, nothing is reported.
            ShareStartEntity shareStartEntities = ShareAgentController.loadSavedEntity();
            if (shareStartEntities == null) {
                return;
            }
            final ShareReportParam param = new ShareReportParam();
            param.schemeCode = shareStartEntities.shareAppKey;
            param.shareStatus = shareStatus;
            param.shareType = shareType;
            param.shareChan = shareChannel;
            param.ucode = AdShareHelper.getLandUrl();
            // The time is in whole seconds. For example, 12,345 ms becomes 12 and the remainder is
            // dropped.
            param.shareTime = System.currentTimeMillis() / 1000;
            reportShareStatus(param,new LegacyApiCallback());
        };
        try {
            // Any exception thrown while starting is logged and not rethrown.
            ShareAgentController.instance.shareStart(activity, shareStartEntity, shareListener, null);
        } catch (Exception e) {
            VSLog.error(e.getMessage());
        }
    }

    public static void reportShareStatus(ShareReportParam param, LegacyApiCallback callback) {
    }

    public static void startCommonShare(Activity activity, CommonShareBean shareBean) {
        // Uses the same success broadcast and channel filter as startShare. The report carries no
        // scheme code or share type, and no saved entity is read.
        ShareListener shareListener = (errCode, channel, msg) -> {
            if (errCode == 0) {
                BroadcastHelper.sendAction("SHARE_SUCESS_ACTION");
            }

            int shareChannel = getShareChan(channel);
            int shareStatus = errCode == 0 ? 1 : 0;
            if(shareChannel == 0 || shareChannel > 5) {
                return;
            }
            final ShareReportParam shareReportParam = new ShareReportParam();
            shareReportParam.shareStatus = shareStatus;
            shareReportParam.shareChan = shareChannel;
            shareReportParam.ucode = AdShareHelper.getLandUrl();
            shareReportParam.shareTime = System.currentTimeMillis() / 1000;
            reportShareStatus(shareReportParam,new LegacyApiCallback());
        };
        ShareAgentController.getInstance().shareCommon(activity, shareBean, shareListener, null);
    }

    /**
     * 把分享组件返回的渠道码转换为上报用的渠道码
     * @param channel
     * @return
     */
    private static int getShareChan(int channel){
        // Raw channels 1, 2, 4, 8, 16, 32 and 64 map to 1, 2, 3, 4, 5, 7 and 8. A raw 0 stays 0,
        // and any other value, including a combination such as 3, becomes 10.
        int shareChannel;
        switch (channel) {
            case 0:
                shareChannel = 0;
                break;
            case 1:
                shareChannel = 1;
                break;
            case 2:
                shareChannel = 2;
                break;
            case 4:
                shareChannel = 3;
                break;
            case 8:
                shareChannel = 4;
                break;
            case 16:
                shareChannel = 5;
                break;
            case 32:
                shareChannel = 7;
                break;
            case 64:
                shareChannel = 8;
                break;
            default:
                shareChannel = 10;
        }
        return shareChannel;
    }
}
