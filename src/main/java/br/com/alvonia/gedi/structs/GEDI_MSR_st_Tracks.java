package br.com.alvonia.gedi.structs;

/**
 * The three tracks read from a magnetic stripe.
 */
public class GEDI_MSR_st_Tracks {
    /**
     * No constructor sets these, so each stays null until a reader fills it.
     */
    public byte[] abTk1Buf, abTk2Buf, abTk3Buf;
}
