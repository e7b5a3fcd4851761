/*
 * Carries the GEDI return code of a failed call. The int constructors map the raw number through
 * GEDI_e_Ret.valueOf, so a code with no constant is stored as null.
 */
package br.com.alvonia.gedi.exceptions;

import br.com.alvonia.gedi.enums.GEDI_e_Ret;

/**
 * A GEDI call that failed, with its return code.
 */
public class GediException extends Exception {
    private final GEDI_e_Ret errorCode;

    /**
     * The default message keeps the raw number, so code 10300 gives "GEDI error 10300" even when
     * getErrorCode returns null.
     */
    public GediException(int code) {
        this(GEDI_e_Ret.valueOf(code), "GEDI error " + code);
    }

    public GediException(int code, String message) {
        this(GEDI_e_Ret.valueOf(code), message);
    }

    public GediException(int code, String message, Throwable cause) {
        this(GEDI_e_Ret.valueOf(code), message, cause);
    }

    public GediException(GEDI_e_Ret errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public GediException(GEDI_e_Ret errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public GEDI_e_Ret getErrorCode() {
        return errorCode;
    }
}
