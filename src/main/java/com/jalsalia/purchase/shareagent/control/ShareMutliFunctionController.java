/*
 * Sends text and local image files to an external app through an explicit or implicit
 * SEND_MULTIPLE intent. shareWithType checks that the target package is installed for three type
 * keys, then hands the work to startShareActivity through TaskUtils.execute. startShareActivity
 * turns the path strings into Files kept in imageFiles, picks a component from the type key and
 * the int flag, and fills the intent with text and, for NORMAL_SHARE, file URIs. It starts the
 * intent with the shared context and then finishes that context if it is an Activity. sInstance is
 * built with the no-arg constructor, so its context stays null until it is assigned.
 */
package com.jalsalia.purchase.shareagent.control;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.share.thumb.ThumbnailCompressor;

import com.synerel.sdk.base.utils.TaskUtils;
import com.synerel.sdk.base.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import share2.ShareAgentController;

public class ShareMutliFunctionController {
    public static ShareMutliFunctionController sInstance = new ShareMutliFunctionController();
    /**
     * Replaced with a fresh list on every startShareActivity call, so it only holds the files of
     * the latest share.
     */
    public List<File> imageFiles = new ArrayList();
    public Context context;

    public enum SHAREMEDIATYPE {
        ONLY_SHARE_TEXT,
        NORMAL_SHARE
    }

    public static ShareMutliFunctionController getInstance() {
        return sInstance;
    }

    public ShareMutliFunctionController() {
    }

    public ShareMutliFunctionController(Context context) {
        this.context = context;
    }

    /**
     * Defaults to NORMAL_SHARE, so image URIs are attached along with the text.
     */
    public void share(int shareType, List<String> imageList, String content, String type) {
        shareWithType(shareType, imageList, content, type, SHAREMEDIATYPE.NORMAL_SHARE);
    }

    /**
     * Only the keys "qq", "wchat" and "qq_zone" get an install check; a missing app shows a toast
     * and stops here. Any other key skips the check and still goes on to the share, with a null
     * component.
     */
    public void shareWithType(final int shareType, final List<String> imageList, final String content, final String type, final SHAREMEDIATYPE shareMediaType) {
        boolean isAppInstalled;
        if (type.equals("qq")) {
            isAppInstalled = ThumbnailCompressor.isAppInstalled(this.context, "com.tencent.mobileqq");
            if (!isAppInstalled) {
                ToastUtils.showShort("您还没有安装QQ");
                return;
            }
        } else if (type.equals("wchat")) {
            isAppInstalled = ThumbnailCompressor.isAppInstalled(this.context, "com.tencent.mm");
            if (!isAppInstalled) {
                ToastUtils.showShort("您还没有安装微信");
                return;
            }
        } else if (type.equals("qq_zone")) {
            isAppInstalled = ThumbnailCompressor.isAppInstalled(this.context, "com.tencent.mobileqq");
            if (!isAppInstalled) {
                ToastUtils.showShort("您还没有安装QQ空间");
                return;
            }
        }
        // The argument order changes here: the string type becomes startShareActivity's shareType,
        // and the int shareType becomes its flag.
        TaskUtils.execute(() -> {
            startShareActivity(imageList, type, shareType, content, shareMediaType);
        });
    }

    private void startShareActivity(List imageList, String shareType, int flag, String contentString, SHAREMEDIATYPE shareMediaType) {
        ComponentName comp;
        this.imageFiles = new ArrayList<>();
        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                File file = new File((String) imageList.get(i));
                this.imageFiles.add(file);
            }
        }
        Intent intent = new Intent();
        // contains, not equals, is used, so "qq_zone" also takes this branch. Flag 0 picks the
        // first component and any other flag picks the second; for example, type "wchat" with flag
        // 1 targets ShareToTimeLineUI.
        if (shareType.contains("qq")) {
            if (flag == 0) {
                comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            } else {
                comp = new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
            }
        } else if (shareType.contains("wchat")) {
            if (flag == 0) {
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            } else {
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            }
        } else {
            // A null component leaves the intent implicit, so the system resolves a receiver from
            // the action and MIME type.
            comp = null;
        }
        intent.setComponent(comp);
        intent.setAction("android.intent.action.SEND_MULTIPLE");
        // The text extra is set for both media types.
        intent.putExtra("android.intent.extra.TEXT", contentString);
        if (shareMediaType == SHAREMEDIATYPE.NORMAL_SHARE) {
            intent.setType("image/*");
            ArrayList<Uri> imageUris = new ArrayList<>();
            if (this.imageFiles != null && this.imageFiles.size() > 0) {
                for (File f : this.imageFiles) {
                    imageUris.add(Uri.fromFile(f));
                }
            }
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", imageUris);
        } else if (shareMediaType == SHAREMEDIATYPE.ONLY_SHARE_TEXT) {
            intent.setType("text/plain");
        }
        // The context is finished in all three outcomes: after a successful start, after an
        // Exception (which is swallowed), and before any other Throwable is rethrown.
        try {
            this.context.startActivity(intent);
        } catch (Exception e) {
            if (this.context instanceof Activity) {
                ((Activity) this.context).finish();
            }
            return;
        } catch (Throwable th) {
            if (this.context instanceof Activity) {
                ((Activity) this.context).finish();
            }
            throw th;
        }
        if (this.context instanceof Activity) {
            ((Activity) this.context).finish();
        }
    }

    /**
     * Delegates to ShareAgentController and leaves this object's fields unchanged.
     */
    public void release() {
        ShareAgentController.getInstance().shareDefault();
    }
}
