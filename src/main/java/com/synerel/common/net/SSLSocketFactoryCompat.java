package com.synerel.common.net;

import com.synerel.sdk.api.net.TlsSocketFactory;

import java.security.GeneralSecurityException;

import javax.net.ssl.X509TrustManager;

/**
 * The socket factory OkHttpUtil uses in debug mode: TlsSocketFactory under this package's name.
 */
public class SSLSocketFactoryCompat extends TlsSocketFactory {

    public SSLSocketFactoryCompat(X509TrustManager[] trustManagers) throws GeneralSecurityException {
        super(trustManagers);
    }
}
