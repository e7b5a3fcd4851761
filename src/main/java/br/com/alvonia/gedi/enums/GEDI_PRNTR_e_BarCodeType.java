package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

/**
 * The enum GEDI_PRNTR_e_BarCodeType.
 */
public enum GEDI_PRNTR_e_BarCodeType implements IEnums {

	/** The aztec. */
	AZTEC(0),	
	
	/** The codabar. */
	CODABAR(1),
	
	/** The code 39. */
	CODE_39(2),
	
	/** The code 93. */
	CODE_93(3),
	
	/** The code 128. */
	CODE_128(4),
	
	/** The dat a_ matrix. */
	DATA_MATRIX(5),
	
	/** The ea n_8. */
	EAN_8(6),
	
	/** The ea n_13. */
	EAN_13(7),
	
	/** The itf. */
	ITF(8),
	
	/** The maxicode. */
	MAXICODE(9),
	
	/** The pd f_417. */
	PDF_417(10),
	
	/** The q r_ code. */
	QR_CODE(11),
	
	/** The rs s_14. */
	RSS_14(12),
	
	/** The rs s_ expanded. */
	RSS_EXPANDED(13),
	
	/** The u p c_ a. */
	UPC_A(14),
	
	/** The u p c_ e. */
	UPC_E(15),
	
	/** The u p c_ eea n_ extension. */
	UPC_EAN_EXTENSION(16);

	/** The value. */
	private int value;

	/**
	 * Instantiates a new GEDI PRNTR e bar code type.
	 *
	 * @param valor the valor
	 */
	GEDI_PRNTR_e_BarCodeType(int valor) {
		value = valor;
	}
	
	/**
	 * Value of.
	 *
	 * @param value the value
	 * @return the GEDI prntr e bar code type
	 */
	public static GEDI_PRNTR_e_BarCodeType valueOf(int value) {
		// The codes run contiguously from 0 to 16 in declaration order, so inserting a constant in
		// the middle must not renumber the existing codes.
		for (GEDI_PRNTR_e_BarCodeType type : GEDI_PRNTR_e_BarCodeType.values()) {
			if (type.getValue() == value) {
				return type;
			}
		}

		// Returned for negative codes and for codes above 16.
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
