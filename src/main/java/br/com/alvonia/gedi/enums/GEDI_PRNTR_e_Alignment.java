package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

/**
 * The enum GEDI_PRNTR_e_Alignment.
 */
public enum GEDI_PRNTR_e_Alignment implements IEnums {

	/** The left. */
	LEFT(0),	
	
	/** The center. */
	CENTER(1),
	
	/** The right. */
	RIGHT(2);

	/** The value. */
	private int value;

	/**
	 * Instantiates a new GEDI PRNTR e alignment.
	 *
	 * @param valor the valor
	 */
	GEDI_PRNTR_e_Alignment(int valor) {
		value = valor;
	}
	
	/**
	 * Value of.
	 *
	 * @param value the value
	 * @return the GEDI prntr e alignment
	 */
	public static GEDI_PRNTR_e_Alignment valueOf(int value) {
		// Only 0, 1 and 2 are recognised; a null result is not the same as LEFT.
		for (GEDI_PRNTR_e_Alignment type : GEDI_PRNTR_e_Alignment.values()) {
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
