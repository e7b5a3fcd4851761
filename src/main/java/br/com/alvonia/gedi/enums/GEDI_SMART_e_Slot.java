package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

/**
 * The enum GEDI_SMART_e_Slot.
 */
public enum GEDI_SMART_e_Slot implements IEnums {

	/** The user. */
	USER(0), // slot usuário							
	
	/** The sam 1. */
	SAM_1(1),
	
	/** The sam 2. */
	SAM_2(2), 
	
	/** The sam 3. */
	SAM_3(3),
	
	/** The sam 4. */
	SAM_4(4); // slot sam

	/** The value. */
	private int value;

	/**
	 * Instantiates a new GEDI SMAR t e slot.
	 *
	 * @param valor the valor
	 */
	GEDI_SMART_e_Slot(int valor) {
		value = valor;
	}
	
	/**
	 * Value of.
	 *
	 * @param value the value
	 * @return the GEDI smar t e slot
	 */
	public static GEDI_SMART_e_Slot valueOf(int value) {
		// Slot 0 is the user slot and 1 to 4 are the SAM slots; any other number returns null.
		for (GEDI_SMART_e_Slot type : GEDI_SMART_e_Slot.values()) {
			if (type.getValue() == value) {
				return type;
			}
		}

		return null;
	}

	/* (non-Javadoc)
	 * @see br.com.alvonia.gedi.interfaces.IEnums#getValue()
	 */
	@Override
	public int getValue() {
		return value;
	}

}
