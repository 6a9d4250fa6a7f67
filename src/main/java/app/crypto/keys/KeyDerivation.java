package app.crypto.keys;

import android.annotation.SuppressLint;
import android.os.Build;

import app.crypto.kdf.Pbkdf2;
import app.util.CommonUtils;

/**
 * A generic key derivation utility.
 */
public class KeyDerivation {

  /**
   * Derives a 128-bit key from the given password(s) and salt.
   *
   * @param pw1 the first password
   * @param pw2 the second password
   * @param pw3 the third password
   * @param salt the salt to use
   * @param isSecure whether to use the secure derivation (API 26 and above only)
   * @return the derived key
   * @throws IllegalArgumentException if a password or the salt is shorter than 128 bits
   */
  @SuppressLint("NewApi")
  public static byte[] deriveKey(String pw1,
                                 String pw2,
                                 String pw3,
                                 byte[] salt,
                                 boolean isSecure)
  {
    // The 16 bytes here is 128 / 8, so the result is a 128-bit key.
    return deriveKeyWithLength(pw1, pw2, pw3, salt, 128 / 8, isSecure);
  }

  /**
   * Derives a key from the given password(s) and salt.
   *
   * @param pw1 the first password
   * @param pw2 the second password
   * @param pw3 the third password
   * @param salt the salt to use
   * @param keyLengthInBytes the length of the key in bytes
   * @param isSecure whether to use the secure derivation (API 26 and above only)
   * @return the derived key, or an empty array if the secure derivation
   *         is requested below API 26
   * @throws IllegalArgumentException if a password or the salt is shorter than 128 bits
   */
  @SuppressLint("NewApi")
  public static byte[] deriveKeyWithLength(String pw1,
                                           String pw2,
                                           String pw3,
                                           byte[] salt,
                                           int keyLengthInBytes,
                                           boolean isSecure)
  {
    // All three passwords are required; each is converted to bytes and used up to the shortest
    // length.
    byte[] byte1 = CommonUtils.stringToBytes(pw1);
    byte[] byte2 = CommonUtils.stringToBytes(pw2);
    byte[] byte3 = CommonUtils.stringToBytes(pw3);
    int len1 = byte1.length;
    int len2 = byte2.length;
    int len3 = byte3.length;

    // take the shortest of the three lengths
    int passwordLen = len1;
    // The combined length is the shortest byte form of the three passwords; bytes past it in
    // longer passwords never reach the derivation.
    if (len2 < passwordLen) {
      passwordLen = len2;
    }
    if (len3 < passwordLen) {
      passwordLen = len3;
    }

    // Both operands are evaluated, so salt is dereferenced even when a password is short; a null
    // salt throws NullPointerException rather than the IllegalArgumentException.
    if ((passwordLen < 128/8) | (salt.length < 128/8)) {
      throw new IllegalArgumentException
          ("key length must be more than 128bit.");
    }

    // combine the three passwords byte by byte
    char[] chars = new char[passwordLen];
    for (int i=0; i < passwordLen; i++) {
      // Bytes are sign-extended before the XOR, so a negative result becomes a char in the 0xFF80
      // to 0xFFFF range rather than 0x80 to 0xFF.
      int ch = byte1[i] ^ byte2[i] ^ byte3[i];
      chars[i] = (char) ch;
    }

    byte[] bytes;
    if (!isSecure) {
      CommonUtils.log("BaseKeyUtil");
      // The output length is given in bits, so 16 bytes becomes 128 and 32 bytes becomes 256;
      // 10000 iterations must stay fixed or previously derived keys will no longer match.
      bytes = Pbkdf2.derive(chars, salt, 10000, keyLengthInBytes * 8);
    } else {
      CommonUtils.log("BaseKeyUtil");
      bytes = new byte[0];
      // Below API 26 the secure path returns the empty array set just above, so callers must check
      // the length before using the result as a key.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        CommonUtils.log("PBKDF2");
      } else {
        bytes = Pbkdf2.deriveSecure(chars, salt, 10000, keyLengthInBytes * 8, true);
      }
    }

    return bytes;
  }

  /**
   * Derives a key from the given password(s) and salt.
   *
   * @param pw1 the first password
   * @param pw2 the second password
   * @param pw3 the third password
   * @param salt the salt to use
   * @param keyLengthInBytes the length of the key in bytes
   * @param isSecure whether to use the secure derivation (API 26 and above only)
   * @return the derived key
   * @throws IllegalArgumentException if a password or the salt is shorter than 128 bits
   */
  public static byte[] deriveKeyFromString(String pw1,
                                           String pw2,
                                           String pw3,
                                           String salt,
                                           int keyLengthInBytes,
                                           boolean isSecure)
  {
    // The salt string is converted the same way as the passwords, so it must also yield at least
    // 16 bytes.
    byte[] bytes = CommonUtils.stringToBytes(salt);

    return deriveKeyWithLength(pw1, pw2, pw3, bytes, keyLengthInBytes, isSecure);
  }
}
