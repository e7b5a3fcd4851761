/*
 * Key management calls. Most of them name a stored key by type, purpose and index, to test that it
 * is present or to read its check value or DUKPT KSN. EncryptData works on a GEDI_KMS_st_Data, and
 * CapturePINBlock fills a list of PIN blocks under a control structure. Failures come back as
 * GediException.
 */
package br.com.alvonia.gedi.interfaces;

import br.com.alvonia.gedi.enums.GEDI_KMS_e_KEYPURPOSE;
import br.com.alvonia.gedi.enums.GEDI_KMS_e_KEYTYPE;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_CapturePINBlockInfo;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_Control;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_Data;
import br.com.alvonia.gedi.structs.GEDI_KMS_st_PINBlock;
import java.util.List;

/**
 * Key management module.
 */
public interface IKMS {
    GEDI_KMS_st_CapturePINBlockInfo CapturePINBlock(GEDI_KMS_st_Control pstControl, boolean boPlaintextPIN, GEDI_KMS_st_Data pstData, List<GEDI_KMS_st_PINBlock> astPB) throws GediException;

    byte[] DUKPTKSNGet(GEDI_KMS_e_KEYTYPE eKeyType, GEDI_KMS_e_KEYPURPOSE eKeyPurpose, int uiKeyIndex) throws GediException;

    /**
     * Takes and returns the same structure type; its constructor leaves abOutput and abKSN unset.
     */
    GEDI_KMS_st_Data EncryptData(GEDI_KMS_st_Data pstData) throws GediException;

    byte[] KCVGet(GEDI_KMS_e_KEYTYPE eKeyType, GEDI_KMS_e_KEYPURPOSE eKeyPurpose, int uiKeyIndex) throws GediException;

    boolean KeyPresenceTest(GEDI_KMS_e_KEYTYPE eKeyType, GEDI_KMS_e_KEYPURPOSE eKeyPurpose, int uiKeyIndex) throws GediException;
}
