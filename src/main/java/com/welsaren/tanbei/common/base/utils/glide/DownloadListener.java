/*
 * Callbacks for one image download: start, whole-percent progress, and finish with the image's
 * URL.
 */
package com.welsaren.tanbei.common.base.utils.glide;

public interface DownloadListener {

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
