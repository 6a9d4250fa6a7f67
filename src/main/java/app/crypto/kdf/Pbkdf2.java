package app.crypto.kdf;

import app.util.CommonUtils;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * PBKDF2 key derivation on the platform's security providers.
 */
public class Pbkdf2 {

    /**
     * Derives a key with PBKDF2WithHmacSHA1.
     *
     * @param password   the password
     * @param salt       the salt
     * @param iterations the iteration count
     * @param keyBits    the key length in bits
     * @return the derived key, or an empty array if the provider fails
     */
    public static byte[] derive(char[] password, byte[] salt, int iterations, int keyBits) {
        return run("PBKDF2WithHmacSHA1", password, salt, iterations, keyBits);
    }

    /**
     * Derives a key with PBKDF2WithHmacSHA256, or PBKDF2WithHmacSHA1 when sha256 is false.
     *
     * @param password   the password
     * @param salt       the salt
     * @param iterations the iteration count
     * @param keyBits    the key length in bits
     * @param sha256     whether to use HMAC-SHA256
     * @return the derived key, or an empty array if the provider fails
     */
    public static byte[] deriveSecure(char[] password, byte[] salt, int iterations, int keyBits,
                                      boolean sha256) {
        return run(sha256 ? "PBKDF2WithHmacSHA256" : "PBKDF2WithHmacSHA1",
                   password, salt, iterations, keyBits);
    }

    private static byte[] run(String algorithm, char[] password, byte[] salt, int iterations,
                              int keyBits) {
        // PBEKeySpec throws IllegalArgumentException for an empty salt or a non-positive count or
        // length. That is not a GeneralSecurityException, so it is not caught below.
        PBEKeySpec spec = new PBEKeySpec(password, salt, iterations, keyBits);
        try {
            return SecretKeyFactory.getInstance(algorithm).generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            CommonUtils.log(algorithm);
            // Callers must check for a zero length; no key is returned on failure.
            return new byte[0];
        } finally {
            // Clears the spec's copy of the password; the caller's array is left as it was.
            spec.clearPassword();
        }
    }
}
