package app.crypto.keys;

/**
 * Holds a byte array.
 */
public class BytesHolder
{
  /**
   * Starts as null until a caller assigns it.
   */
  public byte[] data = null;
}
