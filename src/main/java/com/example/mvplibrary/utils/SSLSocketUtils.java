/*
 * Supplies TLS parts for HTTPS clients. The first is a trust manager that runs the platform's
 * default certificate validation and then adds a subject-name check on the leaf certificate. The
 * second is an SSLContext whose only trust manager is that one, so every server handshake made
 * through the context passes through both checks. The third is a hostname verifier that logs the
 * host and session and then leaves the decision to the platform default.
 */
package com.example.mvplibrary.utils;

import android.util.Log;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketUtils {
    public static X509TrustManager UnSafeTrustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // 先用系统默认的信任管理器校验证书链
            try {
                // A factory initialised with a null KeyStore uses the system CA store, so the
                // chain must first pass ordinary platform validation; any X509 manager that
                // rejects it throws CertificateException out of this method.
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        ((X509TrustManager) manager).checkServerTrusted(chain, authType);
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                // If the factory cannot be set up, the error is turned into a
                // CertificateException, so the handshake fails instead of going ahead without the
                // default check.
                throw new CertificateException(e);
            }
            // Only the leaf certificate at index 0 gets the extra date and name checks.
            X509Certificate cert = chain[0];
            cert.checkValidity();
            Log.e("--------getName=",cert.getSubjectDN().getName());
            // This is a substring match on the whole subject DN string. A DN such as
            // "CN=*.autoservice.example" passes, while a certificate for any other name fails even
            // if the platform trusted it.
            if (!cert.getSubjectDN().getName().contains("*.autoservice.example")) {
                throw new CertificateException("Certificate Error");
            }

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    /**
     * 获得SSLContext
     * @return
     */
    public static SSLContext getSSLContext(){
        SSLContext sslContext = null;
        try {
            // If the algorithm is missing or init fails, the stack trace is printed and null is
            // returned, so callers must handle a null context.
            sslContext = SSLContext.getInstance("TLS");
            // Null key managers and a null SecureRandom select the provider defaults; the custom
            // trust manager is the only component supplied.
            sslContext.init(null,new TrustManager[]{UnSafeTrustManager},null);
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return sslContext;
    }

    /**
     * 不安全的HostnameVerifier
     */
    public static HostnameVerifier UnSafeHostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            Log.e("--------hostname=",hostname);
            Log.e("--------session=",session.toString());
            // After logging, the platform default verifier makes the decision, so the hostname
            // must still match the certificate.
            HostnameVerifier hv =
                    HttpsURLConnection.getDefaultHostnameVerifier();
            return hv.verify(hostname, session);
        }
    };
}
