/*
 * Adapts a byte-stream pin pad interface to a library that takes calls instead of framed commands.
 * A written frame is split into a three-letter command and length-prefixed parameters, the
 * matching library call is made, and a reply frame is built into the shared PPBuffer. Commands
 * that start a long operation are followed by read calls, which poll the library's matching finish
 * call for the last written command until it stops returning 1 or 2 or the timeout ends.
 * Single-byte writes abort the operation or rewind the stored reply.
 */
package br.com.jaldazo.sitef.android;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

import br.com.jaldazo.sitef.android.ppcomp.IPPCompLib;
import br.com.jaldazo.sitef.android.ppcomp.PPCompLib;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PinPadDriverPPComp implements IPinPadDriver
{
  private static final String LOGTAG = "PPCompDriver";
  /**
   * Declared but never assigned or read here.
   */
  private PinPadDriver driver;
  private IPPCompLib ppCompLib;
  private PPBuffer ppCompResult;
  /**
   * Last command written; read uses it to pick which finish call to poll, and a failed abort sets
   * it to null so read stops polling.
   */
  private String ppCompCmd;

  /**
   * Holds one reply frame and a read cursor, so a reply can be handed out over several partial
   * reads.
   */
  private class PPBuffer
  {
    private byte[] buffer;
    private int readPos = 0;

    public PPBuffer()
    {
      clear();
    }

    public void clear()
    {
      buffer = new byte[0];
      readPos = 0;
    }

    /**
     * Rewinds so the whole reply can be read again, skipping a leading byte 6 when present.
     */
    public void reset()
    {
      if ((buffer.length > 0) && (buffer[0] == 6))
        readPos = 1;
      else
        readPos = 0;
    }

    public int length()
    {
      return buffer.length - readPos;
    }

    /**
     * A null value leaves the buffer empty, so a later read returns 0.
     */
    public void setResult(Byte value)
    {
      readPos = 0;
      if (value == null)
        buffer = new byte[0];
      else
        buffer = new byte[] { value.byteValue() };
    }

    /**
     * A null cmd yields the single byte 21. A null message with error 0 yields only byte 6, or
     * nothing without addAckNack. Otherwise a frame is built: e.g. cmd "GIN", error 0, message
     * "AB", with addAckNack gives 16 bytes: 6, 22, "GIN", "000", "002", "AB", 23 and two checksum
     * bytes.
     */
    public void setResult(String cmd, int error, String message, boolean addAckNack)
    {
      readPos = 0;

      if (cmd == null)
      {
        buffer = new byte[] { 21 };
        return;
      }

      if (message == null)
      {
        if (error == 0)
        {
          if (addAckNack)
            buffer = new byte[] { 6 };
          else
            buffer = new byte[0];
          return;
        }
        message = "";
      }

      // The fixed 10 bytes are the 22, three command bytes, three error digits, the 23 and two
      // checksum bytes; a non-empty message adds a three-digit length.
      int len = 10 + message.length();

      if (message.length() > 0)
        len += 3;

      buffer = new byte[len + (addAckNack ? 1 : 0)];

      int i = 0;

      if (addAckNack)
        buffer[i++] = 6;

      buffer[i++] = 22;

      byte[] b = cmd.getBytes(StandardCharsets.ISO_8859_1);
      // Only the first three bytes of cmd are copied, so cmd must have at least three characters.
      for (int j = 0; j < 3; j++)
        buffer[i++] = b[j];

      // An error needing more than three digits makes b longer, but only three bytes are copied.
      b = String.format("%03d", error).getBytes(StandardCharsets.ISO_8859_1);
      for (int j = 0; j < 3; j++)
        buffer[i++] = b[j];

      if (message.length() > 0)
      {
        b = String.format("%03d", message.length()).getBytes(StandardCharsets.ISO_8859_1);
        for (int j = 0; j < b.length; j++) {
          buffer[i++] = b[j];
        }
        b = message.getBytes(StandardCharsets.ISO_8859_1);
        for (int j = 0; j < b.length; j++)
          buffer[i++] = b[j];
      }

      buffer[i++] = 23;

      // The leading 6, and the 22 after it, are left out of the checksum start offset.
      if (addAckNack)
        len = PinPadDriver.crc16(buffer, 2, i - 2);
      else {
        len = PinPadDriver.crc16(buffer, 1, i - 1);
      }
      buffer[i++] = (byte) (len >> 8 & 0xFF);
      buffer[i++] = (byte) (len & 0xFF);
    }

    /**
     * Copies at most the bytes left from readPos; e.g. 16 remaining and len 10 copies 10, and the
     * next call gets the last 6.
     */
    public int read(byte[] input, int len)
    {
      int rd = buffer.length - readPos;
      if (rd < len)
        len = rd;
      System.arraycopy(buffer, readPos, input, 0, len);
      readPos += len;
      return len;
    }
  }

  public static boolean isImplemented()
  {
    return true;
  }

  /**
   * Divides pixels by density, e.g. 320 at density 2.0 gives 160.
   */
  public static float dpiIndependentDip(float size, DisplayMetrics metrics)
  {
    return size / metrics.density;
  }

  /**
   * Parses repeated three-digit lengths each followed by that many characters: "003ABC001X" gives
   * ["ABC", "X"]. A malformed length or short data makes parseInt or substring throw.
   */
  private static final String[] extraiParametros(String data)
  {
    List<String> params = new ArrayList<>();
    for (int i = 0; i < data.length(); )
    {
      int len = Integer.parseInt(data.substring(i, i + 3));
      params.add(data.substring(i + 3, i + 3 + len));
      i += len + 3;
    }
    return params.toArray(new String[0]);
  }

  public PinPadDriverPPComp(Activity parent)
  {
    if (ppCompLib == null)
      ppCompLib = new PPCompLib(parent);
    ppCompResult = new PPBuffer();
  }

  public boolean start()
  {
    return true;
  }

  public void terminate()
  {
  }

  public void flush()
  {
    ppCompResult.clear();
  }

  public int write(byte[] output, int len)
  {
    int ppret = 0;

    // the number of bytes reported as written is always the full output length
    len = output.length;

    // A single byte is a control signal, not a command: 24 aborts, 21 rewinds the stored reply,
    // and any other value is ignored.
    if (output.length == 1)
    {
      if (output[0] == 24)
      {
        ppret = this.ppCompLib.PP_Abort();
        if (ppret != 0)
        {
          Log.e(LOGTAG, "PP_Abort error: " + ppret);
          ppCompCmd = null;
          len = -1;
        }
        // The reply is set to byte 4 whether or not the abort succeeded.
        ppCompResult.setResult((byte) 4);
      }
      else if (output[0] == 21)
      {
        ppCompResult.reset();
      }
      return len;
    }

    // Seven bytes is the smallest frame: one leading byte, three command bytes and three trailing
    // bytes around the parameters.
    if (output.length < 7) {
      throw new Error("Invalid PPComp input (" + output.length + ").");
    }
    ppCompCmd = new String(output, 1, 3, StandardCharsets.ISO_8859_1);
    CliSiTefI.log("PPCompDriver", "cmd [" + ppCompCmd + "]");

    // Parameters lie between the command and the last three bytes of the frame.
    String[] param = extraiParametros(new String(output, 4, output.length - 7, StandardCharsets.ISO_8859_1));

    // Commands that return data fill pparg0; start commands set it to null so their reply carries
    // no message.
    StringBuffer pparg0 = new StringBuffer();

    if (ppCompCmd.equals("OPN"))
      ppret = this.ppCompLib.PP_Open();
    else if (ppCompCmd.equals("CLO"))
      ppret = this.ppCompLib.PP_Close(param[0]);
    else if (ppCompCmd.equals("DSP"))
      ppret = this.ppCompLib.PP_Display(param[0]);
    else if (ppCompCmd.equals("DEX"))
      ppret = this.ppCompLib.PP_DisplayEx(param[0]);
    else if (ppCompCmd.equals("GKY")) {
      pparg0 = null;
      ppret = this.ppCompLib.PP_StartGetKey();
    }
    else if (ppCompCmd.equals("GPN")) {
      pparg0 = null;
      ppret = this.ppCompLib.PP_StartGetPIN(param[0]);
    }
    else if (ppCompCmd.equals("RMC")) {
      pparg0 = null;
      ppret = this.ppCompLib.PP_StartRemoveCard(param[0]);
    }
    else if (ppCompCmd.equals("GEN")) {
      pparg0 = null;
      ppret = this.ppCompLib.PP_StartGenericCmd(param[0]);
    }
    else if (ppCompCmd.equals("CKE")) {
      pparg0 = null;
      ppret = this.ppCompLib.PP_StartCheckEvent(param[0]);
    }
    else if (ppCompCmd.equals("GCR")) {
      pparg0 = null;
      if (param.length == 0)
        ppret = this.ppCompLib.PP_ResumeGetCard();
      else
        ppret = this.ppCompLib.PP_StartGetCard(param[0]);
    }
    else if (ppCompCmd.equals("GOC")) {
      pparg0 = null;
      ppret = this.ppCompLib.PP_StartGoOnChip(param[0], param[1], param[2]);
    }
    else if (ppCompCmd.equals("FNC")) {
      ppret = this.ppCompLib.PP_FinishChip(param[0], param[1], pparg0);
    }
    else if (ppCompCmd.equals("CHP")) {
      pparg0 = null;
      ppret = this.ppCompLib.PP_StartChipDirect(param[0]);
    }
    else if (ppCompCmd.equals("CNG")) {
      ppret = this.ppCompLib.PP_ChangeParameter(param[0]);
    }
    else if (ppCompCmd.equals("GIN")) {
      ppret = this.ppCompLib.PP_GetInfo(param[0], pparg0);
    }
    else if (ppCompCmd.equals("ENB")) {
      ppret = this.ppCompLib.PP_EncryptBuffer(param[0], pparg0);
    }
    else if (ppCompCmd.equals("TLI")) {
      ppret = this.ppCompLib.PP_TableLoadInit(param[0]);
    }
    else if (ppCompCmd.equals("TLR")) {
      ppret = this.ppCompLib.PP_TableLoadRec(param[0]);
    }
    else if (ppCompCmd.equals("TLE")) {
      ppret = this.ppCompLib.PP_TableLoadEnd();
    }
    else if (ppCompCmd.equals("GDU")) {
      ppret = this.ppCompLib.PP_GetDUKPT(param[0], pparg0);
    }
    else if (ppCompCmd.equals("GTS")) {
      ppret = this.ppCompLib.PP_GetTimeStamp(param[0], pparg0);
    }
    else if (ppCompCmd.equals("DWK")) {
      ppret = this.ppCompLib.PP_DefineWKPAN(param[0], pparg0);
    }
    else {
      throw new Error("PPCompDriver: Unknown PP command: " + ppCompCmd);
    }

    // The reply for a write always begins with byte 6.
    ppCompResult.setResult(ppCompCmd, ppret, pparg0 != null ? pparg0.toString() : null, true);

    return len;
  }

  public int read(byte[] input, int len, int timeout)
  {
    // Polling happens only once the previous reply is fully read, and only for a command that was
    // written. If the timeout passes without a call, the buffer stays empty and zero bytes are
    // returned.
    if (ppCompResult.length() == 0 && ppCompCmd != null)
    {
      StringBuffer pparg0 = new StringBuffer();
      StringBuffer pparg1 = new StringBuffer();

      long endTime = System.currentTimeMillis() + timeout;
      while (System.currentTimeMillis() < endTime)
      {
        int ppret = 0;

        // ppCompCmd is the last command written.
        if (ppCompCmd.equals("GCR"))
          ppret = this.ppCompLib.PP_GetCard(pparg0, pparg1);
        else if (ppCompCmd.equals("GPN"))
          ppret = this.ppCompLib.PP_GetPIN(pparg0, pparg1);
        else if (ppCompCmd.equals("RMC")) {
          ppret = this.ppCompLib.PP_RemoveCard(pparg1);
          pparg0.setLength(0);
        }
        else if (ppCompCmd.equals("GOC"))
          ppret = this.ppCompLib.PP_GoOnChip(pparg0, pparg1);
        else if (ppCompCmd.equals("GKY")) {
          ppret = this.ppCompLib.PP_GetKey();
          pparg0.setLength(0);
        }
        else if (ppCompCmd.equals("CKE"))
          ppret = this.ppCompLib.PP_CheckEvent(pparg0);
        else if (ppCompCmd.equals("CHP"))
          ppret = this.ppCompLib.PP_ChipDirect(pparg0);
        else if (ppCompCmd.equals("GEN"))
          ppret = this.ppCompLib.PP_GenericCmd(pparg0, pparg1);
        else {
          throw new Error("Unknown PP command: " + ppCompCmd);
        }
        // Return codes 1 and 2 keep polling and give a frame without data; any other code stores
        // pparg0 as the message and ends the loop. Replies from polling carry no leading 6.
        if ((ppret == 1) || (ppret == 2))
          ppCompResult.setResult(ppCompCmd, ppret, null, false);
        else
          ppCompResult.setResult(ppCompCmd, ppret, pparg0.toString(), false);
        if ((ppret != 1) && (ppret != 2))
          break;
        try
        {
          Thread.sleep(50L);
        }
        catch (InterruptedException e)
        {
          // An interrupt ends the polling with the reply so far, and stays set for the caller.
          Thread.currentThread().interrupt();
          break;
        }
      }
    }
    // If no poll ran and nothing is left, this returns 0.
    return ppCompResult.read(input, len);
  }
}
