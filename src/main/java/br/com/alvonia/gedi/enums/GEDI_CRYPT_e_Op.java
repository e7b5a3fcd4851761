package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

/**
 * The enum GEDI_CRYPT_e_Op.
 */
public enum GEDI_CRYPT_e_Op implements IEnums {

	/** The encryption. */
	ENCRYPTION(0),

	/** The decryption. */
	DECRYPTION(1);

	/** The value. */
	private final int value;

	/**
     * Instantiates a new GEDI crypt e op.
     *
	 * @param valor the valor
	 */
	GEDI_CRYPT_e_Op(int valor) {
		value = valor;
	}

	/**
	 * Value of.
	 *
	 * @param value the value
	 * @return the GEDI crypt e op
	 */
	public static GEDI_CRYPT_e_Op valueOf(int value) {
		// Linear scan over the constants instead of a map; with two entries the cost is
		// negligible.
		for (GEDI_CRYPT_e_Op type : GEDI_CRYPT_e_Op.values()) {
			if (type.getValue() == value) {
				return type;
			}
		}

		// Reached for any code other than 0 or 1.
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
