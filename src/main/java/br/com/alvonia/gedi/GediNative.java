/*
 * Maps status-code style calls onto the components of a GediImpl and declares the native methods
 * of the gedi library. A single static instance is built by getInstance; the constructor loads the
 * library and hands the object to native init. Each non-native method picks a component from
 * mGedi, passes the arguments through and returns an integer status, with results written into
 * caller-supplied arrays. It also serves as the GEDI_KMS_st_Control callback set given to PIN
 * capture.
 */
package br.com.alvonia.gedi;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.enums.GEDI_CRYPT_e_Op;
import br.com.alvonia.gedi.enums.GEDI_KBD_e_Key;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.kms.GediImpl;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_Control;

public class GediNative implements GEDI_KMS_st_Control.Callbacks {
    private static final Logger logger = Logger.getLogger(GediNative.class.getName());
    GediImpl mGedi;
    private static GediNative instance = null;

    /**
     * The library must be loaded before init(this) runs, since init is native; a load failure
     * throws an Error out of the constructor.
     */
    GediNative (GediImpl gedi) {
        mGedi = gedi;
        System.loadLibrary("gedi");
        init(this);
    }

    /**
     * The gedi argument matters only on first creation; later calls return the existing instance.
     * If construction throws an Error such as UnsatisfiedLinkError, it is logged, null is returned
     * and the next call tries again.
     */
    public static synchronized GediNative getInstance(GediImpl gedi) {
        if (instance == null) {
            try {
                instance = new GediNative(gedi);
            } catch (Error e) {
                logger.error("Error loading gedi lib: {}", e.toString());
            }
        }
        return(instance);
    }


    /**
     * ClockBase's getRtcFields writes element 0 of each array: year counted from 2000, month 1 to
     * 12, day of week 0 for Sunday, e.g. Tuesday gives 2 (Calendar.TUESDAY 3 minus 1).
     */
    int CLOCK_RTCGet(byte[] year, byte[] month, byte[] day, byte[] hour, byte[] minute, byte[] second, byte[] dayOfWeek) {
        return mGedi.getClockImpl().getRtcFields(year, month, day, hour, minute, second, dayOfWeek);
    }

    int CLOCK_RTCSet(byte year, byte month, byte day, byte hour, byte minute, byte second, byte dayOfWeek) {
        return mGedi.getClockImpl().setRtc(year, month, day, hour, minute, second, dayOfWeek);
    }


    /**
     * The polling info returned on success is discarded; only the status reaches the caller, with
     * GediException codes as the return value.
     */
    int CL_ISOPolling(int timeout) {
        try {
            mGedi.getClImpl().ISO_Polling(timeout);
            return GEDI_e_Ret.OK.getValue();
        } catch (GediException ex) {
            return ex.getErrorCode().getValue();
        }

    }

    int CL_PowerOff() {
        try {
            mGedi.getClImpl().PowerOff();
            return GEDI_e_Ret.OK.getValue();
        } catch (GediException ex) {
            return ex.getErrorCode().getValue();
        }
    }

    int CL_PowerOn() {

        try {
            mGedi.getClImpl().PowerOn();
            return GEDI_e_Ret.OK.getValue();
        } catch (GediException ex) {
            return ex.getErrorCode().getValue();
        }
    }

    /**
     * In ContactlessBase this stub returns NOT_SUPPORTED and leaves atr and atrLen untouched.
     */
    int CL_ResetEMV(byte[] atr, int[] atrLen) {
        return this.mGedi.getClImpl().exchangeApduStub(atr, atrLen);
    }

    /**
     * In ContactlessBase the whole sBuf is sent and sLen is ignored; rBuf must be at least as long
     * as the reply, and rLen[0] gets its length.
     */
    int CL_SendAPDU(byte[] sBuf, int sLen, byte[] rBuf, int[] rLen) {
        return this.mGedi.getClImpl().exchangeApdu(sBuf, sLen, rBuf, rLen);
    }

    /**
     * Uses the whole key and data; CryptoBase's desCryptRange picks DESede for keys over 8 bytes,
     * otherwise DES, in ECB without padding, so abData's length must be a multiple of 8.
     */
    int CRYPT_DES(int operation, byte[] abKey, byte[] abData, byte[] abResult) {
        return mGedi.getCryptImpl().desCryptRange(GEDI_CRYPT_e_Op.valueOf(operation), abKey, 0, abKey.length, abData, 0, abData.length, abResult);
    }

    int CRYPT_RNG(byte[] result) {
        return mGedi.getCryptImpl().fillRandom(result);
    }

    /**
     * CryptoBase's rsaCryptInto right-aligns the result to the modulus length; e.g. a 128-byte
     * modulus with a 127-byte result gives one leading zero byte.
     */
    int CRYPT_RSA(byte[] abMod, byte[] abExp, byte[] abData, byte[] abResult) {
        return mGedi.getCryptImpl().rsaCryptInto(abMod, abExp, abData, abResult);
    }

    int CRYPT_SHA1(byte[] data, byte[] result) {
        return mGedi.getCryptImpl().sha1Into(data, result);
    }

    int INFO_ControlNumberGet(int eType, byte[] szValue) {
        return mGedi.getInfoImpl().getControlNumberInto(eType, szValue);
    }

