package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

import java.util.HashMap;
import java.util.Map;

/**
 * The enum GEDI_CL_e_ISO_Type.
 */
public enum GEDI_CL_e_ISO_Type implements IEnums {

    /** The a 3. */
    A_3(0),
    
    /** The a 4. */
    A_4(1),
    
    /** The b. */
    B(2),
    
    /** The err. */
    ERR(255);

    /** The value map. */
    private static final Map<Integer, GEDI_CL_e_ISO_Type> valueMap = new HashMap<>();
    
    /** The value. */
    private final int value;

    // populate the lookup table on loading time
    static {
        // Runs after every constant is built, so values() is complete here; a duplicate code would
        // silently keep only the last constant put.
        for (GEDI_CL_e_ISO_Type type : GEDI_CL_e_ISO_Type.values()) {
            valueMap.put(type.getValue(), type);
        }
    }

    /**
     * Instantiates a new GEDI c l e iso type.
     *
     * @param valor the valor
     */
    GEDI_CL_e_ISO_Type(int valor) {
        value = valor;
    }

    /**
     * Value of.
     *
     * @param value the value
     * @return the GEDI c l e iso type
     */
    public static GEDI_CL_e_ISO_Type valueOf(int value) {
        // Returns null for any code not listed, for example 3; ERR is returned only for 255
        // itself, never as a fallback.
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
