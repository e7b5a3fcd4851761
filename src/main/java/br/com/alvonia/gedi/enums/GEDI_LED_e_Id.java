package br.com.alvonia.gedi.enums;

import br.com.alvonia.gedi.interfaces.IEnums;

/**
 * The enum GEDI_LED_e_Id.
 */
public enum GEDI_LED_e_Id implements IEnums {

	/** The gedi led i d_ 1. */
	GEDI_LED_ID_1(1),
	
	/** The gedi led i d_ 2. */
	GEDI_LED_ID_2(2),
	
	/** The gedi led i d_ 3. */
	GEDI_LED_ID_3(3),

	/** The gedi led i d_ contactles s_1. */
	GEDI_LED_ID_CONTACTLESS_1(1000),
	
	/** The gedi led i d_ contactles s_2. */
	GEDI_LED_ID_CONTACTLESS_2(1001),
	
	/** The gedi led i d_ contactles s_3. */
	GEDI_LED_ID_CONTACTLESS_3(1002), 
	
	/** The gedi led i d_ contactles s_4. */
	GEDI_LED_ID_CONTACTLESS_4(1003),
	
	/** The gedi led i d_ backlight_1. */
	GEDI_LED_ID_BACKLIGHT_1(10000),
	
	/** The gedi led i d_ backlight_2. */
	GEDI_LED_ID_BACKLIGHT_2(10001),
	
	/** The gedi led i d_ red. */
	GEDI_LED_ID_RED(100000),
	
	/** The gedi led i d_ orange. */
	GEDI_LED_ID_ORANGE(100001),
	
	/** The gedi led i d_ green. */
	GEDI_LED_ID_GREEN(100002),
	
	/** The gedi led i d_ blue. */
	GEDI_LED_ID_BLUE(100003),
	
	/** The gedi led i d_ contactles s_red. */
	GEDI_LED_ID_CONTACTLESS_RED(101000),
	
	/** The gedi led i d_ contactles s_green. */
	GEDI_LED_ID_CONTACTLESS_GREEN(101001),
	
	/** The gedi led i d_ contactles s_orange. */
	GEDI_LED_ID_CONTACTLESS_ORANGE(101002),
	
	/** The gedi led i d_ contactles s_blue. */
	GEDI_LED_ID_CONTACTLESS_BLUE(101003),
	
	/** The gedi led i d_ backlight display. */
	GEDI_LED_ID_BACKLIGHT_DISPLAY(110000),
	
	/** The gedi led i d_ backlight keyboard. */
	GEDI_LED_ID_BACKLIGHT_KEYBOARD(110001),
	
	/** The gedi led i d_ main. */
	GEDI_LED_ID_MAIN(1000000);

	/** The value. */
	private int value;

	/**
	 * Instantiates a new GEDI LE D e Id.
	 *
	 * @param valor the valor
	 */
	GEDI_LED_e_Id(int valor) {
		value = valor;
	}
	
	/**
	 * Value of.
	 *
	 * @param value the value
	 * @return the GEDI led e id
	 */
	public static GEDI_LED_e_Id valueOf(int value) {
		// The codes are grouped by decade-like bases, such as 1000 for the contactless LEDs and
		// 100000 for colours, so a lookup by position or ordinal would not work.
		for (GEDI_LED_e_Id type : GEDI_LED_e_Id.values()) {
			if (type.getValue() == value) {
				return type;
			}
		}

		// Returned for 0, for gaps such as 4 or 1004, and for any code not listed.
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
