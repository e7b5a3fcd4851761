/*
 * Converts between byte arrays and uppercase hex text, two digits per byte, so {0x1F, (byte)0xA0}
 * gives "1FA0" and "1FA0" gives those bytes back.
 */
package jalrarix.sdk4.libbasebinder;

public final class HexUtil {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * 获取16进制字符串
     *
     * @param bytes
     * @return  string
     */
    public static String toHex(byte[] bytes) {
        return toHex(bytes, bytes.length);
    }

    public static String toHex(byte[] bytes, int len) {
        final char[] buf = new char[len * 2];
        int index = 0;
        for (int i = 0; i < len; i++) {
            // The mask stops sign extension, so (byte)0xA0 becomes 160 rather than -96.
            int bi = 0xff & bytes[i];
            buf[index++] = HEX_DIGITS[bi >> 4 & 0x0f];
            buf[index++] = HEX_DIGITS[bi >> 0 & 0x0f];
        }

        return new String(buf);
    }

    public static byte[] fromHex(String hex) {
        // An odd-length input drops its last digit, and parseInt also accepts lowercase digits.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }
}
