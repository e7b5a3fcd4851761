package br.com.jaldazo.sitef.android;

/**
 * What the pinpad drivers share: the CRC of the protocol's frames.
 */
public class PinPadDriver
{
  /**
   * CRC-16 (polynomial 1021h, initial value 0) over count bytes of buf from offset.
   */
  public static int crc16(byte[] buf, int offset, int count)
  {
    int crc = 0;
    for (int i = offset; i < offset + count; i++)
    {
      crc ^= (buf[i] & 0xFF) << 8;
      for (int bit = 0; bit < 8; bit++)
        crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
    }
    // Bits shifted above 16 are dropped here; ASCII "123456789" gives 31C3h.
    return crc & 0xFFFF;
  }
}
