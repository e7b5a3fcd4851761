/*
 * Turns a GEDI LED id code into one of four terminal LEDs and switches it through the bridge.
 * Every outcome is returned as an int code; nothing is thrown.
 */
package br.com.alvonia.gedi.kms;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.enums.GEDI_LED_e_Id;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;

/**
 * LED module of this terminal: its four LEDs, through the bridge. LEDs 1 to 4 are the numbered and
 * contactless LEDs, and blue, orange, green and red in that order.
 */
public class Led {
    private static final Logger log = Logger.getLogger(Led.class.getName());
    private final WposServiceBridge bridge;

    Led(WposServiceBridge bridge) {
        this.bridge = bridge;
    }

    public int setLed(int eLED, byte boOnOff) {
        // valueOf returns null for an unknown code, and that is answered with NOT_SUPPORTED.
        GEDI_LED_e_Id id = GEDI_LED_e_Id.valueOf(eLED);
        int led;
        if (id == null) {
            return GEDI_e_Ret.NOT_SUPPORTED.getValue();
        }
        // Each group folds the numbered, contactless and colour ids onto one LED. Any id not
        // listed reaches the default case and gets NOT_SUPPORTED.
        switch (id) {
            case GEDI_LED_ID_1: case GEDI_LED_ID_CONTACTLESS_1: case GEDI_LED_ID_BLUE: case GEDI_LED_ID_CONTACTLESS_BLUE:
                led = 1;
                break;
            case GEDI_LED_ID_2: case GEDI_LED_ID_CONTACTLESS_2: case GEDI_LED_ID_ORANGE: case GEDI_LED_ID_CONTACTLESS_ORANGE:
                led = 2;
                break;
            case GEDI_LED_ID_3: case GEDI_LED_ID_CONTACTLESS_3: case GEDI_LED_ID_GREEN: case GEDI_LED_ID_CONTACTLESS_GREEN:
                led = 3;
                break;
            case GEDI_LED_ID_CONTACTLESS_4: case GEDI_LED_ID_RED: case GEDI_LED_ID_CONTACTLESS_RED:
                led = 4;
                break;
            default:
                return GEDI_e_Ret.NOT_SUPPORTED.getValue();
        }
        // Builds a one-hot mask: green gives led 3 and the mask 0,0,1,0. The last argument is 1
        // for any nonzero boOnOff and 0 otherwise.
        int[] leds = new int[4];
        leds[led - 1] = 1;
        try {
            int ret = bridge.led(leds[0], leds[1], leds[2], leds[3], boOnOff != 0 ? 1 : 0);
            // A bridge result of 0 maps to OK, and any other code is passed back unchanged. An
            // exception is logged and reported as NOT_SUPPORTED.
            return ret == 0 ? GEDI_e_Ret.OK.getValue() : ret;
        } catch (Exception e) {
            log.error("[LED] Error.", e);
            return GEDI_e_Ret.NOT_SUPPORTED.getValue();
        }
    }
}
