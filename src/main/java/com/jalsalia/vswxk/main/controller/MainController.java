/*
 * Starts the video playback screen, passing the video URL, cover image and source as Intent
 * extras.
 */
package com.jalsalia.vswxk.main.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsalia.vswxk.main.ui.activity.VideoPlayActivity;

/**
 * 首页相关操作的管理器
 */
public class MainController {
    /**
     * The context may be an Activity or any other Context, and only the latter gets the new-task
     * flag before startActivity.
     */
    public static void startVideoActivityIntent(Context context, String videoUrl, String videoCoverImage, String videoFrom) {
        final Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("video_cover_image", videoCoverImage);
        intent.putExtra("video_from", videoFrom);
        if (!(context instanceof Activity)) {
            //从非Activity的上下文跳转，需要添加NEW_TASK
            //防止Activity需要与某个任务关联，而非Application的context是不存在任务栈的，所以可能导致崩溃。
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
