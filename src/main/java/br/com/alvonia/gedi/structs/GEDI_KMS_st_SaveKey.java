/*
 * One key to store: version, type, purpose, index, key bytes and check bytes. The constructor
 * fills every public field and keeps both arrays by reference, without copying them.
 */
package br.com.alvonia.gedi.structs;

import br.com.alvonia.gedi.enums.GEDI_KMS_e_KEYPURPOSE;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_KEYTYPE;

/**
 * A key to save in the KMS.
 */
public class GEDI_KMS_st_SaveKey {
    public byte bVersion;
    public GEDI_KMS_e_KEYTYPE eKeyType;
    public GEDI_KMS_e_KEYPURPOSE eKeyPurpose;
    public int uiKeyIndex;
    public byte[] abKey, abKeyCheck;

    public GEDI_KMS_st_SaveKey(byte bVersion, GEDI_KMS_e_KEYTYPE eKeyType, GEDI_KMS_e_KEYPURPOSE eKeyPurpose, int uiKeyIndex,
            byte[] abKey, byte[] abKeyCheck) {
        this.bVersion = bVersion;
        this.eKeyType = eKeyType;
        this.eKeyPurpose = eKeyPurpose;
        this.uiKeyIndex = uiKeyIndex;
        this.abKey = abKey;
        this.abKeyCheck = abKeyCheck;
    }
}
