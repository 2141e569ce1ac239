/*
 * Builds TLS pieces on top of the platform's default trust. One X509 trust manager is taken from
 * the default TrustManagerFactory at class load and shared; the socket factory wraps it, and the
 * hostname verifier is the HTTPS default. Failures are printed and come back as null, so callers
 * must handle null.
 */
package com.ax.main.config;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

    /**
     * Null when the factory fails or yields no X509 manager.
     */
    static final X509TrustManager trustManager = createPlatformTrustManager();

    // Checks certificates against the platform's trusted CAs
    private static X509TrustManager createPlatformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default CA store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // When the shared manager is null, passing null to init makes SSLContext fall back to
            // the installed default trust managers.
            TrustManager[] trustManagers = trustManager != null ? new TrustManager[]{trustManager} : null;
            // Null key managers means no client certificate is offered during the handshake.
            sslContext.init(null, trustManagers, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static X509TrustManager getTrustManager() {
        return trustManager;
    }
}
