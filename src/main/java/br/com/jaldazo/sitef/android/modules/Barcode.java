/*
 * Forwards barcode checks to the CliSiTefI object given to the constructor. validate and
 * getBarcodeType return its integer codes unchanged.
 */
package br.com.jaldazo.sitef.android.modules;

import br.com.jaldazo.sitef.android.CliSiTefI;

/**
 * Enables access to the barcode field.
 */
public class Barcode implements IBarcode {

    private CliSiTefI clisitefi;

    public Barcode(CliSiTefI clisitefi) {
        this.clisitefi = clisitefi;
    }

    @Override
    public int validate(String barcode) {
        return clisitefi.validaCampoCodigoEmBarras(barcode);
    }

    @Override
    public int getBarcodeType() {
        return clisitefi.getTipoCodigoEmBarras();
    }

}
