/*
 * Key-management base for IKMS. The object-level operations throw GediException(10002) until a
 * subclass overrides them, and the int-based methods wrap those operations for callers that work
 * with codes and arrays. Each wrapper converts int codes to enums with valueOf, calls the
 * overridable method, copies results into arrays the caller owns, and reports status as an int
 * instead of throwing. capturePinBlockRaw, getPinBlock and loadKeyRaw return NOT_SUPPORTED and
 * leave their arguments untouched.
 */
package br.com.alvonia.gedi;

import br.com.alvonia.gedi.enums.GEDI_KMS_e_EncMode;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_KEYPURPOSE;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_KEYTYPE;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_OP;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.IKMS;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_CapturePINBlockInfo;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_Control;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_Data;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_PINBlock;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_SaveKey;

import java.util.List;

public abstract class GediKmsBase implements IKMS {
    @Override
    public GEDI_KMS_st_CapturePINBlockInfo CapturePINBlock(
            GEDI_KMS_st_Control pstControl, boolean boPlaintextPIN, GEDI_KMS_st_Data pstData,
            List<GEDI_KMS_st_PINBlock> astPB) throws GediException {
        throw new GediException(10002);
    }

    @Override
    public byte[] DUKPTKSNGet(GEDI_KMS_e_KEYTYPE eKeyType, GEDI_KMS_e_KEYPURPOSE eKeyPurpose,
            int uiKeyIndex) throws GediException {
        throw new GediException(10002);
    }

    @Override
    public GEDI_KMS_st_Data EncryptData(GEDI_KMS_st_Data pstData) throws GediException {
        throw new GediException(10002);
    }

    @Override
    public byte[] KCVGet(GEDI_KMS_e_KEYTYPE eKeyType, GEDI_KMS_e_KEYPURPOSE eKeyPurpose,
            int uiKeyIndex) throws GediException {
        throw new GediException(10002);
    }

    @Override
    public boolean KeyPresenceTest(GEDI_KMS_e_KEYTYPE eKeyType, GEDI_KMS_e_KEYPURPOSE eKeyPurpose,
            int uiKeyIndex) throws GediException {
        throw new GediException(10002);
    }

    public void resetKms() throws GediException {
        throw new GediException(10002);
    }

    public void saveKey(GEDI_KMS_st_SaveKey pstData) throws GediException {
        throw new GediException(10002);
    }

    /**
     * Returns 0 when KeyPresenceTest reports the key present and 2 when it does not. A
     * GediException has its stack trace printed and its error-code value returned. With the base
     * KeyPresenceTest, the result is always the error-code value of the exception that method
     * throws.
     */
    public int checkKeyPresence(int iKeyType, int iKeyPurpose, int iKeyIndex) {
        try {
            if (KeyPresenceTest(GEDI_KMS_e_KEYTYPE.valueOf(iKeyType),
                    GEDI_KMS_e_KEYPURPOSE.valueOf(iKeyPurpose), iKeyIndex)) {
                return 0;
            } else {
                return 2;
            }
        } catch (GediException gediException) {
            gediException.printStackTrace();
            return gediException.getErrorCode().getValue();
        }
    }

    public int capturePinBlockRaw(int iKeyType, int iKeyPurpose, int iKeyIndex,
            int uiTimeout, boolean boPlaintextPIN,
            GEDI_KMS_st_Control.Callbacks pstCallBacks, boolean boExternalEvents,
            byte[] pusPINLength, int[] abPIN) {
        return GEDI_e_Ret.NOT_SUPPORTED.getValue();
    }

