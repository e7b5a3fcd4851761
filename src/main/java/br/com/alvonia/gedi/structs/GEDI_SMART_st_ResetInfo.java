package br.com.alvonia.gedi.structs;

import br.com.alvonia.gedi.enums.GEDI_SMART_e_Type;

/**
 * What a smart card answers to reset: its ATR and type.
 */
public class GEDI_SMART_st_ResetInfo {
    /**
     * Both fields start null until a reset fills them in.
     */
    public byte[] abATR;
    public GEDI_SMART_e_Type peCardType;
}
