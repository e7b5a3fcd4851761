package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

/**
 * The enum GEDI_SMART_e_Voltage.
 */
public enum GEDI_SMART_e_Voltage implements IEnums {

    /** The voltage 5 v. */
    VOLTAGE_5V(1),
	
	/** The voltage 3 v. */
	VOLTAGE_3V(2),
	
	/** The voltage 1 8 v. */
	VOLTAGE_1_8V(3);

    /** The value. */
	private int value;

	/**
	 * Instantiates a new GEDI SMAR t e voltage.
	 *
	 * @param valor the valor
	 */
	GEDI_SMART_e_Voltage(int valor) {
		value = valor;
	}

	/**
	 * Value of.
	 *
	 * @param value the value
	 * @return the GEDI smar t e voltage
	 */
	public static GEDI_SMART_e_Voltage valueOf(int value) {
		// Codes start at 1, so 0 is not a valid voltage and returns null.
		for (GEDI_SMART_e_Voltage type : GEDI_SMART_e_Voltage.values()) {
			if (type.getValue() == value) {
				return type;
			}
		}

		// Reached for 0, negative codes and any code above 3.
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
