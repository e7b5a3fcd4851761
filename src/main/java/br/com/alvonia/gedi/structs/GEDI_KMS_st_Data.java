/*
 * One KMS encrypt or decrypt request (operation, key type and index, mode, input, ICV and key)
 * plus room for its results. All fields are public and mutable, and the constructor keeps the
 * given arrays by reference.
 */
package br.com.alvonia.gedi.structs;

import br.com.alvonia.gedi.enums.GEDI_KMS_e_EncMode;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_KEYTYPE;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_OP;

/**
 * Data to encrypt or decrypt with a KMS key, and the result.
 */
public class GEDI_KMS_st_Data {
    public byte bVersion;
    public GEDI_KMS_e_OP eOperation;
    public GEDI_KMS_e_KEYTYPE eKeyType;
    public int uiKeyIndex;
    public GEDI_KMS_e_EncMode eMode;
    /**
     * The constructor never sets abOutput or abKSN, so they stay null until assigned.
     */
    public byte[] abInput, abICV, abKey, abOutput, abKSN;

    public GEDI_KMS_st_Data(byte bVersion, GEDI_KMS_e_OP eOperation, GEDI_KMS_e_KEYTYPE eKeyType, int uiKeyIndex,
            GEDI_KMS_e_EncMode eMode, byte[] abInput, byte[] abICV, byte[] abKey) {
        this.bVersion = bVersion;
        this.eOperation = eOperation;
        this.eKeyType = eKeyType;
        this.uiKeyIndex = uiKeyIndex;
        this.eMode = eMode;
        this.abInput = abInput;
        this.abICV = abICV;
        this.abKey = abKey;
    }
}
