package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

import java.util.HashMap;
import java.util.Map;

/**
 * The enum GEDI_CL_e_MF_KeyType.
 */
public enum GEDI_CL_e_MF_KeyType implements IEnums {

    /** The key a. */
    KEY_A(0),
    
    /** The key b. */
    KEY_B(1);
    
    /** The value map. */
    private static final Map<Integer, GEDI_CL_e_MF_KeyType> valueMap = new HashMap<>();
    
    /** The value. */
    private final int value;

    // populate the lookup table on loading time
    static {
        // Fills the code-to-constant map once at class load; two constants sharing a code would
        // leave only the later one reachable.
        for (GEDI_CL_e_MF_KeyType type : GEDI_CL_e_MF_KeyType.values()) {
            valueMap.put(type.getValue(), type);
        }
    }
    
    /**
     * Instantiates a new GEDI c l e MF key type.
     *
     * @param valor the valor
     */
    GEDI_CL_e_MF_KeyType(int valor) {
        value = valor;
    }
    
    /**
     * Value of.
     *
     * @param value the value
     * @return the GEDI c l e MF key type
     */
    public static GEDI_CL_e_MF_KeyType valueOf(int value) {
        // Returns null for any code other than 0 or 1, so callers must check before dereferencing.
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
