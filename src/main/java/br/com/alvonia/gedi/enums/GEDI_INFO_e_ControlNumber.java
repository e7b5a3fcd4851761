package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

import java.util.HashMap;
import java.util.Map;

/**
 * The enum GEDI_INFO_e_ControlNumber.
 */
public enum GEDI_INFO_e_ControlNumber implements IEnums {

    /** The sn. */
    SN(1), 
    
    /** The chassis. */
    CHASSIS(2), 
    
    /** The seal. */
    SEAL(3);

    /** The value map. */
	private static final Map<Integer, GEDI_INFO_e_ControlNumber> valueMap = new HashMap<>();
	
	/** The value. */
	private int value;

	// populate the lookup table on loading time
    static {
    	for (GEDI_INFO_e_ControlNumber type : GEDI_INFO_e_ControlNumber.values()) {
    		GEDI_INFO_e_ControlNumber.valueMap.put(type.value, type);
		}
    }

    /**
     * Instantiates a new GEDI INFO e control number.
     *
     * @param valor the valor
     */
    GEDI_INFO_e_ControlNumber(int valor) {
        value = valor;
    }
    
    /**
     * Value of.
     *
     * @param value the value
     * @return the GEDI INFO e control number
     */
    public static GEDI_INFO_e_ControlNumber valueOf(int value) {
        // Returns null for 0 or any code above 3.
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
