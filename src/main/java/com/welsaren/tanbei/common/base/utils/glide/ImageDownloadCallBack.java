/*
 * Callbacks for a download delivered as a File, pairing the result with the same start, progress
 * and finish events that DownloadListener declares.
 */
package com.welsaren.tanbei.common.base.utils.glide;

import java.io.File;

public interface ImageDownloadCallBack {
    /**
     * 下载图片成功
     *
     * @param imagFole 下载成功后的文件
     */
    void onSuccess(File imagFole);

    /**
     * 开始下载
     */
    void onStart();

    /**
     * 下载进度
     */
    void onProgress(int progress);

    /**
     * 下载完成
     */
    void onFinish(String imageUrl);
}
