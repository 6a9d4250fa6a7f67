package app.crypto.keys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecureRandomUtilTest {
    @Test
    public void givesFreshRandomBytesOfTheAskedLength() {
        byte[] a = SecureRandomUtil.randomBytes(32);
        assertEquals(32, a.length);
        // Two 32-byte draws are equal with chance 2^-256, so checking they differ is reliable.
        assertFalse(Arrays.equals(a, SecureRandomUtil.randomBytes(32)));
        assertEquals(0, SecureRandomUtil.randomBytes(0).length);

        String s = SecureRandomUtil.randomString(16);
        // randomString(n) gives n random bytes as lowercase hex, so 16 bytes make 32 characters.
        assertTrue(s, s.matches("[0-9a-f]{32}"));
        assertNotEquals(s, SecureRandomUtil.randomString(16));
    }
}
