/*
 * Abstract keyboard base for IKBD. Its getKey throws GediException(10002) unless a subclass
 * overrides it, and readKey adapts getKey into an int status plus an out-parameter. A subclass
 * that overrides getKey is reached through readKey with no further changes.
 */
package br.com.alvonia.gedi;

import br.com.alvonia.gedi.enums.GEDI_KBD_e_Key;
import br.com.alvonia.gedi.enums.GEDI_e_Ret;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.IKBD;

public abstract class GediKeyboardBase implements IKBD {

    /**
     * These key codes are public static but not final, so any code can reassign them; each one
     * starts equal to the number in its name.
     */
    public static int KEY_0 = 0;
    public static int KEY_1 = 1;
    public static int KEY_2 = 2;
    public static int KEY_3 = 3;
    public static int KEY_100 = 100;
    public static int KEY_101 = 101;
    public static int KEY_102 = 102;
    public static int KEY_103 = 103;
    public static int KEY_104 = 104;
    public static int KEY_105 = 105;
    public static int KEY_106 = 106;
    public static int KEY_107 = 107;
    public static int KEY_108 = 108;
    public static int KEY_109 = 109;
    public static int KEY_110 = 110;
    public static int KEY_111 = 111;
    public static int KEY_112 = 112;
    public static int KEY_113 = 113;
    public static int KEY_114 = 114;
    public static int KEY_115 = 115;
    public static int KEY_116 = 116;
    public static int KEY_117 = 117;
    public static int KEY_118 = 118;
    public static int KEY_119 = 119;
    public static int KEY_120 = 120;
    public static int KEY_121 = 121;

    /**
     * On success, the key's value goes into pKey[0] and OK's value is returned. When getKey
     * throws, pKey is left untouched and the exception's error-code value is returned. pKey must
     * have at least one element.
     */
    public int readKey(int[] pKey, int timeout, boolean beep) {
        try {
            pKey[0] = getKey(timeout, beep).getValue();
            return GEDI_e_Ret.OK.getValue();
        } catch (GediException e) {
            return e.getErrorCode().getValue();
        }
    }

    public GEDI_KBD_e_Key getKey(int timeout, boolean beep) throws GediException {
        throw new GediException(10002);
    }
}
