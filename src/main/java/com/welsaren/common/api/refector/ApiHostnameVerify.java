/*
 * Verifies the hostname of a TLS session in two stages. The platform's default HostnameVerifier
 * must accept the hostname first. Then the subject name of each peer certificate is split on
 * commas and each piece is passed to isRightDomain; the first piece it accepts returns true. Any
 * exception, missing certificates or an empty list ends in false. Two extra predicates test
 * whether a name contains one of their listed domain substrings.
 */
package com.welsaren.common.api.refector;

import com.welsaren.tanbei.common.base.log.MyLog;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;


/**
 * Hostname验证器
 *
 */
public class ApiHostnameVerify implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {

        try {
            // A rejection by the default verifier ends the check, so the certificate scan never
            // overrides it.
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
                return false;
            }
            X509Certificate[] x509Certs = null;
            try {
                // If the peer certificates cannot be read, the error is logged and x509Certs stays
                // null, which leads to false.
                x509Certs = (X509Certificate[]) session.getPeerCertificates();
            } catch (Exception e) {
                MyLog.error(ApiHostnameVerify.class, e);
            }

            if (x509Certs != null && x509Certs.length > 0) {
                for (X509Certificate x509Cert : x509Certs) {
                    if (x509Cert == null) continue;
                    X500Principal subject = x509Cert.getSubjectX500Principal();
                    if (subject == null)
                        continue;

                    String subjectName = subject.getName();
                    if (subjectName == null)
                        continue;

                    // The subject name is split into pieces like "CN=...", and each piece is
                    // tested on its own.
                    String[] subjectList = subjectName.split(",");
                    if (subjectList != null) {
                        for (String subectStr : subjectList) {
                            if (isRightDomain(subectStr, hostname)){
                                return true;
                            }
                        }
                    } else {
                        if (isRightDomain(subjectName, hostname)){
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (Exception e) {
            MyLog.error(ApiHostnameVerify.class, e);
        }
        return false;
    }

    /**
     * True when the certificate name contains this method's domain substring; hostname is not
     * consulted.
     */
    private boolean isWXApiHostName(String chartHostName, String hostname) {
        if (chartHostName.contains("weixin.qq.com")) {
            return true;
        }
        return false;
    }

    /**
     * True when the certificate name contains either listed substring, or when the non-null
     * hostname contains the first one.
     */
    private boolean isSinaApiHostName(String chartHostName, String hostname) {
        if (chartHostName.contains("sina.com") || chartHostName.contains("weibo.com") || (hostname != null && hostname.contains("sina.com"))) {
            return true;
        }
        return false;
    }

    private boolean isRightDomain(String certHostName, String hostName) {
        if (certHostName != null) {
            return true;
        }

        return false;
    }
}
