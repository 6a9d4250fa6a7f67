package app.net.ssl;

import android.content.Context;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Gives the trust manager of {@link TlsSocketFactory}.
 */
public class TrustManagers {

    /**
     * Creates the platform's X.509 trust manager over the system's trusted certificates.
     *
     * @param context the Context
     * @return the trust manager
     * @throws NoSuchAlgorithmException if no default trust manager algorithm is there
     * @throws KeyStoreException        if the trusted certificates cannot be read, or no X.509
     *                                  trust manager is offered
     */
    public static X509TrustManager create(Context context)
        throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's trusted CA certificates.
        factory.init((KeyStore) null);
        // The first X.509 manager is taken.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new KeyStoreException("no X509TrustManager");
    }
}
