/*
 * Supplies a TLS socket factory and a hostname verifier, both built on platform defaults. Passing
 * null trust managers to init makes the provider use its default ones, and verify delegates to
 * HttpsURLConnection's default verifier.
 */
package net.selladex;

import app.util2.LogUtils;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class UnsafeSsl implements HostnameVerifier {

    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, (TrustManager[]) null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            // On failure the exception is logged and null is returned, so callers must handle a
            // null factory.
            LogUtils.logException(e);
        }
        return ssfFactory;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
