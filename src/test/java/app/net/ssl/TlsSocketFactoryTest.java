package app.net.ssl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TlsSocketFactoryTest {
    /**
     * Port 0 picks a free port; createSocket only needs a listener to connect to, and no handshake
     * runs.
     */
    private final ServerSocket server = open();

    private static ServerSocket open() {
        try {
            return new ServerSocket(0);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() throws Exception {
        // The factory is one instance per process; clearing it makes each test start from
        // getInstance again.
        TlsSocketFactory.INSTANCE = null;
        server.close();
    }

    @Test
    public void socketsGetTheConfiguredProtocolsOrTheSafeDefaults() throws Exception {
        TlsSocketFactory factory = TlsSocketFactory.getInstance(RuntimeEnvironment.getApplication());
        // Later calls return the same instance.
        assertSame(factory, TlsSocketFactory.getInstance(RuntimeEnvironment.getApplication()));

        try (SSLSocket socket = (SSLSocket) factory.createSocket("127.0.0.1", server.getLocalPort())) {
            List<String> enabled = Arrays.asList(socket.getEnabledProtocols());
            assertTrue(enabled.contains("TLSv1.2"));
            // The defaults turn TLS 1.2 on, turn 1.0 and 1.1 off, and enable no null or anonymous
            // suites.
            assertFalse(enabled.contains("TLSv1") || enabled.contains("TLSv1.1"));
            for (String suite : socket.getEnabledCipherSuites()) {
                assertFalse(suite, suite.contains("_NULL_") || suite.contains("_anon_"));
            }
            // The factory reports exactly the suites it enables on its sockets.
            assertArrayEquals(socket.getEnabledCipherSuites(), factory.getSupportedCipherSuites());
        }

        // The fields are read at each createSocket, so changing them affects only sockets made
        // afterwards.
        factory.protocols = new String[]{"TLSv1.3"};
        try (SSLSocket socket = (SSLSocket) factory.createSocket("127.0.0.1", server.getLocalPort())) {
            assertArrayEquals(new String[]{"TLSv1.3"}, socket.getEnabledProtocols());
        }
    }

    @Test
    public void configuredCipherSuitesAreTheOnlyOnesEnabled() throws Exception {
        TlsSocketFactory factory = TlsSocketFactory.getInstance(RuntimeEnvironment.getApplication());
        String suite = "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256";
        // After this, this single suite is the only pre-1.3 one enabled.
        factory.cipherSuites = new String[]{suite};
        try (SSLSocket socket = (SSLSocket) factory.createSocket("127.0.0.1", server.getLocalPort())) {
            // TLS 1.3's own suites (no "_WITH_") cannot be turned off on Conscrypt's sockets
            List<String> pre13 = new ArrayList<>();
            for (String enabled : socket.getEnabledCipherSuites()) {
                if (enabled.contains("_WITH_")) {
                    pre13.add(enabled);
                }
            }
            assertEquals(Collections.singletonList(suite), pre13);
        }
    }

    @Test
    public void aFactoryBuiltWithoutContextGetsItsTlsContextFromALaterOne() throws Exception {
        TlsSocketFactory factory = TlsSocketFactory.getInstance(null);
        // Without a context the factory has no TLS context, so createSocket throws until a context
        // is given.
        assertThrows(NullPointerException.class, () -> factory.createSocket("127.0.0.1", server.getLocalPort()));
        // A later getInstance with a context keeps the same instance and fills in its context.
        assertSame(factory, TlsSocketFactory.getInstance(RuntimeEnvironment.getApplication()));
        assertNotNull(factory.appContext);
        try (SSLSocket socket = (SSLSocket) factory.createSocket("127.0.0.1", server.getLocalPort())) {
            assertTrue(Arrays.asList(socket.getEnabledProtocols()).contains("TLSv1.2"));
        }
    }
}
