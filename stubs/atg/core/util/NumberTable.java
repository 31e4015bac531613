// Stand-in for the outside number helpers: hexadecimal rendering of bytes.
package atg.core.util;

/** Number formatting helpers. */
public class NumberTable {

  static final char[] HEX = "0123456789abcdef".toCharArray();

  /** Two lower-case hex digits per byte, in order. */
  public static String getHexStringForByteArray(byte[] pBytes) {
    if (pBytes == null) return null;
    char[] out = new char[pBytes.length * 2];
    for (int i = 0; i < pBytes.length; i++) {
      out[2 * i] = HEX[(pBytes[i] >> 4) & 0xf];
      out[2 * i + 1] = HEX[pBytes[i] & 0xf];
    }
    return new String(out);
  }
}
