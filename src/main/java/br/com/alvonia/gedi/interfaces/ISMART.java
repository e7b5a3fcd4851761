/*
 * Contact card calls, each sent to a GEDI_SMART_e_Slot. Status reports whether a card is ABSENT or
 * PRESENT. ResetEMV and WarmResetEMV take a voltage and return the ATR and card type. SendAPDU
 * exchanges command bytes, and PowerOff ends the session.
 */
package br.com.alvonia.gedi.interfaces;

import br.com.alvonia.gedi.enums.GEDI_SMART_e_Slot;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Status;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Voltage;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_SMART_st_ResetInfo;

/**
 * Contact smart card module.
 */
public interface ISMART {
    byte[] SendAPDU(GEDI_SMART_e_Slot eSlot, byte[] abSBuf) throws GediException;

    void PowerOff(GEDI_SMART_e_Slot eSlot) throws GediException;

    GEDI_SMART_st_ResetInfo ResetEMV(GEDI_SMART_e_Slot eSlot, GEDI_SMART_e_Voltage eVolt) throws GediException;

    GEDI_SMART_e_Status Status(GEDI_SMART_e_Slot eSlot) throws GediException;

    GEDI_SMART_st_ResetInfo WarmResetEMV(GEDI_SMART_e_Slot eSlot, GEDI_SMART_e_Voltage eVolt) throws GediException;
}
