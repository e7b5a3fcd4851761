/*
 * Checks a bar code string, returning an int result, and reports the bar code type as an int.
 */
package br.com.jaldazo.sitef.android.modules;

public interface IBarcode {
    int validate(String barcode);

    int getBarcodeType();
}
