package jalrarix.sdk4.libbasebinder;

public final class HexUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * 获取16进制字符串
     *
     * @param bytes
     * @return  string
     */
    public static String toHex(byte[] bytes) {
        // Two uppercase digits per byte, high nibble first: 10 gives "0A", -1 gives "FF".
        final char[] buf = new char[bytes.length * 2];
        int index = 0;
        for (byte b : bytes) {
            int bi = 0xff & b;
            buf[index++] = HEX_DIGITS[bi >> 4 & 0x0f];
            buf[index++] = HEX_DIGITS[bi >> 0 & 0x0f];
        }

        return new String(buf);
    }

}
