package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

/**
 * The enum GEDI_PRNTR_e_Status: Printer status.
 */
public enum GEDI_PRNTR_e_Status implements IEnums {

	OK(0),

	OUT_OF_PAPER(1);

	private int value;

	GEDI_PRNTR_e_Status(int valor) {
		value = valor;
	}

	/**
	 * Value of; null for an unknown code.
	 */
	public static GEDI_PRNTR_e_Status valueOf(int value) {
		// Returning null rather than throwing lets a caller map an unknown printer code to its own
		// error.
		for (GEDI_PRNTR_e_Status type : GEDI_PRNTR_e_Status.values()) {
			if (type.getValue() == value) {
				return type;
			}
		}

		return null;
	}

	@Override
	public int getValue() {
		return value;
	}

}
