package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

/**
 * The enum GEDI_KMS_e_KEYPURPOSE.
 */
public enum GEDI_KMS_e_KEYPURPOSE implements IEnums {

	/** The pin. */
	PIN(0),
	
	/** The data. */
	DATA(1),
	
	/** The kek. */
	KEK(2),
	
	/** The sred. */
	SRED(3),
	
	/** The auth. */
	AUTH(4);

	/** The value. */
	private final int value;

	/**
	 * Instantiates a new GEDI KM s e keypurpose.
	 *
	 * @param valor the valor
	 */
	GEDI_KMS_e_KEYPURPOSE(int valor) {
		value = valor;
	}

	/**
	 * Value of.
	 *
	 * @param value the value
	 * @return the GEDI KM s e keypurpose
	 */
	public static GEDI_KMS_e_KEYPURPOSE valueOf(int value) {
		// Codes 0 to 4 map directly; anything else returns null.
		for (GEDI_KMS_e_KEYPURPOSE type : GEDI_KMS_e_KEYPURPOSE.values()) {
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
