package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

/**
 * The enum GEDI_FS_e_Storage: Storage of a file.
 */
public enum GEDI_FS_e_Storage implements IEnums {

	PRIVATE(0),

	PUBLIC(1);

	private int value;

	GEDI_FS_e_Storage(int valor) {
		value = valor;
	}

	/**
	 * Value of; null for an unknown code.
	 */
	public static GEDI_FS_e_Storage valueOf(int value) {
		// Codes 0 and 1 are distinct, so at most one constant matches; a new constant needs an
		// unused code.
		for (GEDI_FS_e_Storage type : GEDI_FS_e_Storage.values()) {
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
