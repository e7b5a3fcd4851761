/*
 * Printer calls. The draw methods add blank lines, text, bar codes and bitmaps, each with its own
 * config struct, and Init and Output surround them. Status returns OK or OUT_OF_PAPER, the only
 * two GEDI_PRNTR_e_Status constants, and a paper usage counter can be read and reset.
 */
package br.com.alvonia.gedi.interfaces;

import android.graphics.Bitmap;
import br.com.alvonia.gedi.enums.GEDI_PRNTR_e_Status;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.structs.GEDI_PRNTR_st_BarCodeConfig;
import br.com.alvonia.gedi.structs.GEDI_PRNTR_st_PictureConfig;
import br.com.alvonia.gedi.structs.GEDI_PRNTR_st_StringConfig;

/**
 * Printer module.
 */
public interface IPRNTR {
    void Init() throws GediException;

    void Output() throws GediException;

    void DrawBlankLine(int uiHeight) throws GediException;

    void DrawStringExt(GEDI_PRNTR_st_StringConfig pstStringArg, String szText) throws GediException;

    void DrawBarCode(GEDI_PRNTR_st_BarCodeConfig pstBarCodeArg, String szBarcodeValue) throws GediException;

    void DrawPictureExt(GEDI_PRNTR_st_PictureConfig pstPictureConfig, Bitmap cBMP) throws GediException;

    GEDI_PRNTR_e_Status Status() throws GediException;

    int GetPaperUsage() throws GediException;

    void ResetPaperUsage() throws GediException;
}
