/*
 * Wraps the socket factory of a TLS SSLContext built over caller-supplied trust managers, and
 * post-processes every socket it hands out. Each createSocket overload forwards to the delegate
 * and passes the result through enableTls, which adds the listed TLS versions that the socket
 * supports but has not enabled. Cipher suite queries go straight to the delegate.
 * createTrustManagers supplies the platform's default X509 trust managers for callers that have
 * none of their own.
 */
package com.synerel.sdk.api.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSLSocketFactory over the given trust managers that turns on every TLS version (1.1, 1.2, 1.3)
 * the platform supports on each socket it creates, for platforms that leave them off by default.
 */
public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Only listed versions can be added, and versions a socket does not support are skipped, so a
     * platform without TLSv1.3 causes no error.
     */
    private static final String[] TLS_PROTOCOLS = {"TLSv1.1", "TLSv1.2", "TLSv1.3"};

    private final SSLSocketFactory delegate;

    public TlsSocketFactory(X509TrustManager[] trustManagers) throws GeneralSecurityException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Without key managers, no client certificate is offered; the given trust managers alone
        // decide which server certificates are accepted.
        sslContext.init(null, trustManagers, new SecureRandom());
        delegate = sslContext.getSocketFactory();
    }

    /**
     * The X509 trust managers of the default TrustManagerFactory over the system key store.
     */
    public static X509TrustManager[] createTrustManagers() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trusted certificates.
        factory.init((KeyStore) null);
        List<X509TrustManager> result = new ArrayList<>();
        // Only X509 managers are kept, so the returned array is empty if the factory offers none.
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                result.add((X509TrustManager) trustManager);
            }
        }
        return result.toArray(new X509TrustManager[0]);
    }

    private Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
            // Protocols already enabled stay enabled and in order, and new ones are appended:
            // enabled [TLSv1] with support up to TLSv1.2 becomes [TLSv1, TLSv1.1, TLSv1.2].
            List<String> enabled = new ArrayList<>(Arrays.asList(sslSocket.getEnabledProtocols()));
            for (String protocol : TLS_PROTOCOLS) {
                if (supported.contains(protocol) && !enabled.contains(protocol)) {
                    enabled.add(protocol);
                }
            }
            sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
        }
        // Sockets that are not SSLSockets are returned unchanged.
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an existing socket; every overload, like this one, returns the
        // delegate's socket after enableTls.
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket() throws IOException {
        return enableTls(delegate.createSocket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }
}
