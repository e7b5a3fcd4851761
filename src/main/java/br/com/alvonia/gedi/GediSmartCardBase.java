/*
 * Smart-card base for ISMART. The five card operations throw GediException(10002) until
 * overridden, and package-private adapters expose them to int-based callers in the same package.
 * Each adapter converts slot and voltage ints with valueOf, calls the overridable method, and
 * writes results into arrays owned by the caller. It returns OK, the GediException's error-code
 * value, or SMART_ERROR for any other exception.
 */
package br.com.alvonia.gedi;

import br.com.alvonia.gedi.enums.GEDI_SMART_e_Slot;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Status;
import br.com.alvonia.gedi.enums.GEDI_SMART_e_Voltage;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.ISMART;
import br.com.alvonia.gedi.structs.GEDI_SMART_st_ResetInfo;

public abstract class GediSmartCardBase implements ISMART {
    @Override
    public byte[] SendAPDU(GEDI_SMART_e_Slot eSlot, byte[] apdu) throws GediException {
        throw new GediException(10002);
    }

    @Override
    public void PowerOff(GEDI_SMART_e_Slot slot) throws GediException {
        throw new GediException(10002);
    }

    @Override
    public GEDI_SMART_st_ResetInfo ResetEMV(GEDI_SMART_e_Slot eSlot, GEDI_SMART_e_Voltage eVolt)
            throws GediException {
        throw new GediException(10002);
    }

    @Override
    public GEDI_SMART_e_Status Status(GEDI_SMART_e_Slot eSlot) throws GediException {
        throw new GediException(10002);
    }

    @Override
    public GEDI_SMART_st_ResetInfo WarmResetEMV(GEDI_SMART_e_Slot eSlot, GEDI_SMART_e_Voltage eVolt)
            throws GediException {
        throw new GediException(10002);
    }

    /**
     * Any other exception returns 11300, like the other adapters.
     */
    int powerOffRaw(int slot) {
        // The status starts at OK and only the catches change it, so a PowerOff that returns
        // normally reports success.
        int iRet = GEDI_e_Ret.OK.getValue();

        try {
            PowerOff(GEDI_SMART_e_Slot.valueOf(slot));
        } catch (GediException e) {
            iRet = e.getErrorCode().getValue();
        } catch( Exception ignored ) {
            iRet = GEDI_e_Ret.SMART_ERROR.getValue();
        }

        return iRet;
    }

    /**
     * atr must hold the whole ATR. atrLen[0] is set before the copy, so with a short buffer the
     * length is already written while SMART_ERROR is returned.
     */
    int resetEmvRaw(int slot, int voltage, byte[] atr, int[] atrLen, int[] cardType) {

        int iRet = GEDI_e_Ret.OK.getValue();

        try {
            GEDI_SMART_st_ResetInfo resetInfo = ResetEMV(GEDI_SMART_e_Slot
                    .valueOf(slot), GEDI_SMART_e_Voltage.valueOf(voltage));

            atrLen[0] = resetInfo.abATR.length;
            System.arraycopy(resetInfo.abATR, 0, atr, 0, atrLen[0]);

            // cardType is written only when the reset reports a type; otherwise the caller's
            // previous value survives.
            if( resetInfo.peCardType != null ) {
                cardType[0] = resetInfo.peCardType.getValue();
            }

        } catch (GediException e) {
            iRet = e.getErrorCode().getValue();
        } catch( Exception ignored) {
            iRet = GEDI_e_Ret.SMART_ERROR.getValue();
        }

        return iRet;
    }

    /**
     * The reply length goes into apduOutLen[0] before the copy. If apduOut is shorter than the
     * reply, arraycopy throws and the call returns SMART_ERROR.
     */
    int sendApduRaw(int slot, byte[] apduIn, int apduOutCapability,
            byte[] apduOut, int[] apduOutLen) {

        int ret = GEDI_e_Ret.OK.getValue();

        try {
            byte[] apdu2 = SendAPDU(GEDI_SMART_e_Slot.valueOf(slot), apduIn);
            apduOutLen[0] = apdu2.length;
            System.arraycopy(apdu2, 0, apduOut, 0, apdu2.length);
        } catch( GediException e ) {
            ret = e.getErrorCode().getValue();
        } catch( Exception ignored ) {
            ret = GEDI_e_Ret.SMART_ERROR.getValue();
        }

        return ret;
    }

    /**
     * Stores the status enum's value in status[0]. A null result from Status throws on getValue
     * and is reported as SMART_ERROR.
     */
    int getStatusRaw(int slot, int[] status) {
        int ret = GEDI_e_Ret.OK.getValue();

        try {
            status[0] = Status(GEDI_SMART_e_Slot.valueOf(slot)).getValue();
        } catch( GediException e ){
            ret = e.getErrorCode().getValue();
        } catch( Exception ignored ) {
            ret = GEDI_e_Ret.SMART_ERROR.getValue();
        }

        return ret;
    }

    /**
     * Follows the same flow as resetEmvRaw but calls WarmResetEMV, with the same
     * length-before-copy order and optional card type.
     */
    int warmResetEmvRaw(int slot, int voltage, byte[] atrBuf,
            int[] atrBufLen, int[] cardType) {

        int iRet = GEDI_e_Ret.OK.getValue();

        try {
            GEDI_SMART_st_ResetInfo resetInfo = WarmResetEMV(GEDI_SMART_e_Slot.valueOf(slot),
                    GEDI_SMART_e_Voltage.valueOf(voltage));

            atrBufLen[0] = resetInfo.abATR.length;
            System.arraycopy(resetInfo.abATR, 0, atrBuf, 0, atrBufLen[0]);

            if( resetInfo.peCardType != null ) {
                cardType[0] = resetInfo.peCardType.getValue();
            }
        } catch( GediException e ) {
            iRet = e.getErrorCode().getValue();
        } catch( Exception ignored ) {
            iRet = GEDI_e_Ret.SMART_ERROR.getValue();
        }

        return iRet;
    }

}
