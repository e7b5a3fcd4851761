/*
 * Forwards pinpad requests to the CliSiTefI object and returns its integer codes. The exception is
 * isPresent, which turns the presence code into a boolean or an exception.
 */
package br.com.jaldazo.sitef.android.modules;

import br.com.jaldazo.sitef.android.CliSiTefI;

public class PinPad implements IPinPad {

    private CliSiTefI clisitefi;

    public PinPad(CliSiTefI clisitefi) {
        this.clisitefi = clisitefi;
    }

    @Override
    public boolean isPresent() throws Exception {
        boolean result = false;
        int presenca =  clisitefi.verificaPresencaPinPad();
        // Only 0 and 1 are accepted: 0 gives false and 1 gives true. A code of 2, for example,
        // throws an Exception whose message reads IPinPad.isPresent err [2].
        if (presenca == 0) {
            result = false;
        } else if (presenca == 1) {
            result = true;
        } else {
           throw new Exception("IPinPad.isPresent err ["+presenca+"]");
        }
        return result;
    }

    @Override
    public int setDisplayMessage(String message) {
        return this.setDisplayMessage(message, false);
    }

    @Override
    public int setDisplayMessage(String message, boolean clear) {
        if (clear) {
            return clisitefi.escreveMensagemPermanentePinPad(message);
        }
        return clisitefi.escreveMensagemPermanentePinPad(message);
    }

    @Override
    public int readYesNo(String message) {
        return clisitefi.leSimNaoPinPad(message);
    }
}
