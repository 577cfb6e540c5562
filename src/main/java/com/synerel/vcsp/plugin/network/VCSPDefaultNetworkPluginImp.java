/*
 * Generic network plugin over OkHttp. request turns a VCSPNetworkParam into a call, executes it
 * synchronously and stores the result back into networkParam.networkResponse. One base
 * OkHttpClient is built lazily with the platform's default trust manager. For each request, a new
 * client is built from a builder taken from that base and given the request's timeout and a
 * hostname verifier bound to the request's domain whitelist. When isPost is set, the body is
 * multipart if files are supplied and form-encoded otherwise, optionally gzip-compressed.
 */
package com.synerel.vcsp.plugin.network;

import com.synerel.vcsp.common.utils.VCSPMyLog;
import com.synerel.vcsp.network.api.VCSPNetworkParam;
import com.synerel.vcsp.network.plugin.VCSPINetworkPlugin;
import com.synerel.vcsp.network.plugin.VCSPNetworkResponse;

import java.io.File;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <p>
 * <li><b>class name:</b> VCSPDefaultNetworkPluginImp</li>
 * <li><b>description</b>: 模板提供的一种实现方式</li>
 */
public class VCSPDefaultNetworkPluginImp implements VCSPINetworkPlugin {

    /**
     * Base client shared by all instances and requests. It is built from the first request's
     * timeout and whitelist, and every later request sets its own values on a client built from
     * it.
     */
    private static OkHttpClient okHttpClient;

