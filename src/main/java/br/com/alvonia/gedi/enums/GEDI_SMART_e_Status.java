package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

/**
 * The enum GEDI_SMART_e_Status: Presence of a card in a smart card slot.
 */
public enum GEDI_SMART_e_Status implements IEnums {

	ABSENT(0),

	PRESENT(1);

	private int value;

	/**
	 * Stores the code that getValue returns and valueOf matches against; each constant's code must
	 * stay unique for that lookup.
	 */
	GEDI_SMART_e_Status(int valor) {
		value = valor;
	}

	/**
	 * Value of; null for an unknown code.
	 */
	public static GEDI_SMART_e_Status valueOf(int value) {
		for (GEDI_SMART_e_Status type : GEDI_SMART_e_Status.values()) {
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
