/*
 * Static helpers that prepare OkHttp requests and clients. applyParams turns a parameter map into
 * a url-encoded form body, or into a multipart body when any value is a File, byte array or
 * InputStream, and applyHeaders copies the non-null headers. buildClient makes a client from the
 * shared timeout fields, and configureSsl chooses an SSL setup by platform level and debug flag.
 * The SSL path keeps its socket factory and trust manager in a soft-referenced cache that is
 * reused across builders and cleared on failure. SSL errors are logged in debug builds and
 * otherwise passed to the handler set by setErrorHandler.
 */
package com.synerel.sdk.api.net;

import android.os.Build;
import android.util.Log;
import android.util.Pair;

import androidx.arch.core.util.Function;

import com.jalsalia.vswxk.commons.utils.CommonConfig;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import reflect.ReflectHelper;

@SuppressWarnings("unchecked")
public class OkHttpUtils {

	private static final String CHARSET = "UTF-8";

	/**
	 * Receives SSL setup failures outside debug builds; while it is null those failures are
	 * dropped. Volatile so a handler set on one thread is seen by the others.
	 */
	private static volatile Function<Throwable,Void> errorHandler;

	/**
	 * Request's tags field, looked up once by reflection; when it is null, clearTags does nothing.
	 */
	private final static Field tagsField;

	public static final MediaType markdownType = MediaType.parse("text/x-markdown; charset=utf-8");
	public static final MediaType pngType = MediaType.parse("image/png");
	public static final MediaType jpgType = MediaType.parse("image/jpg");

	static {
		tagsField = ReflectHelper.getField(Request.class, "tags");
	}

	/**
	 * One shared immutable empty map is written into every cleared request, so nothing can later
	 * be added to the tags through it.
	 */
	private static final Map<Class<?>, Object> emptyMap = Collections.unmodifiableMap(new HashMap<Class<?>, Object>(0));

	/**
	 * Replaces the tags of the existing request in place instead of building a new request; a null
	 * request is ignored.
	 */
	public static void clearTags(Request request){
		if(request != null && tagsField != null){
			ReflectHelper.setField(request, tagsField, emptyMap);
		}
	}

	/**
	 * Returns true at the first value that needs a multipart part; a null map, or a map with only
	 * other values, gives false.
	 */
	public static boolean hasFileParams(Map<String, Object> params){
		if(params != null){
			Set<Entry<String, Object>> entrySet = params.entrySet();
			for(Entry<String, Object> entry : entrySet){
				Object value = entry.getValue();
				if(value instanceof File
						|| value instanceof byte[]
						|| value instanceof InputStream){
					return true;
				}
			}
		}
		return false;
	}

	public static void applyParams(Request.Builder builder, Map<String, ?> params){
		if(params != null){
			// The casts are unchecked: in the form branch every value must be a String, since any
			// other type throws ClassCastException at the cast below.
			if(hasFileParams((Map<String, Object>)params)){
				applyMultipartParams(builder, (Map<String, Object>)params);
			} else {
				FormBody.Builder formBody = new FormBody.Builder();
				Set<? extends Entry<String, ?>> entrySet = params.entrySet();
				for(Entry<String, ?> entry : entrySet){
					String value = (String)entry.getValue();
					String key = entry.getKey();
					// Entries with a null key or value are skipped, and an empty map still posts
					// an empty form; only a null map leaves the builder untouched.
					if(value != null && key != null){
						formBody.add(key, value);
					}
				}
				builder.post(formBody.build());
			}
		}
	}

	/**
	 * Unlike applyParams, this needs a non-null map and always posts; OkHttp's
	 * MultipartBody.Builder throws on build when no part was added, e.g. for an empty map or one
	 * with only null values.
	 */
	public static void applyMultipartParams(Request.Builder builder, Map<String, Object> params){
		Set<Entry<String, Object>> entrySet = params.entrySet();
		MultipartBody.Builder reqBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for(Entry<String, Object> entry : entrySet){
			Object value = entry.getValue();
			if(value == null){
				continue;
			}
			if(value instanceof File){
				File file = (File)value;
				RequestBody subBody = RequestBody.create(getMediaType(file), file);
				// A file keeps its own name as the part's filename and gets its type from
				// getMediaType, so photo.PNG is sent as image/png.
				reqBuilder.addFormDataPart(entry.getKey(), file.getName(), subBody);
			} else if(value instanceof byte[]){
				RequestBody subbody = new ByteArrayRequestBody(value);
				// Byte arrays and streams have no name of their own, so the key doubles as the
				// filename.
				reqBuilder.addFormDataPart(entry.getKey(), entry.getKey(), subbody);
			} else if(value instanceof InputStream){
				RequestBody subbody = new InputStreamRequestBody(value);
				reqBuilder.addFormDataPart(entry.getKey(), entry.getKey(), subbody);
			} else {
				reqBuilder.addFormDataPart(entry.getKey(), (String)value);
			}
		}
		RequestBody body = reqBuilder.build();
		builder.post(body);
	}