    int INFO_ControlNumberSet(int eType, byte[] szValue) {
        return mGedi.getInfoImpl().setControlNumberFrom(eType, szValue);
    }

    /**
     * InfoBase copies at most 21 bytes and then writes a 0 after them, so szVersion needs room for
     * up to 22 bytes.
     */
    int INFO_FirmwareVersionGet(byte[] szVersion)
    {
        return mGedi.getInfoImpl().getFirmwareVersionInto(szVersion);
    }

    int KBD_Get(int[] key, int timeout, boolean clearBuffer) {
        return mGedi.getKbdImpl().readKey(key, timeout, clearBuffer);
    }

    /**
     * Passes this object as the callbacks, so the capture sees testCancel and the key-press
     * forwarding below.
     */
    int KMS_CapturePIN(int globalTimeout, int eventTimeout, int minPINLen, int maxPINLen, boolean nullPIN, boolean plainTextPIN, byte[] clearPIN,  int[] clearPINLen){
        return mGedi.getKmsImpl().capturePinBlockRaw(globalTimeout, eventTimeout, minPINLen, maxPINLen, nullPIN, this, plainTextPIN, clearPIN, clearPINLen);
    }

    int KMS_DUKPTKSNGet(int keyType, int keyPurpose, int keyIndex, byte[] abKSN){
        return mGedi.getKmsImpl().getKsnRaw(keyType, keyPurpose, keyIndex, abKSN);
    }

    /**
     * The KMS method takes input before icv and wkey, so the arguments are reordered here.
     */
    int KMS_EncryptData(int operation, int keyType, int keyIndex, int eMode, byte[] icv, byte[] wkey, byte[] input, byte[] output, int[] outputLen, byte[] ksn){
        return mGedi.getKmsImpl().encryptDataRaw(operation, keyType, keyIndex, eMode, input, icv, wkey, output, outputLen, ksn);
    }

    int KMS_GetPINBlock(int keyType, int keyIndex, byte[] wkey, int blockType, String pan, byte[] output, byte[] ksn){
        return mGedi.getKmsImpl().getPinBlock(keyType, keyIndex, wkey, blockType, pan, output, ksn);
    }

    int KMS_KeyPresenceTest(int keyType, int keyPurpose, int keyIndex){
        return mGedi.getKmsImpl().checkKeyPresence(keyType, keyPurpose, keyIndex);
    }

    int KMS_Reset(){
        try {
            mGedi.getKmsImpl().resetKms();
        } catch (GediException e) {
            e.printStackTrace();
            return e.getErrorCode().getValue();
        }
        return GEDI_e_Ret.OK.getValue();
    }

    int KMS_SavePlainKey(int keyType, int keyPurpose, int keyIndex, byte[] key, byte[] ksn){
        return mGedi.getKmsImpl().saveKeyRaw(keyType, keyPurpose, keyIndex, key, ksn);
    }

    int LED_Set(int eLED, byte boOnOff){
        return mGedi.getLedImpl().setLed(eLED, boOnOff);
    }

    int MSR_LastErrorGet(int[] iaTk1Err, int[] iaTk2Err, int[] iaTk3Err) {
        return mGedi.getMsrImpl().getLastErrorsRaw(iaTk1Err, iaTk2Err, iaTk3Err);
    }

    int MSR_Read(byte[] baTrk1, int[] iaTrk1len, byte[] baTrk2, int[] iaTrk2len, byte[] baTrk3, int[] iaTrk3len) {
        return mGedi.getMsrImpl().readTracksRaw(baTrk1, iaTrk1len, baTrk2, iaTrk2len, baTrk3, iaTrk3len);
    }

    int SMART_PowerOff(int slot){
        return(mGedi.getSmartImpl().powerOffRaw(slot));
    }

    int SMART_ResetEMV(int slot, int volt, byte[] atr, int[] atrLen, int[] cardType) {
        return(mGedi.getSmartImpl().resetEmvRaw(slot, volt, atr, atrLen, cardType));
    }

    int SMART_SendAPDU(int slot, byte[] sBuf, int sLen, byte[] rBuf, int[] rLen) {
        return(mGedi.getSmartImpl().sendApduRaw(slot, sBuf, sLen, rBuf, rLen));
    }

    int SMART_Status(int slot, int[] statusMask){
        return(mGedi.getSmartImpl().getStatusRaw(slot, statusMask));
    }

    int SMART_WarmResetEMV(int slot, int volt, byte[] atr, int[] atrLen, int[] cardType) {
        return(mGedi.getSmartImpl().warmResetEmvRaw(slot, volt, atr, atrLen, cardType));
    }


    public native int VersionGet(int[] pucMajor, int[] pucMinor, int[] pucRelease, int[] pucBuild);

    int VersionGet(int[] major, int[] minor, int[] release, long[] build) {
        // parses the version string reported by the GEDI implementation
        return ((GEDI)this.mGedi).parseVersion(major, minor, release, build);
    }

    public native int init(Object instance);

    /**
     * Always false, so a PIN capture using these callbacks is never cancelled from this side.
     */
    @Override
    public boolean testCancel() {
        return false;
    }

    public native void onKeyPress(int keyCode);

    @Override
    public void onKeyPress(GEDI_KBD_e_Key eKey) {
        onKeyPress(eKey.getValue());
    }

    public native void setPrivateDir(String path);

}
