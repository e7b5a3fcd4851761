package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

/**
 * The enum GEDI_MSR_e_Status.
 */
public enum GEDI_MSR_e_Status implements IEnums {

	/** The success. */
	SUCCESS(0),
	
	/** The stx not found. */
	STX_NOT_FOUND(1),
	
	/** The no data. */
	NO_DATA(2),
	
	/** The buf overflow. */
	BUF_OVERFLOW(3),
	
	/** The etx not found. */
	ETX_NOT_FOUND(4),
	
	/** The lrc not found. */
	LRC_NOT_FOUND(5),
	
	/** The lrc err. */
	LRC_ERR(6),
	
	/** The unknown char. */
	UNKNOWN_CHAR(7),
	
	/** The absen t_ track. */
	ABSENT_TRACK(8);

	/** The value. */
	private int value;

	/**
	 * Instantiates a new GEDI MSR e status.
	 *
	 * @param valor the valor
	 */
	GEDI_MSR_e_Status(int valor) {
		value = valor;
	}

	/**
	 * Value of.
	 *
	 * @param value the value
	 * @return the GEDI MSR e status
	 */
	public static GEDI_MSR_e_Status valueOf(int value) {
		// Codes 0 to 8 are contiguous, so a null result means the status lies outside that range.
		for (GEDI_MSR_e_Status type : GEDI_MSR_e_Status.values()) {
			if (type.getValue() == value) {
				return type;
			}
		}

		// A null result here is not the same as NO_DATA; callers must handle both cases.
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