	/**
	 * addHeader appends, so a name already on the builder gets a second value rather than being
	 * replaced.
	 */
	public static void applyHeaders(Request.Builder builder, Map<String, String> params){
		if(params != null){
			Set<Entry<String, String>> entrySet = params.entrySet();
			for(Entry<String, String> entry : entrySet){
				String value = entry.getValue();
				if(value != null){
					builder.addHeader(entry.getKey(), entry.getValue());
				}
			}
		}
	}

	public static void setErrorHandler(Function<Throwable,Void> handler){
		errorHandler = handler;
	}


	/**
	 * Timeouts in seconds, read each time buildClient runs, so a change affects only clients built
	 * afterwards.
	 */
	public static int connectTimeout = 10;
	public static int readTimeout = 10;
	public static int writeTimeout = 10;

	/**
	 * The interceptor is added as an application interceptor when given; SSL is not set here, and
	 * configureSsl works on a builder separately.
	 */
	public static OkHttpClient buildClient(Interceptor interceptor){
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		if(interceptor != null){
			builder.addInterceptor(interceptor);
		}
		builder.connectTimeout(connectTimeout, TimeUnit.SECONDS)
		.readTimeout(readTimeout, TimeUnit.SECONDS)
		.writeTimeout(writeTimeout, TimeUnit.SECONDS);
		return builder.build();
	}

