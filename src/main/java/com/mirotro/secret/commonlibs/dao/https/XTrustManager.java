/*
 * createSSLSocketFactory builds an SSL context around a new instance of this class, and
 * RetrofitExt hands both that factory and a further instance to OkHttp, so every server check runs
 * through checkServerTrusted. There, each non-empty chain is handed to the platform's default X509
 * trust manager, found anew on every call. createSSLSocketFactory returns null when the context
 * cannot be obtained, and RetrofitExt then leaves OkHttp's TLS settings unchanged.
 */
package com.mirotro.secret.commonlibs.dao.https;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 服务器证书交由系统默认的信任管理器校验
 */

public class XTrustManager implements X509TrustManager
{
    public static SSLSocketFactory createSSLSocketFactory() { SSLContext sSLContext = null;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            sSLContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered, and the null SecureRandom
            // leaves the default random source in place.
            sSLContext.init(null, new TrustManager[]{new XTrustManager()}, null);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        if (sSLContext != null) {
            return sSLContext.getSocketFactory();
        }
        return null;
    }

    public XTrustManager() {
    }

    /**
     * 取得系统默认的X509信任管理器
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A new factory is set up on every call; the null KeyStore makes it use the system's
            // trusted CA certificates.
            trustManagerFactory.init((KeyStore) null);
            // Takes the first X509 manager the factory lists; if none is found or setup fails, a
            // CertificateException is thrown and the handshake is refused.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain != null && chain.length > 0) {
            // Any CertificateException from the default manager propagates and aborts the TLS
            // handshake.
            defaultTrustManager().checkServerTrusted(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