    /**
     * Adds entries in the TreeMap's key order, skipping null keys and sending null values as empty
     * strings. With isZip the finished form body is wrapped by VCSPGzipUtils, which adds no
     * headers, so any encoding header must come from networkParam.headers.
     */
    private RequestBody getFormBody(TreeMap<String, String> bodyMap, boolean isZip) {
        Set<Map.Entry<String, String>> entrys = bodyMap.entrySet();
        FormBody.Builder builder = new FormBody.Builder();

        for (Map.Entry<String, String> entry : entrys) {
            if (entry != null) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null) {
                    if (value == null) {
                        value = "";
                    }
                    builder.a(key, value);
                }
            }
        }
        if (isZip) {
            return VCSPGzipUtils.gzipRequestBody(builder.a());
        } else {
            return builder.a();
        }
    }

    /**
     * Only values that are File objects become parts, each named by its map key with the file's
     * name as filename and application/octet-stream as media type; other values are left out.
     */
    private RequestBody getFileBody(TreeMap<String, Object> fileMap) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.e);
        Set<Map.Entry<String, Object>> entrys = fileMap.entrySet();
        for (Map.Entry<String, Object> entry : entrys) {
            if (entry != null && entry.getValue() instanceof File) {
                builder.addFormDataPart(entry.getKey(), ((File) entry.getValue()).getName(),
                        RequestBody.create(MediaType.b("application/octet-stream"),
                                (File) entry.getValue()));
            }
        }
        return builder.a();
    }

    /**
     * Returns a separately built client for each call, so one request's timeout and whitelist do
     * not carry into another. Returns null only when the base client could not be built.
     */
    private static OkHttpClient getOkHttpClient(int timeout, final ArrayList<String> domain) {

        if (okHttpClient == null) {
            synchronized (VCSPDefaultNetworkPluginImp.class) {
                if (okHttpClient == null) {
                    okHttpClient = initOkHttpClient(timeout, domain);
                }
            }
        }
        // A failed build leaves the field null, so the next call tries to build it again.
        if (okHttpClient == null) {
            return null;
        }
        // Timeout and verifier are set again here because the base client still holds the first
        // request's values.
        OkHttpClient.Builder builder = okHttpClient.r();
        builder.b(timeout, TimeUnit.MILLISECONDS);
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return verifyHost(hostname, session, domain);
            }
        });
        return builder.a();
    }

    /**
     * Builds in two stages: first the timeout and the hostname verifier, then an SSL socket
     * factory on the default trust manager. A failure in the first stage returns null. Any
     * Throwable in the second stage keeps the first-stage client without the factory.
     */
    private static OkHttpClient initOkHttpClient(int timeout, final ArrayList<String> domain) {
        OkHttpClient client = null;
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // 超时设置
            builder.b(timeout, TimeUnit.MILLISECONDS);
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return verifyHost(hostname, session, domain);
                }
            });
            client = builder.a();
        } catch (Exception e) {
            VCSPMyLog.error(VCSPDefaultNetworkPluginImp.class, e.toString());
        }
        if (client != null) {
            try {
                OkHttpClient.Builder builder = client.r();
                X509TrustManager[] trustManagers = getDefaultTrustManagers();
                VCSPSSLSocketFactoryCompat factory = new VCSPSSLSocketFactoryCompat(trustManagers);
                builder.sslSocketFactory(factory, trustManagers[0]);
                client = builder.a();
            } catch (Throwable e) {
                VCSPMyLog.error(VCSPDefaultNetworkPluginImp.class, e.toString());
            }
        }

        return client;
    }

    // 使用系统默认的证书校验
    private static X509TrustManager[] getDefaultTrustManagers() throws Exception {
        // A null KeyStore selects the platform's default trust store; the first X509TrustManager
        // found is returned, and if none exists an IllegalStateException is thrown.
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return new X509TrustManager[]{(X509TrustManager) trustManager};
            }
        }
        throw new IllegalStateException("No X509TrustManager found");
    }

    /**
     * 校验证书主体是否匹配白名单域名或请求域名.
     *
     * @param hostname host名称
     * @param session 请求的session信息
     * @param domain 白名单域名
     * @return a boolean.
     */
    private static boolean verifyHost(String hostname, SSLSession session, ArrayList<String> domain) {
        // Passes only if the platform's default hostname check passes and then a certificate in
        // the peer chain has a subject part, or a whole subject string, that isRightDomain accepts
        // for this request's whitelist. Any exception yields false.
        try {
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
                return false;
            }
            X509Certificate[] certificates;
            try {
                certificates = (X509Certificate[]) session.getPeerCertificates();
            } catch (Exception e) {
                // A peer chain that cannot be read is treated as empty, which ends in false.
                certificates = new X509Certificate[0];
                VCSPMyLog.error(VCSPDefaultNetworkPluginImp.class, e.toString());
            }
            if (certificates != null) {
                for (X509Certificate cert : certificates) {
                    if (cert == null) {
                        continue;
                    }
                    X500Principal x500Principal = cert.getSubjectX500Principal();
                    if (x500Principal != null) {
                        String principal = x500Principal.getName();
                        if (principal != null) {
                            String[] names = principal.split(",");
                            if (names != null) {
                                for (String name : names) {
                                    if (isRightDomain(hostname, name, domain)) {
                                        return true;
                                    }
                                }
                            }

                            // Also tries the whole subject string after its parts; only this form
                            // can match a whitelisted value that itself contains a comma.
                            if (isRightDomain(hostname, principal, domain)) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            VCSPMyLog.error(VCSPDefaultNetworkPluginImp.class, e.toString());
        }
        return false;
    }

    /**
     * A null entry never passes. A null or empty whitelist accepts every non-null entry; otherwise
     * the entry must contain the hostname or a whitelisted domain as a substring. Example:
     * hostname api.x with subject part CN=api.x passes even if the whitelist lacks api.x.
     */
    private static boolean isRightDomain(String hostname, String principle, ArrayList<String> whiteListDomain) {
        if (principle != null) {
            if (whiteListDomain == null || whiteListDomain.size() == 0) {
                return true;
            }
            if (hostname != null && principle.contains(hostname)) {
                return true;
            }
            for (String domain : whiteListDomain) {
                if (principle.contains(domain)) {
                    return true;
                }
            }
            return false;
        }
        return false;

    }

    /**
     * Sets networkParam.networkResponse from the executed call; if the call yields no response,
     * the field keeps whatever value it held before.
     */
    @Override
    public void request(VCSPNetworkParam networkParam)
            throws Exception {
        // networkParam.timeOut is passed on as milliseconds, the unit
        // VCSPAppNetworkTimeoutUtil.getTimeoutTime returns.
        OkHttpClient client = getOkHttpClient(networkParam.timeOut, networkParam.domain);

        Request.Builder builder = new Request.Builder();
        builder.b(networkParam.url);
        Map<String, String> headers = networkParam.headers;
        if (headers != null) {
            builder.headers(Headers.of(headers));
        }

        if (networkParam.isPost) {
            RequestBody body = null;
            // Files take precedence: when bodyFileMap has entries, bodyDataMap is ignored even if
            // it has entries too. A POST with neither map filled gets no body.
            if (networkParam.bodyFileMap != null && !networkParam.bodyFileMap.isEmpty()) {
                body = getFileBody(networkParam.bodyFileMap);
            } else if (networkParam.bodyDataMap != null && !networkParam.bodyDataMap.isEmpty()) {
                body = getFormBody(networkParam.bodyDataMap, networkParam.isZipBodyDataMap);
            }
            if (body != null) {
                builder.c(body);
            }
        }
        Request request = builder.a();

        Response response = client.newCall(request).execute();
        if (response != null) {
            // The payload is read fully into a String before close, so callers work only with the
            // copy held in VCSPNetworkResponse.
            networkParam.networkResponse = new VCSPNetworkResponse(response.x(), response.D().string());
            response.close();
        }
    }
}
