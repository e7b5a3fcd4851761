package br.com.jaldazo.sitef.android;

/**
 * A pinpad driver: it takes the pinpad protocol's frames by write and gives the replies by read.
 */
public interface IPinPadDriver
{
  boolean start();

  void terminate();

  void flush();

  /**
   * len says how many bytes of the array to use; the array may be longer.
   */
  int write(byte[] output, int len);

  int read(byte[] input, int len, int timeout);
}
