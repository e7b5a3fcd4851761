package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

/**
 * The enum GEDI_KMS_e_KEYTYPE.
 */
public enum GEDI_KMS_e_KEYTYPE implements IEnums {

    /** The des. */
    DES(0),

	/** The tdes. */
    TDES(1),

	/** The dukp t_ des. */
    DUKPT_DES(2),

	/** The dukp t_ tdes. */
    DUKPT_TDES(3),

	/** The aes. */
    AES(4),

	/** The rsa. */
    RSA(5);

    /** The value. */
	private final int value;

    /**
     * Instantiates a new GEDI KM s e keytype.
     *
	 * @param valor the valor
	 */
	GEDI_KMS_e_KEYTYPE(int valor) {
		value = valor;
	}

	/**
	 * Value of.
	 *
	 * @param value the value
	 * @return the GEDI KM s e keytype
	 */
	public static GEDI_KMS_e_KEYTYPE valueOf(int value) {
		// Only codes 0 to 5 are recognised; any other value returns null.
		for (GEDI_KMS_e_KEYTYPE type : GEDI_KMS_e_KEYTYPE.values()) {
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
