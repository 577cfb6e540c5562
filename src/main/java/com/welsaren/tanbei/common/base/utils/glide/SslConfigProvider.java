/*
 * Builds one shared TLS setup lazily: the constructor loads the default trust managers, picks the
 * X509 one and builds a TLS socket factory on it, and the getters hand these out together with
 * OkHttp's hostname verifier. getInstance is synchronized so that concurrent first calls create
 * just one instance.
 */
package com.welsaren.tanbei.common.base.utils.glide;

import java.security.KeyStore;

import okhttp3.internal.tls.OkHostnameVerifier;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS settings for the app's own OkHttp clients: the platform's default trust store and OkHttp's
 * own hostname check, built once.
 */
public class SslConfigProvider {
    private static SslConfigProvider instance;

    private final X509TrustManager trustManager;
    private final SSLSocketFactory sslSocketFactory;

    public static synchronized SslConfigProvider getInstance() {
        if (instance == null) {
            instance = new SslConfigProvider();
        }
        return instance;
    }

    private SslConfigProvider() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            factory.init((KeyStore) null);
            X509TrustManager x509 = null;
            // The first X509TrustManager found backs both the socket factory and getTrustManager,
            // so OkHttp gets a matching pair.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    x509 = (X509TrustManager) tm;
                    break;
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers means no client certificate is offered, and a null SecureRandom
            // leaves the default source of randomness.
            context.init(null, new TrustManager[]{x509}, null);
            trustManager = x509;
            sslSocketFactory = context.getSocketFactory();
        } catch (Exception e) {
            // Setup failures become unchecked and surface from getInstance; instance stays null,
            // so the next call tries again.
            throw new IllegalStateException(e);
        }
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    public HostnameVerifier getHostnameVerifier() {
        return OkHostnameVerifier.INSTANCE;
    }
}