    public int encryptDataRaw(int iOpType, int iKeyType, int iKeyIndex, int peEncMode,
            byte[] abInput, byte[] abIV, byte[] abKey, byte[] abOutput,
            int[] peOutLength, byte[] abKSN) {

        // The status starts as KMS_ERROR, so a non-Gedi exception swallowed by the last catch
        // still reports failure.
        int iRet = GEDI_e_Ret.KMS_ERROR.getValue();

        try {

            // The request starts with a fixed zero byte. The caller's abOutput and abKSN are not
            // part of the request and are only written from the result.
            GEDI_KMS_st_Data pstData = new GEDI_KMS_st_Data((byte) 0,
                    GEDI_KMS_e_OP.valueOf(iOpType), GEDI_KMS_e_KEYTYPE.valueOf(iKeyType),
                    iKeyIndex, GEDI_KMS_e_EncMode.valueOf(peEncMode), abInput, abIV, abKey);

            pstData = EncryptData(pstData);

            // abOutput must be at least as long as the result's output. If it is too short,
            // arraycopy throws, peOutLength stays unset and KMS_ERROR is returned.
            System.arraycopy(pstData.abOutput, 0, abOutput, 0, pstData.abOutput.length);

            peOutLength[0] = pstData.abOutput.length;

            // abKSN is written only when the result carries a KSN; otherwise the caller's buffer
            // keeps its contents.
            if( pstData.abKSN != null )
            {
                System.arraycopy(pstData.abKSN, 0, abKSN, 0, pstData.abKSN.length);
            }

            iRet = GEDI_e_Ret.OK.getValue();
        } catch (GediException e) {
            e.printStackTrace();
            iRet = e.getErrorCode().getValue();
        } catch (Exception ignored) {
        }

        return iRet;
    }

    /**
     * This package-private method copies exactly the first 10 bytes of the DUKPT KSN into KSNBuff.
     * If either the returned array or KSNBuff is shorter than 10 bytes, arraycopy throws and the
     * generic catch maps that to KMS_ERROR.
     */
    int getKsnRaw( int iKeyType, int iKeyPurpose, int iKeyIndex, byte[] KSNBuff ) {

        int ret = GEDI_e_Ret.OK.getValue();

        try {
            byte[] tmpBuff = DUKPTKSNGet( GEDI_KMS_e_KEYTYPE.valueOf(iKeyType),
                    GEDI_KMS_e_KEYPURPOSE.valueOf(iKeyPurpose), iKeyIndex );

            System.arraycopy(tmpBuff, 0, KSNBuff, 0, 10);
        } catch( GediException gediException ) {
            ret = gediException.getErrorCode().getValue();
        } catch( Exception ignored ) {
            ret = GEDI_e_Ret.KMS_ERROR.getValue();
        }

        return ret;
    }

    /**
     * Builds a save-key request with a fixed zero first byte and passes pacKey and pacKeyCheck
     * through as given. It returns OK or the GediException's error-code value; other exceptions
     * are not caught here.
     */
    public int saveKeyRaw(int iKeyType, int iKeyPurpose, int iKeyIndex,
                          byte[] pacKey, byte[] pacKeyCheck) {
        try {
            saveKey(new GEDI_KMS_st_SaveKey((byte) 0, GEDI_KMS_e_KEYTYPE.valueOf(iKeyType),
                    GEDI_KMS_e_KEYPURPOSE.valueOf(iKeyPurpose), iKeyIndex, pacKey, pacKeyCheck));
            return GEDI_e_Ret.OK.getValue();
        } catch (GediException gediException) {
            return gediException.getErrorCode().getValue();
        }
    }

    /**
     * PIN block of the PIN captured last, under a working key; no PIN block is built here.
     */
    public int getPinBlock(int iKeyType, int iKeyIndex, byte[] abWorkingKey, int iBlockType,
            String acPan, byte[] abOutput, byte[] abKSN) {
        return GEDI_e_Ret.NOT_SUPPORTED.getValue();
    }

    public int loadKeyRaw(int iKeyTypeModifier, int iKeyTypeIndicator, byte[] KI,
            int iKeyIndex, String acKeyCheckValue, byte[] EncryptedKey, byte[] abKeyCheck) {
        return GEDI_e_Ret.NOT_SUPPORTED.getValue();
    }

}
