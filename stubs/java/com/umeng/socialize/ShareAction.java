// Stand-in for Umeng social share: instead of the share board, open() hands the media to the
// system share sheet (an ACTION_SEND chooser) and reports the outcome as a share to MORE.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class ShareAction {
    private final Activity activity;
    private UMImage[] medias = new UMImage[0];
    private UMShareListener callback;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedias(UMImage... medias) {
        this.medias = medias;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Stored but never read; Umeng's share board shows only these platforms.
     */
    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public void open() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        for (UMImage image : medias) {
            String source = image.getSource();
            if (source == null) continue;
            if (source.startsWith("http://") || source.startsWith("https://")) {
                send.putExtra(Intent.EXTRA_TEXT, source);
            } else {
                send.putExtra(Intent.EXTRA_STREAM, source.contains("://") ? Uri.parse(source) : Uri.fromFile(new File(source)));
            }
        }
        if (callback != null) callback.onStart(SHARE_MEDIA.MORE);
        try {
            activity.startActivity(Intent.createChooser(send, null));
            // Reported once the chooser opens, and onCancel never fires; Umeng reports the share's
            // real outcome.
            if (callback != null) callback.onResult(SHARE_MEDIA.MORE);
        } catch (RuntimeException e) {
            if (callback != null) callback.onError(SHARE_MEDIA.MORE, e);
        }
    }
}
