/*
 * Routes byte counts from the progress interceptor to the DownloadListener registered for that URL
 * string. Static synchronized maps hold the listeners and the last percent, so every instance
 * shares them. A second register on the same URL replaces the first.
 */
package com.welsaren.tanbei.common.base.utils.glide;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DownloadProgressDispatcher implements ProgressListener {

	private static final Map<String, DownloadListener> listeners = Collections.synchronizedMap(new HashMap<String, DownloadListener>());
	private static final Map<String, Integer> progressCache = Collections.synchronizedMap(new HashMap<String, Integer>());

	static void unregister(String url) {
		listeners.remove(url);
		progressCache.remove(url);
	}

	@Override
	public void update(String url, long bytesRead, long contentLength, boolean done) {

		final DownloadListener listener = listeners.get(url);
		if (listener == null) {
			return;
		}

		Integer _lastProgress = progressCache.get(url);

		//开始
		if (_lastProgress == null) {
			listener.onStart();
		}

		//完成
		if (done || (contentLength > 0 && contentLength <= bytesRead)) {
			// Finish also fires once the bytes read reach a known length. unregister then drops
			// both entries, so later updates for that URL are ignored.
			listener.onFinish(url);
			unregister(url);
			return;
		}

		//进度
		int progress = (int) ((bytesRead * 1f / contentLength) * 100f);
		// 512 of 2048 bytes gives 25. A repeat of the same percent is not reported again.
		if (_lastProgress == null || progress != _lastProgress) {
			progressCache.put(url, progress);
			listener.onProgress(progress);
		}

	}

	static void register(String url, DownloadListener listener) {
		listeners.put(url, listener);
	}
}
