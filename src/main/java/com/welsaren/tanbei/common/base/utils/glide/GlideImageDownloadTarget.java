/*
 * A Glide file target that also serves as the download listener for its own URL. It registers with
 * the dispatcher when the load starts and unregisters when the load is cleared or fails. On
 * success the dispatcher drops it itself after reporting finish. The URL must equal the string the
 * interceptor reports, or no progress arrives.
 */
package com.welsaren.tanbei.common.base.utils.glide;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

public abstract class GlideImageDownloadTarget extends SimpleTarget<File> implements DownloadListener {

	private final String imageUrl;

	/**
	 * 注册下载进度监听
	 */
	@Override
	public void onLoadStarted(@Nullable Drawable placeholder) {
		super.onLoadStarted(placeholder);
		DownloadProgressDispatcher.register(imageUrl, this);
	}

	/**
	 * 取消下载进度监听
	 */
	@Override
	public void onLoadCleared(@Nullable Drawable resource) {
		super.onLoadCleared(resource);
		DownloadProgressDispatcher.unregister(imageUrl);
	}

	/**
	 * 取消下载进度监听
	 */
	@Override
	public void onLoadFailed(@Nullable Drawable errorDrawable) {
		super.onLoadFailed(errorDrawable);
		DownloadProgressDispatcher.unregister(imageUrl);
	}

	protected GlideImageDownloadTarget(final String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
