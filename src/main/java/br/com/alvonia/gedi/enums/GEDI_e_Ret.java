package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

/**
 * The enum GEDI_e_Ret: Return codes of the GEDI calls.
 */
public enum GEDI_e_Ret implements IEnums {

	OK(0),

	/**
	 * Codes group by module in hundreds: 10200 clock, 10300 crypto, 10900 magnetic stripe, 11300
	 * smart card, 12200 KMS; a module's specific errors follow its base.
	 */
	NOT_SUPPORTED(10002),

	CLOCK_ERROR(10200),

	CRYPT_ERROR(10300),

	INFO_ERROR(10500),

	MSR_ERROR(10900),

	MSR_NO_DATA(10901),

	SMART_ERROR(11300),

	SMART_RESET_ERROR(11301),

	SMART_COMM_ERROR(11313),

	SMART_NOT_RESET(11314),

	SMART_FAIL(11400),

	KMS_ERROR(12200),

	KMS_INVALID_KEY(12201),

	KMS_FACTORY_ERROR(12202);

	private int value;

	GEDI_e_Ret(int valor) {
		value = valor;
	}

	/**
	 * Value of; null for an unknown code.
	 */
	public static GEDI_e_Ret valueOf(int value) {
		for (GEDI_e_Ret type : GEDI_e_Ret.values()) {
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
