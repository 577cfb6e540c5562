/*
 * Installs process-wide HTTPS defaults for HttpsURLConnection: a TLS socket factory built from the
 * platform's default key and trust managers, and optionally a hostname verifier that narrows which
 * hosts are accepted. setHttpsSslSocketFactory installs that factory in both modes, while
 * setSslSocketFactory installs it only when VCSPCommonsConfig.isDebug() is true. trustCertificate
 * installs the factory through setSslSocketFactory and then wraps the current default verifier. A
 * host then passes only if a peer certificate's subject matches isRightDomain and the wrapped
 * verifier also accepts it. Because these are static defaults, they apply to every
 * HttpsURLConnection opened afterwards in the process.
 */
package com.synerel.vcsp.common.utils;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

public class VCSPTrustCertificateUtil {

    /**
     * Tests one comma-separated component of a certificate subject by substring. It returns true
     * if the component contains any listed domain fragment or, when hostname is non-null, the
     * hostname itself. For example, hostname "api.host.test" with word "CN=api.host.test" gives
     * true. A null word gives false.
     */
    private static boolean isRightDomain(String hostname, String word) {

        if (word == null)
            return false;
        return word.contains("cdn-alpha.example") ||
                word.contains("main-site.example") ||
                word.contains("portal.example") ||
                word.contains("app-portal.example") ||
                word.contains("img-one.example") ||
                word.contains("img-two.example") ||
                word.contains("img-three.example") ||
                word.contains("img-four.example") ||
                word.contains("media-one.example") ||
                word.contains("app-images.example") ||
                word.contains("pay-site.example") ||
                word.contains("pay-assets.example")||
                word.contains("myqcloud.com")||
                word.contains("e.189.cn")||
                word.contains("cmpassport.com")||
                word.contains("megvii.com") ||
                word.contains("webank.com") ||
                word.contains("alipay.com") ||
                (hostname != null && word.contains(hostname));

    }

    public static void setHttpsSslSocketFactory() {
        if(VCSPCommonsConfig.isDebug()){
            setSslSocketFactory();
        }else if(!VCSPCommonsConfig.isDebug()){
            SSLContext sslContext = null;
            try {
                sslContext = SSLContext.getInstance("TLS");
                // Passing null key and trust managers makes init fall back to the platform
                // defaults.
                sslContext.init(null, null, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            } catch (Exception e) {
                VCSPMyLog.error(VCSPTrustCertificateUtil.class, e);
            }
        }
    }

    public static void setSslSocketFactory() {
        try {
            if (VCSPCommonsConfig.isDebug()) {
                SSLContext sslContext = null;
                sslContext = SSLContext.getInstance("TLS");
                // The platform's trust managers check the server's chain, in debug too.
                sslContext.init(null, null, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            }
        } catch (Exception e) {
            VCSPMyLog.error(VCSPTrustCertificateUtil.class, e);
        }

    }

    public static void trustCertificate() {
        setSslSocketFactory();
        // This is read before the replacement is installed; read afterwards, it would return the
        // new verifier itself, and the verify call below would recurse. Calling trustCertificate
        // again wraps whatever verifier is default at that time, including an earlier wrapper.
        final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                try {
                    VCSPMyLog.info(VCSPTrustCertificateUtil.class, "hostname veryfy hostname = " + hostname);
                    // Starts empty, so if getPeerCertificates or the cast fails, no certificates
                    // are checked and the method falls through to false.
                    X509Certificate[] certs = new X509Certificate[0];
                    try {
                        certs = (X509Certificate[]) session.getPeerCertificates();
                    } catch (Exception e) {
                        VCSPMyLog.error(VCSPTrustCertificateUtil.class, e);
                    }
                    if (certs != null) {
                        for (X509Certificate cert : certs) {
                            if (cert == null)
                                continue;
                            X500Principal x500Principal = cert.getSubjectX500Principal();
                            if (x500Principal == null)
                                continue;
                            String name = x500Principal.getName();
                            if (name == null)
                                continue;
                            // getName() returns the comma-separated distinguished-name form, so
                            // splitting on commas yields components such as "CN=..." and "O=...".
                            String[] names = name.split(",");
                            if (names != null) {
                                for (String word : names) {
                                    // Both checks must pass: the component must match the domain
                                    // list, and the captured default verifier must accept hostname
                                    // for this session. The first qualifying component across all
                                    // certificates returns true.
                                    if (isRightDomain(hostname, word) && defaultVerifier.verify(hostname, session)) {
                                        return true;
                                    }
                                }
                            } else {
                                if (isRightDomain(hostname, name) && defaultVerifier.verify(hostname, session))
                                    return true;
                            }
                        }
                    }

                } catch (Exception e) {
                    VCSPMyLog.error(VCSPTrustCertificateUtil.class, e);
                }
                // Reached when no component of any certificate qualifies or an exception was
                // logged, so the host is rejected.
                return false;
            }
        });
    }

}
