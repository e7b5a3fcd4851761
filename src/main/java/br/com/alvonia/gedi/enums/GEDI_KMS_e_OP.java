package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

/**
 * The enum GEDI_KMS_e_OP: KMS operation.
 */
public enum GEDI_KMS_e_OP implements IEnums {

	ENCRYPT(0),

	DECRYPT(1);

	private int value;

	GEDI_KMS_e_OP(int valor) {
		value = valor;
	}

	/**
	 * Value of; null for an unknown code.
	 */
	public static GEDI_KMS_e_OP valueOf(int value) {
		// values() returns a new array on each call, so every lookup scans both constants afresh.
		for (GEDI_KMS_e_OP type : GEDI_KMS_e_OP.values()) {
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
