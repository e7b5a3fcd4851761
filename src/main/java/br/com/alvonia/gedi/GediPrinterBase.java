/*
 * Printer base for IPRNTR. Every operation except DrawBlankLine throws GediException(10002) until
 * a subclass overrides it. No state is kept, so each override stands on its own.
 */
package br.com.alvonia.gedi;

import android.graphics.Bitmap;

import br.com.alvonia.gedi.enums.GEDI_PRNTR_e_Status;
import br.com.alvonia.gedi.exceptions.GediException;
import br.com.alvonia.gedi.interfaces.IPRNTR;
import br.com.alvonia.gedi.structs.GEDI_PRNTR_st_BarCodeConfig;
import br.com.alvonia.gedi.structs.GEDI_PRNTR_st_PictureConfig;
import br.com.alvonia.gedi.structs.GEDI_PRNTR_st_StringConfig;

public abstract class GediPrinterBase implements IPRNTR {
    @Override
    public void Init() throws GediException {
        throw new GediException(10002);
    }

    @Override
    public void Output() throws GediException {
        throw new GediException(10002);
    }

    /**
     * The body is empty and does not throw, so in the base class a blank-line request of any
     * uiHeight returns normally with no effect. A subclass that never overrides it still appears
     * to succeed.
     */
    @Override
    public void DrawBlankLine(int uiHeight) throws GediException {
    }

    @Override
    public void DrawStringExt(GEDI_PRNTR_st_StringConfig pstStringArg, String szText)
            throws GediException {
        throw new GediException(10002);
    }

    @Override
    public void DrawBarCode(GEDI_PRNTR_st_BarCodeConfig pstBarCodeArg,
            String szBarcodeValue) throws GediException {
        throw new GediException(10002);
    }

    @Override
    public void DrawPictureExt(GEDI_PRNTR_st_PictureConfig pstPictureConfig,
                Bitmap cBMP) throws GediException {
        throw new GediException(10002);
    }

    @Override
    public GEDI_PRNTR_e_Status Status() throws GediException {
        throw new GediException(10002);
    }

    @Override
    public int GetPaperUsage() throws GediException {
        throw new GediException(10002);
    }

    @Override
    public void ResetPaperUsage() throws GediException {
        throw new GediException(10002);
    }
}
