/*
 * Wraps one shared OkHttpClient for JSON POST requests and reports results through OkCallback. The
 * public postAsync and postSync overloads take either a raw JSON string or a map. A map first
 * passes through the optional CheckParams hook and is serialized with Gson. Every path then builds
 * one Request and hands it to handlerRequest, which either enqueues it or executes it on the
 * caller's thread. handlerResponse turns any response into onSuccess with its code and body, while
 * transport or handling errors become onFail with -999. The static initializer builds the client,
 * and setDebug rebuilds it.
 */
package com.synerel.common.net;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpUtil {


    /**
     * onSuccess is called for every HTTP response, including 4xx and 5xx codes; onFail receives
     * -999 when there is no status to report.
     */
    public interface OkCallback {

        void onSuccess(int statusCode, String respBody);

        void onFail(int statusCode, Exception e);
    }


    /**
     * Replaced wholesale by initOkHttp; calls already created keep the client they came from.
     */
    private static OkHttpClient client;

    /**
     * Optional hook installed by setCheckParams; while null, map bodies are sent as given.
     */
    private static CheckParams checkParams;

    static {
        // Builds the client on class load, so the post methods work even if setDebug is never
        // called.
        initOkHttp(false);
    }

    private static void handlerRequest(Request request, final OkCallback okCallback, boolean isAsync) {

        if (isAsync) {
            // Async callbacks run on OkHttp's dispatcher threads, not on the caller's thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();

                    if (okCallback != null) {
                        okCallback.onFail(-999, e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    OkHttpUtil.handlerResponse(response, okCallback);
                }
            });
        } else {
            try {
                // Blocks the calling thread until a response arrives or a 60 s timeout expires; on
                // Android this cannot run on the main thread.
                Response response = client.newCall(request).execute();
                handlerResponse(response, okCallback);
            } catch (Exception e) {
                e.printStackTrace();

                if (okCallback != null) {
                    okCallback.onFail(-999, e);
                }
            }
        }


    }

    private static void handlerResponse(Response response, OkHttpUtil.OkCallback call) {
        OkHttpUtil.OkCallback respCall = call;
        try {
            // string() reads the whole body and closes it, so only the branch without a callback
            // needs an explicit close.
            ResponseBody responseBody = response.body();
            int statusCode = response.code();

            if (respCall != null) {
                respCall.onSuccess(statusCode, responseBody.string());
            } else {
                response.close();
            }
        } catch (Exception e) {
            // Also catches exceptions thrown by the callback's own onSuccess, so a caller's parse
            // error is reported again as onFail(-999) after onSuccess has already begun.
            e.printStackTrace();

            if (respCall != null) {
                respCall.onFail(-999, e);
            }
        }
    }

    private static void initOkHttp(boolean setSSLSocketFactory) {
        // Each of the three timeouts is 60 × 1000 = 60 000 ms.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);

        // Debug mode: use the compat socket factory with the platform's default trust managers
        if (setSSLSocketFactory) {
            try {
                X509TrustManager[] trustManagers = new X509TrustManager[]{getDefaultTrustManager()};
                SSLSocketFactory sslSocketFactory = new SSLSocketFactoryCompat(trustManagers);
                builder.sslSocketFactory(sslSocketFactory, trustManagers[0]);
            } catch (Exception e) {
                // If the compat factory cannot be set up, the builder keeps OkHttp's default TLS
                // settings and the client is still built.
                e.printStackTrace();
            }
        }

        client = builder.build();
    }

    private static X509TrustManager getDefaultTrustManager() throws Exception {
        // With a null KeyStore the factory uses the platform's default trusted CA store, and the
        // first X509 manager found is returned.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }


    /**
     * Passing true rebuilds the client with the compat socket factory, and false rebuilds it with
     * default TLS; either way the shared client is replaced.
     */
    public static void setDebug(boolean isDebug) {
        initOkHttp(isDebug);
    }


    private static void post(String urlPath, String reqJson, final OkHttpUtil.OkCallback call, boolean isAsync) {

        // A null or empty reqJson still sends an empty body with the JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), TextUtils.isEmpty(reqJson) ? "" : reqJson);
        Request request = new Request.Builder()
                .url(urlPath)
                .post(body)
                .build();

        handlerRequest(request, call, isAsync);
    }


    private static void post(String urlPath, Map<String, Object> reqParams, OkHttpUtil.OkCallback call, boolean isAsync) {
        // The hook may add common fields, so a null map is replaced by an empty one for it to
        // fill. Example: with a hook, null params become {} plus whatever the hook adds; with no
        // hook, they give a null reqJson and an empty body.
        if (checkParams != null) {
            if (reqParams == null) {
                reqParams = new HashMap<>();
            }
            checkParams.checkCommonParams(urlPath, reqParams);
        }
        String reqJson = reqParams == null ? null : new Gson().toJson(reqParams);
        post(urlPath, reqJson, call, isAsync);
    }


    public static void postAsync(String urlPath, String reqJson, OkHttpUtil.OkCallback call) {

        post(urlPath, reqJson, call, true);
    }

    public static void postSync(String urlPath, String reqJson, OkHttpUtil.OkCallback call) {

        post(urlPath, reqJson, call, false);
    }

    public static void postAsync(String urlPath, Map<String, Object> reqParams, OkHttpUtil.OkCallback call) {

        post(urlPath, reqParams, call, true);
    }

    public static void postSync(String urlPath, Map<String, Object> reqParams, OkHttpUtil.OkCallback call) {

        post(urlPath, reqParams, call, false);
    }

    /**
     * Affects only later map-based posts, because string-based posts never reach the hook.
     */
    public static void setCheckParams(CheckParams checkParams) {
        OkHttpUtil.checkParams = checkParams;
    }

}
