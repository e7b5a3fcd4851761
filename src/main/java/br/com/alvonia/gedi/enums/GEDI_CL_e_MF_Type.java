package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

import java.util.HashMap;
import java.util.Map;

/**
 * The enum GEDI_CL_e_MF_Type.
 */
public enum GEDI_CL_e_MF_Type implements IEnums {

    /** The classic 1 k. */
    CLASSIC_1K(0),
    
    /** The classic 4 k. */
    CLASSIC_4K(1),
    
    /** The ultralight. */
    ULTRALIGHT(2),
    
    /** The ultralight c. */
    ULTRALIGHT_C(3),
    
    /** The ultralight e V 1. */
    ULTRALIGHT_EV1(4),
    
    /** The mini. */
    MINI(5),
    
    /** The desfire. */
    DESFIRE(6),
    
    /** The plus. */
    PLUS(7),
    
    /** The unknown. */
    UNKNOWN(255);

    /** The value map. */
    private static final Map<Integer, GEDI_CL_e_MF_Type> valueMap = new HashMap<>();
    
    /** The value. */
    private final int value;

    // populate the lookup table on loading time
    static {
        // Built once when the class loads; each code must be unique or the earlier constant
        // becomes unreachable through valueOf.
        for (GEDI_CL_e_MF_Type type : GEDI_CL_e_MF_Type.values()) {
            valueMap.put(type.getValue(), type);
        }
    }

    /**
     * Instantiates a new GEDI c l e MF type.
     *
     * @param valor the valor
     */
    GEDI_CL_e_MF_Type(int valor) {
        value = valor;
    }

    /**
     * Value of.
     *
     * @param value the value
     * @return the GEDI c l e MF type
     */
    public static GEDI_CL_e_MF_Type valueOf(int value) {
        // Codes 8 to 254 are not mapped and give null, not UNKNOWN; only 255 yields UNKNOWN.
        return valueMap.get(value);
    }

    /* (non-Javadoc)
     * @see br.com.alvonia.gedi.interfaces.IEnums#getValue()
     */
    @Override
    public int getValue() {
        return value;
    }
}