	/**
	 * Initialises an SSL context with the default key and trust managers and pairs its socket
	 * factory with the first X509 trust manager of the default factory; returns null when none is
	 * found or any step throws.
	 */
	private static Pair<SSLSocketFactory,X509TrustManager> createFactory(){
		SSLContext sslContext = null;
		SSLSocketFactory factory = null;
		X509TrustManager trustManager = null;
		try{
			sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, null, new SecureRandom());
			factory = sslContext.getSocketFactory();

			// The platform's default trust manager, from the system key store.
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init((KeyStore) null);
			for(TrustManager tm : trustManagerFactory.getTrustManagers()){
				if(tm instanceof X509TrustManager){
					trustManager = (X509TrustManager) tm;
					break;
				}
			}
			if(trustManager != null){
				Log.i("OKHttpUtils", "cfgBuilderSsl:create factory 2.createFactory!!");
				return new Pair<>(factory,trustManager);
			}
		}catch (Throwable e){
			if(CommonConfig.getInstance().isDebug()){
				Log.e("OKHttpUtils", "createFactory", e);
			}else{
				if(errorHandler != null){
					errorHandler.apply(e);
				}
			}
		}
		return null;
	}

	/**
	 * Gives the same kind of pair as createFactory, but passes the found trust manager into the
	 * context itself, so the factory is sure to use the manager it is returned with; a missing
	 * manager throws and ends in null.
	 */
	private static Pair<SSLSocketFactory,X509TrustManager> createUnsafeFactory(){
		SSLContext sslContext = null;
		SSLSocketFactory factory = null;
		try{
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init((KeyStore) null);
			X509TrustManager trustManager = null;
			for(TrustManager tm : trustManagerFactory.getTrustManagers()){
				if(tm instanceof X509TrustManager){
					trustManager = (X509TrustManager) tm;
					break;
				}
			}
			if(trustManager == null){
				throw new IllegalStateException("No X509TrustManager available");
			}
			sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, new TrustManager[] {
					trustManager }, new SecureRandom());
			factory = sslContext.getSocketFactory();
			if(factory != null){
				Log.i("OKHttpUtils", "cfgBuilderSsl:create factory 2.createFactoryUnsafe!!");
				return new Pair<>((SSLSocketFactory)factory,trustManager);
			}
		}catch (Throwable e){
			if(CommonConfig.getInstance().isDebug()){
				Log.e("OKHttpUtils", "createFactoryUnsafe", e);
			}else{
				if(errorHandler != null){
					errorHandler.apply(e);
				}
			}
		}
		return null;
	}

	/**
	 * Last working factory and trust manager. The soft reference lets the collector drop it under
	 * memory pressure, and the next configureSslInternal call then rebuilds it. The trust manager
	 * half is null when only a factory was cached.
	 */
	private static volatile SoftReference<Pair<SSLSocketFactory,X509TrustManager>> cachedSsl = null;

	/**
	 * Synchronized so that writes happen one at a time; reads go through the volatile field
	 * without the lock.
	 */
	private static synchronized void setCachedSsl(Pair<SSLSocketFactory,X509TrustManager> ssl){
		OkHttpUtils.cachedSsl = ssl == null ? null : new SoftReference<>(ssl);
	}

	/**
	 * Used below Lollipop: a TlsSocketFactory is built over the created trust managers, and the
	 * first of them is handed to OkHttp; any failure returns false.
	 */
	private static boolean configureSslLollipop(OkHttpClient.Builder builder){
		X509TrustManager[] trustManagers = null;
		try{
			trustManagers = TlsSocketFactory.createTrustManagers();
			SSLSocketFactory factory = new TlsSocketFactory(trustManagers);
			builder.sslSocketFactory(factory, trustManagers[0]);
			return true;
		}catch (Throwable e){
			if(CommonConfig.getInstance().isDebug()){
				Log.e("OKHttpUtils", "cfgBuilderSslLollipop", e);
			}else{
				if(errorHandler != null){
					errorHandler.apply(e);
				}
			}
		}
		return false;
	}

	/**
	 * disableUnsafe is the debug flag from configureSsl. A cached pair with both halves is reused
	 * at once. Outside debug builds, with no cached trust manager, only a factory is set and
	 * OkHttp finds the trust manager itself. Otherwise a full pair is made, by createFactory first
	 * and createUnsafeFactory as a fallback, and then cached.
	 */
	private static boolean configureSslInternal(OkHttpClient.Builder builder,boolean disableUnsafe){
		X509TrustManager trustManager = null;
		SSLSocketFactory factory = null;
		try{
			Pair<SSLSocketFactory,X509TrustManager> entry = cachedSsl == null ? null : cachedSsl.get();
			factory = entry == null ? null : (SSLSocketFactory)entry.first;
			trustManager = entry == null ? null : (X509TrustManager)entry.second;
		}catch (Throwable e){
			trustManager = null;
		}
		// Example: on a first call outside debug builds the cache is empty, a fresh default
		// SSLContext gives the factory and (factory, null) is cached; later calls reuse that
		// factory and take this branch again because its trust manager is null.
		if(trustManager == null && !disableUnsafe){
			try{
				if(factory == null){
					setCachedSsl(null);
					SSLContext sslContext = SSLContext.getInstance("SSL");
					sslContext.init(null, null, new SecureRandom());
					factory = sslContext.getSocketFactory();
				}
				builder.sslSocketFactory(factory);
				boolean nullCached = (cachedSsl == null || cachedSsl.get() == null);
				if(nullCached) {
					setCachedSsl(new Pair<>(factory, null));
					Log.i("OKHttpUtils", "cfgBuilderSsl:create factory 1!!");
				}
				return true;
			}catch (Throwable e){
				setCachedSsl(null);
			}
		}
		try{
			if(factory == null || trustManager == null){
				setCachedSsl(null);
				Pair<SSLSocketFactory,X509TrustManager> pair = null;
				// In debug builds createFactory is skipped, so createUnsafeFactory is the only one
				// tried.
				if(!disableUnsafe){
					pair = createFactory();
				}
				if(pair == null || pair.second == null || pair.first == null){
					pair = createUnsafeFactory();
				}
				if(pair == null){
					return false;
				}
				factory = (SSLSocketFactory)pair.first;
				trustManager = (X509TrustManager)pair.second;
			}
			builder.sslSocketFactory(factory, trustManager);
			// Only an empty cache is filled, so a pair just read from the cache is not replaced.
			boolean nullCached = (cachedSsl == null || cachedSsl.get() == null);
			if(nullCached) {
				Log.i("OKHttpUtils", "cfgBuilderSsl:create factory 2!!");
				setCachedSsl(new Pair<>(factory, trustManager));
			}
			return true;
		}catch (Throwable e){
			setCachedSsl(null);
			if(CommonConfig.getInstance().isDebug()){
				Log.e("OKHttpUtils", "cfgBuilderSsl", e);
			}else{
				if(errorHandler != null){
					errorHandler.apply(e);
				}
			}
		}
		return false;
	}

	/**
	 * Returns whether an SSL socket factory was set on the builder.
	 */
	public static boolean configureSsl(OkHttpClient.Builder builder){
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return configureSslLollipop(builder);
		}
		return configureSslInternal(builder,CommonConfig.getInstance().isDebug());
	}

	/**
	 * Only the last extension counts, and a leading dot does not start one: .png has index 0 and
	 * gets the markdown type, while a.b.jpg gives jpg.
	 */
	public static MediaType getMediaType(File file) {
		String path = file.getName();
		int index = path.lastIndexOf(".");
		if (index > 0) {
			String ext = path.substring(index + 1);
			if(ext.equalsIgnoreCase("png")) {
				return pngType;
			}
			if(ext.equalsIgnoreCase("jpg")) {
				return jpgType;
			}
		}
		//其他文件默认用纯文本类型
		return markdownType;
	}
}
