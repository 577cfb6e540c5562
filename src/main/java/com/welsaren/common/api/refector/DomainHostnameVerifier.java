/*
 * Accepts a TLS session only after finding a peer certificate with a non-null subject component,
 * then hands the actual hostname check to the platform's default verifier. If the peer
 * certificates cannot be read, or any later step throws, the error is logged and the session is
 * rejected.
 */
package com.welsaren.common.api.refector;

import com.welsaren.tanbei.common.base.log.TraceLog;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

public class DomainHostnameVerifier implements HostnameVerifier {

    private boolean isSinaHost(String host, String principal) {
        return host.contains("sina.com") || host.contains("weibo.com") || (principal != null && principal.contains("sina.com"));
    }

    private boolean isWeixinHost(String host, String principal) {
        return host.contains("weixin.qq.com");
    }

    @Override
    public boolean verify(String host, SSLSession sslSession) {
        //get server certificates
        X509Certificate[] serverCerts = null;
        try {
            // getPeerCertificates throws when the peer's identity was not verified. Any exception
            // here leaves serverCerts null, so the method falls through to return false.
            serverCerts = (X509Certificate[]) sslSession.getPeerCertificates();
        } catch (Exception e) {
            try {
                TraceLog.error(DomainHostnameVerifier.class, e);
            } catch (Exception err) {
                TraceLog.error(DomainHostnameVerifier.class, err);
                return false;
            }
        }
        try {
            //检查证书是否和主机名一致
            if (serverCerts != null) {
                for (X509Certificate serverCertificate : serverCerts) {
                    if (serverCertificate != null) {
                        X500Principal x500Principal = serverCertificate.getSubjectX500Principal();
                        if (x500Principal != null) {
                            String principal = x500Principal.getName();
                            if (principal != null) {
                                String[] principals = principal.split(",");
                                if (principals != null) {
                                    for (String str : principals) {
                                        // isNonNull tests only its first argument. For example,
                                        // the subject "CN=host,O=Org" splits into "CN=host" and
                                        // "O=Org", and the first non-null part hands the decision
                                        // to the default verifier.
                                        if (isNonNull(str, host)) {
                                            // Returns on the first match without looking at later
                                            // certificates in the chain.
                                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSession);
                                        }
                                    }
                                } else {
                                    if (isNonNull(principal, host)) {
                                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSession);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            TraceLog.error(DomainHostnameVerifier.class, e);
        }
        // Reached when there are no certificates, no subject name, or an exception was caught, so
        // the session is rejected.
        return false;
    }

    private boolean isNonNull(String str, String str2) {
        return str != null;
    }
}
