package app.net.ssl;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Creates the TLS context of {@link TlsSocketFactory} and sets the protocols and cipher suites of
 * its sockets.
 */
public class SslSockets {

    /**
     * The protocols a reset socket keeps, of those it supports.
     */
    private static final List<String> SAFE_PROTOCOLS = Arrays.asList("TLSv1.2", "TLSv1.3");

    /**
     * Parts of cipher suite names that {@link #applySocketChanges} drops.
     */
    private static final String[] WEAK_SUITE_PARTS = {
        "_NULL_", "_anon_", "_EXPORT_", "_RC4_", "_DES_", "_3DES_", "_MD5"
    };

    /**
     * @return a new, not yet initialised TLS context
     * @throws NoSuchAlgorithmException if no provider offers TLS
     */
    public static SSLContext createSslContext() throws NoSuchAlgorithmException {
        // Only the protocol family is fixed here; each socket's protocols are narrowed afterwards.
        return SSLContext.getInstance("TLS");
    }

    /**
     * Enables exactly the given protocols on the socket.
     *
     * @param socket    the socket
     * @param protocols the protocols
     */
    public static void setEnabledProtocols(SSLSocket socket, String[] protocols) {
        // The socket throws IllegalArgumentException for a name it does not support.
        socket.setEnabledProtocols(protocols);
    }

    /**
     * Enables the given protocols that the socket supports.
     *
     * @param socket    the socket
     * @param protocols the protocols
     */
    public static void setDefaultProtocols(SSLSocket socket, String[] protocols) {
        // Filtering first avoids that throw. The enabled order is the socket's supported order,
        // not the order given.
        socket.setEnabledProtocols(supported(socket.getSupportedProtocols(), Arrays.asList(protocols)));
    }

    /**
     * Resets the socket's enabled protocols to TLS 1.2 and 1.3, as far as it supports them.
     *
     * @param socket the socket
     */
    public static void resetSocket(SSLSocket socket) {
        // A socket supporting neither protocol ends with none enabled, and its handshake fails.
        socket.setEnabledProtocols(supported(socket.getSupportedProtocols(), SAFE_PROTOCOLS));
    }

    /**
     * Enables the given cipher suites that the socket supports.
     *
     * @param socket       the socket
     * @param cipherSuites the cipher suites
     */
    public static void setEnabledCipherSuites(SSLSocket socket, String[] cipherSuites) {
        socket.setEnabledCipherSuites(supported(socket.getSupportedCipherSuites(),
                                                Arrays.asList(cipherSuites)));
    }

    /**
     * Drops the weak cipher suites (null, anonymous, export, RC4, DES, MD5) from the socket's
     * enabled ones.
     *
     * @param socket the socket
     */
    public static void applySocketChanges(SSLSocket socket) {
        // Matching is by substring. "_3DES_" needs its own entry because it does not contain
        // "_DES_". "_MD5" catches names that end in it.
        List<String> kept = new ArrayList<>();
        for (String suite : socket.getEnabledCipherSuites()) {
            boolean weak = false;
            for (String part : WEAK_SUITE_PARTS) {
                if (suite.contains(part)) {
                    weak = true;
                    break;
                }
            }
            if (!weak) {
                kept.add(suite);
            }
        }
        // If every enabled suite is weak, none stay enabled and handshakes fail.
        socket.setEnabledCipherSuites(kept.toArray(new String[0]));
    }

    /**
     * Keeps the wanted names the socket offers, in the socket's order. Unknown names are dropped
     * instead of thrown on.
     */
    private static String[] supported(String[] available, List<String> wanted) {
        List<String> kept = new ArrayList<>();
        for (String name : available) {
            if (wanted.contains(name)) {
                kept.add(name);
            }
        }
        return kept.toArray(new String[0]);
    }
}
