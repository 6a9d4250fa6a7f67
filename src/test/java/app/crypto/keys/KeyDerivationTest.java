package app.crypto.keys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyDerivationTest {
    private static final String PW1 = "first-password-16";
    private static final String PW2 = "second-password-16";
    private static final String PW3 = "third-password-160";
    /**
     * Every password and salt here is at least 16 bytes, the 128-bit minimum the derivation
     * requires.
     */
    private static final byte[] SALT = "salt-of-16-bytes".getBytes();

    @Test
    public void samePasswordsAndSaltGiveTheSameKeyAndAnotherSaltAnother() {
        byte[] key = KeyDerivation.deriveKey(PW1, PW2, PW3, SALT, false);
        assertEquals(16, key.length);
        // A cloned salt gives the same key, so the key depends on the salt's content, not on which
        // array is passed.
        assertArrayEquals(key, KeyDerivation.deriveKey(PW1, PW2, PW3, SALT.clone(), false));
        // The salt passed as a string with length 16 gives the same key as its bytes.
        assertArrayEquals(key, KeyDerivation.deriveKeyFromString(PW1, PW2, PW3, "salt-of-16-bytes", 16, false));
        assertFalse(Arrays.equals(key, KeyDerivation.deriveKey(PW1, PW2, PW3, "another-salt-16b".getBytes(), false)));
    }

    @Test
    public void securePathOnApi26AndAboveGivesAKeyOfTheAskedLength() {
        // The true flag selects the API 26 and above path; asked for 32 bytes, it returns 32.
        byte[] secure = KeyDerivation.deriveKeyWithLength(PW1, PW2, PW3, SALT, 32, true);
        assertEquals(32, secure.length);
        // HMAC-SHA256 here, HMAC-SHA1 on the other path
        assertFalse(Arrays.equals(secure, KeyDerivation.deriveKeyWithLength(PW1, PW2, PW3, SALT, 32, false)));
    }

    @Test
    public void passwordOrSaltShorterThan128BitsIsRefused() {
        // "short" is 5 characters and "short-salt" is 10 bytes, both under the 16-byte minimum.
        assertThrows(IllegalArgumentException.class,
            () -> KeyDerivation.deriveKey(PW1, "short", PW3, SALT, false));
        assertThrows(IllegalArgumentException.class,
            () -> KeyDerivation.deriveKey(PW1, PW2, PW3, "short-salt".getBytes(), false));
    }
}
