package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

import java.util.HashMap;
import java.util.Map;

/**
 * The enum GEDI_KBD_e_Key.
 */
public enum GEDI_KBD_e_Key implements IEnums {
	
	/** The invalid. */
	INVALID(0),
	
	/** The none. */
	NONE(1),
	
	/** The unknown. */
	UNKNOWN(2),
	
	/** The asterisk. */
	ASTERISK(3),		
	
	/** The f 1. */
	F1(100),
	
	/** The f 2. */
	F2(101),
	
	/** The f 3. */
	F3(102),
	
	/** The f 4. */
	F4(103),
	
	/** The up. */
	UP(104),
	
	/** The down. */
	DOWN(105),
	
	/** The num 0. */
	NUM0(106),
	
	/** The num 1. */
	NUM1(107),
	
	/** The num 2. */
	NUM2(108),
	
	/** The num 3. */
	NUM3(109),
	
	/** The num 4. */
	NUM4(110),
	
	/** The num 5. */
	NUM5(111),
	
	/** The num 6. */
	NUM6(112),
	
	/** The num 7. */
	NUM7(113),
	
	/** The num 8. */
	NUM8(114),
	
	/** The num 9. */
	NUM9(115),
	
	/** The shift. */
	SHIFT(116),
	
	/** The dot. */
	DOT(117),
	
	/** The cancel. */
	CANCEL(118),
	
	/** The clear. */
	CLEAR(119),
	
	/** The enter. */
	ENTER(120),
	
	/** The power. */
	POWER(121);

	/** The value map. */
	private static final Map<Integer, GEDI_KBD_e_Key> valueMap = new HashMap<>();
	
	/** The value. */
	private int value;
	
	// populate the lookup table on loading time
	static {
		// The map is filled with the codes held at class load; a later setValue does not update
		// it, so valueOf keeps finding a key by its original code.
		for (GEDI_KBD_e_Key key : GEDI_KBD_e_Key.values()) {
			GEDI_KBD_e_Key.valueMap.put(key.getValue(), key);
		}
	}

	/**
	 * Instantiates a new GEDI KBD e key.
	 *
	 * @param Value the value
	 */
	GEDI_KBD_e_Key(int Value) {
		this.value = Value;
	}
	
	/**
	 * Value of.
	 *
	 * @param value the value
	 * @return the GEDI KBD e key
	 */
	public static GEDI_KBD_e_Key valueOf(int value) {
		// Codes 4 to 99 and above 121 are unmapped and return null, not INVALID or UNKNOWN.
		return valueMap.get(value);
	}
	
	/* (non-Javadoc)
	 * @see br.com.alvonia.gedi.interfaces.IEnums#getValue()
	 */
	@Override
	public int getValue() {
		return this.value;
	}
	
	/**
	 * Sets the value.
	 *
	 * @param Value the new value
	 */
	public void setValue(int Value) {
		this.value = Value;
	}
}
