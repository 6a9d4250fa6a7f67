package app.crypto.keys;

import android.os.Build;

import app.util.CommonUtils;
import app.util.text.StringUtils;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class SecureRandomUtil {
        /**
         * Gets secure random bytes of a given length, using a {@link SecureRandom}
         * instance.
         *
         * @param size the required length of the random byte array
         * @return the resulting secure random bytes, or an empty array on failure
         */
        public static byte[] randomBytes(int size)   {
            byte[] bytes = new byte[size];

            SecureRandom random = null;
            try {
                // getInstanceStrong is only called on API 26 and above; on older devices, or if it
                // fails, SHA1PRNG is used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    random = SecureRandom.getInstanceStrong();
                }
            } catch (NoSuchAlgorithmException e) {
                CommonUtils.log("EncryptUtil");
            }

            try {
                if (random == null) {
                    random = SecureRandom.getInstance("SHA1PRNG");
                }

                // nextBytes fills the whole array; size 0 returns an empty array and a negative
                // size throws NegativeArraySizeException before any try block.
                random.nextBytes(bytes);
                return bytes;
            } catch (NoSuchAlgorithmException e) {
                CommonUtils.log("EncryptUtil");
            } catch (Exception e) {
                StringUtils.newBuilderFromString
                        ("getSecureRandomBytes getInstance: exception : ").append(e.getMessage()).toString();
                CommonUtils.log("EncryptUtil");
            }

            // An empty array on failure cannot be told apart from a request for size 0, so callers
            // should compare the length with what they asked for.
            return new byte[0];
        }


    /**
     * Gets secure random bytes of a given length and converts them to a string.
     *
     * @param size the number of random bytes
     * @return the random bytes as a string
     */
    public static String randomString(int size) {

        // The empty array returned on failure is passed on here as well.
        byte[] bytes = randomBytes(size);
        return CommonUtils.bytesToString(bytes);
    }

}
