package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

import java.util.HashMap;
import java.util.Map;

/**
 * The enum GEDI_SMART_e_Type.
 */
public enum GEDI_SMART_e_Type implements IEnums {

    /** The t 0. */
    T0(0),
  
    /** The t 1. */
    T1(1),
  
    /** The mem. */
    MEM(2),
  
    /** The i 2 c. */
    I2C(3);

  /** The value map. */
  private static final Map<Integer, GEDI_SMART_e_Type> valueMap = new HashMap<>();
  
  /** The value. */
  private final int value;

    // populate the lookup table on loading time
    static {
        // Filled once at class load from values(); keys must be unique for each constant to stay
        // reachable.
        for (GEDI_SMART_e_Type type : GEDI_SMART_e_Type.values()) {
            valueMap.put(type.getValue(), type);
        }
    }
    
    /**
     * Instantiates a new GEDI SMAR t e type.
     *
     * @param valor the valor
     */
    GEDI_SMART_e_Type(int valor) {
        value = valor;
    }
    
    /**
     * Value of.
     *
     * @param value the value
     * @return the GEDI smar t e type
     */
    public static GEDI_SMART_e_Type valueOf(int value) {
        // Returns null for any code outside 0 to 3.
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
