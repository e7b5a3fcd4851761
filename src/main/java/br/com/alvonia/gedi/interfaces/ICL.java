/*
 * Contactless reader calls: power on and off, poll for a card with a millisecond timeout, and
 * exchange APDU bytes. Each call reports failure as a GediException.
 */
package br.com.alvonia.gedi.interfaces;

import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_CL_st_ISO_PollingInfo;

/**
 * Contactless module.
 */
public interface ICL {
    GEDI_CL_st_ISO_PollingInfo ISO_Polling(int uiMSTimeout) throws GediException;

    void PowerOff() throws GediException;

    void PowerOn() throws GediException;

    byte[] SendAPDU(byte[] abSBuf) throws GediException;
}
