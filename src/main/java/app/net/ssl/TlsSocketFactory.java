package app.net.ssl;

import android.content.Context;

import app.util.CommonUtils;
import app.util.text.StringUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * An {@link SSLSocketFactory} that applies the configured protocols and
 * cipher suites to the sockets it creates.
 */
@Deprecated
public class TlsSocketFactory extends SSLSocketFactory {

    static {
        // created and not kept
        new BrowserCompatHostnameVerifier();
    }

    /**
     * This verifier is never applied by this factory to the sockets it creates.
     */
    @Deprecated
    public static final X509HostnameVerifier HOSTNAME_VERIFIER =
        new StrictHostnameVerifier();
    public final static String TAG =
        TlsSocketFactory.class.getSimpleName();
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile TlsSocketFactory INSTANCE = null;
    public SSLContext sslContext = null;
    public SSLSocket socket = null;
    public Context appContext;
    public X509TrustManager trustManager;
    public String[] cipherSuites;
    public String[] protocols;
    public String[] defaultProtocols;
    public String[] supportedCipherSuites;

    /**
     * Constructs a socket factory instance.
     *
     * @param context the Context
     * @throws NoSuchAlgorithmException if the algorithm does not exist
     * @throws CertificateException     if the certificate cannot be loaded
     * @throws KeyStoreException        if errors with the key store occur
     * @throws IOException              if an I/O error occurs
     * @throws KeyManagementException   if the SSL context cannot be initialised
     */
    public TlsSocketFactory(Context context)
        throws NoSuchAlgorithmException, CertificateException,
               KeyStoreException, IOException, KeyManagementException {

        super();
        // With a null context the factory has no sslContext until getInstance is given a context,
        // so createSocket throws NullPointerException until then.
        if (context == null) {
            CommonUtils.trace(TAG);
            return;
        }

        updateContext(context);
    }

    /**
     * Obtains an instance of TlsSocketFactory class.
     *
     * @param context the Context
     * @return an instance of {@link TlsSocketFactory}
     * @throws NoSuchAlgorithmException the exception
     * @throws CertificateException     the exception
     * @throws KeyStoreException        the exception
     * @throws IOException              the exception
     * @throws IllegalAccessException   the exception
     * @throws KeyManagementException   the exception
     * @see TlsSocketFactory
     */
    public static TlsSocketFactory getInstance(Context context) throws IOException, NoSuchAlgorithmException,
                                                                       CertificateException,
                                                                       KeyStoreException, IllegalAccessException, KeyManagementException,
                                                                       IllegalArgumentException {
        long start = System.currentTimeMillis();
        CommonUtils.initContext(context);

        // Double-checked locking: only the first caller's context builds the instance, and later
        // contexts are ignored except for the null-context case below.
        if (TlsSocketFactory.INSTANCE == null) {
            synchronized (TlsSocketFactory.class) {
                if (TlsSocketFactory.INSTANCE == null) {
                    TlsSocketFactory.INSTANCE = new TlsSocketFactory(context);
                }
            }
        }

        // An instance built from a null context gets its appContext, sslContext and trustManager
        // from the first context given later.
        if ((TlsSocketFactory.INSTANCE.appContext == null)
            && (context != null)) {
            TlsSocketFactory.INSTANCE.updateContext(context);
        }

        // The timing string is built and then discarded.
        StringUtils.newBuilderFromString
            ("getInstance: cost : ").append(System.currentTimeMillis() - start).append(" ms").toString();
        return TlsSocketFactory.INSTANCE;
    }

    /**
     * Updates the Application Context, and builds the TLS context when the factory has none yet.
     *
     * @param context the Context
     */
    public void updateContext(Context context) throws NoSuchAlgorithmException, CertificateException,
                                                      KeyStoreException, IOException, KeyManagementException {
        // The application context is kept rather than the one passed in, so an activity is not
        // held by the singleton.
        appContext = context.getApplicationContext();
        if (sslContext == null) {
            sslContext = SslSockets.createSslContext();
            trustManager = TrustManagers.create(context);
            // Only the trust manager is set; with no key managers, client certificates are never
            // presented.
            sslContext.init(null, new X509TrustManager[]{trustManager}, null);
        }
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public Socket createSocket(String host,
                               int port) throws IOException {
        CommonUtils.trace(TAG);

        Socket socket = sslContext.getSocketFactory().createSocket(host, port);

        if (socket instanceof SSLSocket) {
            configureSocket(socket);
            // Only the most recent socket is kept, and this field is shared across threads without
            // synchronization.
            this.socket = (SSLSocket) socket;
            // The enabled suites of the last created socket become what getSupportedCipherSuites
            // reports; before any socket exists it reports an empty array.
            this.supportedCipherSuites = this.socket
                                             .getEnabledCipherSuites().clone();
        }

        return socket;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public String[] getSupportedCipherSuites() {
        if (supportedCipherSuites != null) {
            return supportedCipherSuites;
        }
        return new String[0];
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        // No default suites are ever reported.
        return new String[0];
    }

    /**
     * Configures and prepares the socket setup.
     *
     * @param socket the Socket
     */
    public final void configureSocket(Socket socket) {
        boolean isOK = false;
        boolean ciphersSet = true;

        // protocols, cipherSuites and defaultProtocols are never set in this class, so their
        // values must come from outside.
        if (!CommonUtils.isEmpty(protocols)) { // will set protocols
            CommonUtils.trace(TAG);
            SslSockets.setEnabledProtocols((SSLSocket) socket, protocols);
            isOK = true;
        }

        // cipherSuites takes priority over defaultProtocols; defaultProtocols is applied only when
        // no cipher suites are configured.
        if (CommonUtils.isEmpty(cipherSuites) &&
            CommonUtils.isEmpty(defaultProtocols)) {
            ciphersSet = false;
        } else { // will reset socket
            CommonUtils.trace(TAG);
            SslSockets.resetSocket((SSLSocket) socket);
            if (!CommonUtils.isEmpty(cipherSuites)) { // will set cipher suites
                SslSockets
                    .setEnabledCipherSuites((SSLSocket) socket, cipherSuites);
            } else { // will set default protocols
                SslSockets
                    .setDefaultProtocols((SSLSocket) socket, defaultProtocols);
            }
        }

        // With no explicit protocols, the socket is reset again after any cipher suite or default
        // protocol setting above.
        if (!isOK) {
            CommonUtils.trace(TAG);
            SslSockets.resetSocket((SSLSocket) socket);
        }

        // Changes are applied only when neither cipher suites nor default protocols were given.
        if (!ciphersSet) { // apply changes needed
            CommonUtils.trace(TAG);
            SslSockets.applySocketChanges((SSLSocket) socket);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        // The local address and port arguments in the overloads are dropped, so every connection
        // goes through createSocket(String, int).
        return this.createSocket(address.getHostAddress(), port);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Socket createSocket(String host, int port, InetAddress local,
                               int localPort) throws IOException, UnknownHostException {
        return this.createSocket(host, port);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort) throws IOException {
        return this.createSocket(address.getHostAddress(), port);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean flag) throws IOException {
        CommonUtils.trace(TAG);

        // Wraps an already connected socket; flag is passed on and decides whether closing the
        // wrapper also closes the underlying socket.
        Socket soc = sslContext.getSocketFactory().createSocket(socket, host, port, flag);

        if (soc instanceof SSLSocket) {
            configureSocket(soc);
            this.socket = (SSLSocket) soc;
            this.supportedCipherSuites = this.socket
                                             .getEnabledCipherSuites().clone();
        }

        return soc;
    }

}
