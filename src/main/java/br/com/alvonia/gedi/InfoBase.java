package br.com.alvonia.gedi;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.enums.GEDI_INFO_e_ControlNumber;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.IINFO;

public abstract class InfoBase implements IINFO {

    private static final Logger logger = Logger.getLogger(InfoBase.class.getName());

    /**
     * Request a particular control number from the device.
     * Not implemented in this base class.
     *
     * @param type the requested type
     * @return the requested value
     * @throws GediException
     */
    @Override
    public String ControlNumberGet(GEDI_INFO_e_ControlNumber type) throws GediException {
        throw new GediException(10002);
    }

    /**
     * Copies the requested control number into out.
     *
     * @param eType the requested type
     * @param out the array of bytes for the value
     * @return the method result
     */
    public int getControlNumberInto(int eType, byte[] out) {
        int result = GEDI_e_Ret.OK.getValue();
        try {
            String controlNumber = ControlNumberGet(GEDI_INFO_e_ControlNumber.valueOf(eType));
            // Copies length() bytes, which counts chars, not UTF-8 bytes; for ASCII values the two
            // match. No terminator is written.
            System.arraycopy(controlNumber.getBytes("UTF-8"), 0, out, 0, controlNumber.length());
        } catch (GediException e) {
            result = e.getErrorCode().getValue();
        } catch (Exception e) {
            logger.error("[ControlNumberGet]", e);
            result = GEDI_e_Ret.INFO_ERROR.getValue();
        }
        return(result);
    }

    /**
     * Get firmware version of the terminal, up to 21 characters
     * (will insert null terminator in string)
     *
     * @param version the array of bytes for the string
     * @return the method result
     */
    public int getFirmwareVersionInto(byte[] version) {
        int result = GEDI_e_Ret.OK.getValue();
        try {
            String firmwareVersion = getFirmwareVersion();
            int lengthVersion = firmwareVersion.length();
            // At most 21 bytes are copied, plus a zero at index 21, so version needs 22 bytes;
            // e.g. a 30-char version is cut to 21.
            if (lengthVersion > 21) {
                lengthVersion = 21;
            }
            // getBytes uses the platform default charset, unlike the explicit UTF-8 used for
            // control numbers.
            System.arraycopy(firmwareVersion.getBytes(), 0, version, 0, lengthVersion);
            version[lengthVersion] = 0;
        } catch (GediException e) {
            result = e.getErrorCode().getValue();
        } catch (Exception e) {
            logger.error("[FirmwareVersionGet]", e);
            result = GEDI_e_Ret.INFO_ERROR.getValue();
        }
        return(result);
    }

    /**
     * @return the firmware version
     * @throws GediException
     */
    public String getFirmwareVersion() throws GediException {
        throw new GediException(10002);
    }

    public void setControlNumber(GEDI_INFO_e_ControlNumber type, String value) throws GediException {
        throw new GediException(10002);
    }

    /**
     * @return result of operation
     */
    public int setControlNumberFrom(int eType, byte[] in) {
        int result = GEDI_e_Ret.OK.getValue();
        try {
            // Decodes bytes with the platform default charset, and any trailing zero bytes stay in
            // the string.
            setControlNumber(GEDI_INFO_e_ControlNumber.valueOf(eType), new String(in));
        } catch (GediException e) {
            result = e.getErrorCode().getValue();
        } catch (Exception e) {
            // Any failure other than GediException is logged and reported as 10500.
            logger.error("[ControlNumberGet]", e);
            result = GEDI_e_Ret.INFO_ERROR.getValue();
        }
        return(result);
    }

}
