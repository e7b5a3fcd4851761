package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

/**
 * The enum GEDI_KMS_e_EncMode.
 */
public enum GEDI_KMS_e_EncMode implements IEnums {

	/** The ecb. */
    ECB(0),
	/** The cbc. */
    CBC(1),
	/** The cbc_3 dukp t_ p1. */
    CBC_3DUKPT_P1(17),
	/** The cbc_3 dukp t_ p2. */
    CBC_3DUKPT_P2(18),
	/** The cbc_3 dukp t_ p3. */
    CBC_3DUKPT_P3(19),
	/** The cbc_3 dukp t_ p4. */
    CBC_3DUKPT_P4(20),
	/** The cbc_3 dukp t_ p5. */
    CBC_3DUKPT_P5(21),
	/** The ecb_3 dukp t_ p1. */
    ECB_3DUKPT_P1(22),
	/** The ecb_3 dukp t_ p2. */
    ECB_3DUKPT_P2(23),
	/** The ecb_3 dukp t_ p3. */
    ECB_3DUKPT_P3(24),
	/** The ecb_3 dukp t_ p4. */
    ECB_3DUKPT_P4(25),
	/** The ecb_3 dukp t_ p5. */
    ECB_3DUKPT_P5(26);

	/** The value. */
	private final int value;

	/**
	 * Instantiates a new GEDI KM s e enc mode.
	 *
	 * @param valor the valor
	 */
	GEDI_KMS_e_EncMode(int valor) {
		value = valor;
	}

	/**
	 * Value of.
	 *
	 * @param value the value
	 * @return the GEDI KM s e enc mode
	 */
	public static GEDI_KMS_e_EncMode valueOf(int value) {
		// Scans in declaration order; the gaps 2 to 16 and anything above 26 fall through to null.
		for (GEDI_KMS_e_EncMode type : GEDI_KMS_e_EncMode.values()) {
			if (type.getValue() == value) {
				return type;
			}
		}

		// A null here means the mode code is not among the twelve listed.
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
