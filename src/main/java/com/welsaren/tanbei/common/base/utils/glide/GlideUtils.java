/*
 * Loads images into ImageViews with Glide and downloads them as Bitmaps through a shared OkHttp
 * client. The Glide loaders use one placeholder for both loading and error, and they pick the GIF
 * pipeline whenever the URL contains ".gif" anywhere, including in the query. The guarded loaders
 * skip a destroyed or finishing Activity. The client wraps every network response body in a
 * ProgressResponseBody built with a DownloadProgressDispatcher as its listener.
 */
package com.welsaren.tanbei.common.base.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Glide异步加载图片的工具类如果网络加载太慢或者失败直接展示默认图片
 *
 */
public class GlideUtils {

	private static Integer connectTimeout = 5;// 连接超时时间（秒）
	private static Integer readTimeout = 10;// 读取超时时间（秒）
	private static Integer writeTimeout = readTimeout;// 写入超时时间（秒）
	/**
	 * Built once at class load with a 5 s connect timeout, 10 s read and write timeouts, and a
	 * pool that keeps up to 10 idle connections for 5 s. The timeout fields above must be declared
	 * first because they are read here. A network interceptor runs only for requests that reach
	 * the network, so responses served from cache report no progress.
	 */
	private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
			.connectTimeout(connectTimeout, TimeUnit.SECONDS) // 设置连接超时时间(秒)
			.writeTimeout(writeTimeout, TimeUnit.SECONDS) // 设置写入超时时间(秒)
			.readTimeout(readTimeout, TimeUnit.SECONDS) // 设置读取超时时间(秒)
			.sslSocketFactory(SslConfigProvider.getInstance().getSslSocketFactory(), SslConfigProvider.getInstance().getTrustManager()).hostnameVerifier(SslConfigProvider.getInstance().getHostnameVerifier())
			.connectionPool(new ConnectionPool(10, 5, TimeUnit.SECONDS))
			.addNetworkInterceptor(createProgressInterceptor(new DownloadProgressDispatcher())) // 设置进度监听
			.build();

	private static String thumbSuffix = "_80";

	@NonNull
	private static OkHttpClient getOkHttpClient() {
		return okHttpClient;
	}

