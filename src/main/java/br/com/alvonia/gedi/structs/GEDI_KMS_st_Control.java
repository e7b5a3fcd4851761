package br.com.alvonia.gedi.structs;

import br.com.alvonia.gedi.enums.GEDI_KBD_e_Key;

/**
 * Control of a PIN capture, with the callbacks it makes.
 */
public class GEDI_KMS_st_Control {
    public interface Callbacks {
        boolean testCancel();

        /**
         * Receives each key pressed during the capture this control drives.
         */
        void onKeyPress(GEDI_KBD_e_Key eKey);
    }
}
