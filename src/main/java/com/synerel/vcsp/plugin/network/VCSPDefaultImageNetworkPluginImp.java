/*
 * Image network plugin over OkHttp. init builds a Request from a URL and headers, and
 * getHttpRespondCode executes it once and keeps the Response. The length and stream getters read
 * through that Response, and disconnect closes it and clears both. One OkHttpClient, shared by all
 * instances and built lazily, carries the API timeout, the platform's default trust manager and a
 * hostname check that also matches certificate subject names against an optional whitelist.
 * Request and response are per-instance fields, so one instance serves one request at a time.
 */
package com.synerel.vcsp.plugin.network;

import com.synerel.vcsp.common.utils.VCSPCommonsConfig;
import com.synerel.vcsp.common.utils.VCSPMyLog;
import com.synerel.vcsp.image.api.VCSPIImageNetworkPlugin;

import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 * <li><b>class name:</b> VCSPDefaultImageNetworkPluginImp</li>
 * <li><b>description</b> : 图片插件默认实现okHttp版本</li>
 */
public class VCSPDefaultImageNetworkPluginImp implements VCSPIImageNetworkPlugin {

    /**
     * Shared by all instances and built only once, so the API timeout computed at that moment
     * stays fixed even if the network type or dynamic config changes later.
     */
    private static OkHttpClient okHttpClient;

    private Request request = null;

    private Response response = null;

    /**
     * When null, isRightDomain accepts any subject entry once the default hostname check has
     * passed.
     */
    private Set<String> whiteListDomain;

    private OkHttpClient getOkHttpClient() {

        // Checked again inside the class lock, so concurrent first calls build the client only
        // once.
        if (okHttpClient == null) {
            synchronized (VCSPDefaultImageNetworkPluginImp.class) {
                if (okHttpClient == null) {
                    okHttpClient = initOkHttpClient();
                }
            }
        }

        return okHttpClient;
    }

    /**
     * Builds in two stages. First the builder gets the API timeout in milliseconds and the
     * hostname verifier. Then the builder returned by client.r() gets an SSL socket factory on the
     * default trust manager. If the first stage throws, null is returned; if the second throws,
     * the first-stage client is kept.
     */
    private OkHttpClient initOkHttpClient() {
        OkHttpClient client = null;
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // 超时设置
            builder.b(VCSPAppNetworkTimeoutUtil.getTimeoutTime(VCSPCommonsConfig.getContext(),
                    VCSPAppNetworkTimeoutUtil.TIMEOUT_TYPE_API), TimeUnit.MILLISECONDS);
            // The verifier calls verifyHost on the instance that built the shared client, so that
            // instance's whiteListDomain is the one applied for all instances.
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return verifyHost(hostname, session);
                }
            });
            client = builder.a();
        } catch (Exception e) {
            VCSPMyLog.error(VCSPDefaultImageNetworkPluginImp.class, e);
        }
        if (client != null) {
            OkHttpClient.Builder builder = client.r();
            try {
                X509TrustManager[] trustManagers = getDefaultTrustManagers();
                VCSPSSLSocketFactoryCompat factory = new VCSPSSLSocketFactoryCompat(trustManagers);
                builder.sslSocketFactory(factory, trustManagers[0]);
                client = builder.a();
            } catch (Exception e) {
                VCSPMyLog.error(VCSPDefaultImageNetworkPluginImp.class, e);
            }
        }
        return client;
    }

    // 使用系统默认的证书校验
    private static X509TrustManager[] getDefaultTrustManagers() throws Exception {
        // Initializing with a null KeyStore makes the factory use the platform's default trust
        // store. The first X509TrustManager found is returned as a one-element array, and if none
        // is found the method throws.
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
     * @param hostname 域名
     * @param session 请求的session信息
     * @return a boolean.
     */
    private boolean verifyHost(String hostname, SSLSession session) {
        // Accepts only if the platform's default hostname check passes and then some certificate
        // in the peer chain has a subject part that isRightDomain accepts. Any exception during
        // the check yields false.
        try {
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
                return false;
            }
            // Starts empty, so a failure reading the peer chain leaves nothing to match and the
            // result is false.
            X509Certificate[] certificates = new X509Certificate[0];
            try {
                certificates =
                        (X509Certificate[]) session.getPeerCertificates();
            } catch (Exception e) {
                VCSPMyLog.error(VCSPDefaultImageNetworkPluginImp.class, e);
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
                            // Splits the subject name at commas so that each attribute, e.g. a CN
                            // part and an O part, is matched on its own.
                            String[] names = principal.split(",");
                            if (names != null) {
                                for (String name : names) {
                                    if (isRightDomain(hostname, name)) {
                                        return true;
                                    }
                                }
                            } else {
                                if (isRightDomain(hostname, principal)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            VCSPMyLog.error(VCSPDefaultImageNetworkPluginImp.class, e);
        }
        return false;
    }

    /**
     * With no whitelist, any entry passes. Otherwise an entry passes if it contains a whitelisted
     * domain or the request hostname as a substring; e.g. a whitelist holding "cdn.a" accepts
     * "CN=img.cdn.a".
     */
    private boolean isRightDomain(String hostname, String principle) {
        if (whiteListDomain == null) {
            return true;
        }
        if (principle != null) {
            for (String domain : whiteListDomain) {
                if (principle.contains(domain)) {
                    return true;
                }
            }
            return hostname != null && principle.contains(hostname);
        }
        return false;
    }

    /**
     * Closes the held response, if any, and drops both request and response, so init must run
     * again before the next getHttpRespondCode.
     */
    public void disconnect() {
        if (response != null) {
            response.close();
        }
        request = null;
        response = null;
    }

    /**
     * Returns -1 when no response has been fetched or response.D() is null; otherwise returns what
     * contentLength() reports.
     */
    public long getContentLength() {
        if (response == null || response.D() == null) {
            return -1;
        }
        return response.D().contentLength();
    }

    public InputStream getHttpInputStream() {
        if (response == null || response.D() == null) {
            return null;
        }
        return response.D().byteStream();
    }

    /**
     * Executes the request on the first call and keeps the response. Later calls return
     * response.x() from that same response, without a new request, until disconnect. init must
     * have run, since request is used here.
     */
    public int getHttpRespondCode() throws Exception {
        if (response != null) {
            return response.x();
        }
        OkHttpClient client = getOkHttpClient();
        response = client.newCall(request).execute();
        return response != null ? response.x() : -1;
    }

    /**
     * Replaces any earlier request but leaves a held response in place, and getHttpRespondCode
     * would keep returning that response, so call disconnect between requests.
     */
    public void init(URL url, Map<String, String> headerMap) {

        Request.Builder builder = new Request.Builder();
        builder.headers(Headers.of(headerMap));
        builder.url(url);
        request = builder.a();
    }

    public void setWhiteListDomain(Set<String> whiteList) {
        this.whiteListDomain = whiteList;
    }
}