	/**
	 * Applies neither centerCrop nor the Activity lifecycle check, so the view's own scaleType
	 * governs.
	 */
	public static void loadImageCompat(Context mContext, String imgUrl, int placeholder, ImageView iv,
									   RequestListener listener) {
		RequestOptions opt = new RequestOptions();
		opt.placeholder(placeholder);
		opt.error(placeholder);
		opt.dontAnimate();
		//URL 含“.gif”时按照gif图片加载，否则按照普通图片加载
		if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains(".gif")) {
			RequestBuilder<GifDrawable> requestBuilder = Glide.with(mContext)
					.asGif().load(imgUrl);
			requestBuilder.apply(opt);
			requestBuilder.listener(listener);
			requestBuilder.into(iv);
		} else {
			RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
					.load(imgUrl);
			requestBuilder.apply(opt);
			requestBuilder.listener(listener);
			requestBuilder.into(iv);
		}
	}

	/**
	 * 用 ProgressResponseBody 包装响应体，以回调下载进度
	 */
	private static Interceptor createProgressInterceptor(final ProgressListener listener) {
		return new Interceptor() {
			@NonNull
			@Override
			public Response intercept(@NonNull Chain chain) throws IOException {
				Request request = chain.request();
				// The original body goes to ProgressResponseBody keyed by the request's URL
				// string. That string is the key DownloadProgressDispatcher uses to look up
				// listeners.
				Response response = chain.proceed(request);
				return response.newBuilder()
						.body(new ProgressResponseBody(request.url().toString(), response.body(), listener)).build();
			}
		};
	}

	/**
	 * Like loadImageWithListener but without the centre-crop scale type, so the ImageView's own
	 * scaleType applies.
	 */
	public static void loadImageNoneScaleType(Context mContext, String imgUrl, int placeholder, ImageView iv,
											  RequestListener listener) {
		// Also skips the destroyed-Activity check that loadImageWithListener makes.
		loadImageCompat(mContext, imgUrl, placeholder, iv, listener);
	}

	public static void loadImage(Context mContext, String imgUrl, int placeholder, ImageView iv) {
		loadImageWithListener(mContext, imgUrl, placeholder, iv, null);
	}

	/**
	 * @param placeholder  占位图id
	 */
	public static void loadImageWithListener(Context mContext, String imgUrl, int placeholder, ImageView iv,
											 RequestListener listener) {
		if (mContext == null) {
			return;
		}

		// On API 17 and up a destroyed Activity is skipped. Older versions lack isDestroyed, so
		// isFinishing is the test there.
		if (mContext instanceof Activity) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//4.2或以上判断activity是否已经被销毁
				if (((Activity) mContext).isDestroyed()) {
					return;
				}
			} else {
				if (((Activity) mContext).isFinishing()) {
					return;
				}
			}
		}

		RequestBuilder requestBuilder;
		RequestOptions opt = new RequestOptions().centerCrop();
		opt.placeholder(placeholder);
		opt.error(placeholder);
		opt.dontAnimate();
		//URL 含“.gif”时按照gif图片加载，否则按照普通图片加载
		if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains(".gif")) {
			requestBuilder = Glide.with(mContext).asGif().load(imgUrl);
			requestBuilder.apply(opt);
			requestBuilder.listener(listener);
			requestBuilder.into(iv);
		} else {
			requestBuilder = Glide.with(mContext).load(imgUrl);
			requestBuilder.apply(opt);
			requestBuilder.listener(listener);
			requestBuilder.into(iv);
		}

	}

	/**
	 * The url goes straight to Request.Builder, which throws IllegalArgumentException for a string
	 * it cannot parse as an http or https URL.
	 */
	public static void downloadImageAsync(String url, final ImageDownloadCallback callback) {
		OkHttpClient okHttpClient = getOkHttpClient();
		Request request = new Request.Builder()
				.url(url)
				.build();
		// The call is queued on OkHttp's dispatcher and this method returns at once. The outcome
		// reaches the callback through BitmapCallback.
		okHttpClient.newCall(request).enqueue(new BitmapCallback(callback));
	}

	/**
	 * 通过glide 加载图片
	 *
	 * @param placeholder 占位图id
	 */
	public static void loadTransformedImage(Context context, String url, int placeholder, ImageView view, int radius) {
		if (context == null) {
			return;
		}
		if (context instanceof Activity) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//4.2或以上判断activity是否已经被销毁
				if (((Activity) context).isDestroyed()) {
					return;
				}
			} else {
				if (((Activity) context).isFinishing()) {
					return;
				}
			}
		}
		RequestBuilder<Drawable> h = Glide.with(context).load(url);
		RequestOptions opt = new RequestOptions().centerCrop();
		// CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped frame.
		// The radius is in pixels.
		opt = opt.transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(radius)));
		opt.placeholder(placeholder);
		opt.error(placeholder);
		h.apply(opt);
		h.into(view);
	}

	/**
	 * This blocks on the network, so it must not run on the main thread. A body that fails to
	 * decode reaches onSuccess as null. An answer other than 2xx and IOException reach onFailure.
	 */
	public static void downloadImage(String url, ImageDownloadCallback callback) {
		OkHttpClient client = getOkHttpClient();
		Request request = new Request.Builder().url(url).build();
		// try-with-resources closes the response only after decodeStream has read it, so the
		// stream stays open while decoding.
		try (Response response = client.newCall(request).execute()) {
			if (!response.isSuccessful()) {
				// A non-2xx answer passes no error drawable and puts its code into the message, so
				// 404 gives "Unexpected code 404".
				callback.onFailure(null, new IOException("Unexpected code " + response.code()));
				return;
			}
			Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
			callback.onSuccess(bitmap);
		} catch (IOException e) {
			callback.onFailure(null, e);
		}
	}

	/**
	 * 下载图片回调接口
	 */
	public interface ImageDownloadCallback {
		/**
		 * 下载图片成功
		 *
		 * @param bitmap 下载成功返回图片bitmap
		 */
		void onSuccess(Bitmap bitmap);

		/**
		 * 下载图片失败
		 *
		 * @param errorDrawable 错误占位图
		 * @param e             异常
		 */
		void onFailure(@Nullable Drawable errorDrawable, Exception e);
	}

}
