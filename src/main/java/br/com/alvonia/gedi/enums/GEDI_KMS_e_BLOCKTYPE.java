package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

/**
 * The enum GEDI_KMS_e_BLOCKTYPE.
 */
public enum GEDI_KMS_e_BLOCKTYPE implements IEnums {

	/** The ansi_0. */
	ANSI_0(0),
	
	/** The ansi_1. */
	ANSI_1(1),
	
	/** The iso_0. */
	ISO_0(16),
	
	/** The iso_1. */
	ISO_1(17),
	
	/** The iso_2. */
	ISO_2(18),
	
	/** The iso_3. */
	ISO_3(19),
	
	/** The iso_4. */
	ISO_4(20),
	
	/** The visa_1. */
	VISA_1(33),
	
	/** The visa_2. */
	VISA_2(34),
	
	/** The visa_3. */
	VISA_3(35),
	
	/** The visa_4. */
	VISA_4(36),
	
	/** The ec i_1. */
	ECI_1(49),
	
	/** The ec i_2. */
	ECI_2(50),
	
	/** The ec i_3. */
	ECI_3(51),
	
	/** The ec i_4. */
	ECI_4(52),
	
	/** The bb b_16. */
	BBB_16(64),
	
	/** The ib m_3621. */
	IBM_3621(65),
	
	/** The ib m_3624. */
	IBM_3624(66),
	
	/** The ib m_5906. */
	IBM_5906(67),
	
	/** The ib m_4704. */
	IBM_4704(68),
	
	/** The banksys. */
	BANKSYS(80),
	
	/** The diebold. */
	DIEBOLD(81),
	
	/** The diebold cn. */
	DIEBOLD_CN(82),
	
	/** The ncr. */
	NCR(84),
	
	/** The oe m_1. */
	OEM_1(85),
	
	/** The as2805_1. */
	AS2805_1(161),
	
	/** The as2805_8. */
	AS2805_8(168),
	
	/** The cef_0. */
	CEF_0(192),
	
	/** The cef_1. */
	CEF_1(193),
	
	/** The cef_pwr. */
	CEF_PWR(202),
	
	/** The cef_cid. */
	CEF_CID(204),
	
	/** The docutel. */
	DOCUTEL(209),
	
	/** The docutel_2. */
	DOCUTEL_2(210),
	
	/** The alvonia_0. */
	ALVONIA_0(224),
	
	/** The alvonia_1. */
	ALVONIA_1(225);

	/** The value. */
	private final int value;

	/**
	 * Instantiates a new GEDI KM s e blocktype.
	 *
	 * @param valor the valor
	 */
	GEDI_KMS_e_BLOCKTYPE(int valor) {
		value = valor;
	}

	/**
	 * Value of.
	 *
	 * @param value the value
	 * @return the GEDI KM s e blocktype
	 */
	public static GEDI_KMS_e_BLOCKTYPE valueOf(int value) {
		// The codes are sparse, grouped in ranges such as 16 to 20 and 33 to 36; any gap, like 21
		// or 83, returns null.
		for (GEDI_KMS_e_BLOCKTYPE type : GEDI_KMS_e_BLOCKTYPE.values()) {
			if (type.getValue() == value) {
				return type;
			}
		}

		// Also reached for negative codes and codes above 225.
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
