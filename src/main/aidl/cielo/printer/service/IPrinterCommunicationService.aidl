// The terminal's printer service (package cielo.printer.manager, action PRINT), as PrinterClientImpl
// calls it. Debian's aidl turns this into Java at build time.
package cielo.printer.service;

import cielo.printer.service.IPrinterCommunicationServiceCallback;
import cielo.printer.service.IPrinterOperationCallback;

interface IPrinterCommunicationService {
    void printText(String text);
    void printTextWithAttributes(String text, in Map style);
    void printColumnsTextWithAttributes(in String[] texts, in Map style);
    void printColumnsTextWithListAttributes(in String[] texts, in List styles);
    void printBitmap(in Bitmap bitmap);
    void printBitmapWithAttributes(in Bitmap bitmap, in Map style);
    void printQRCode(String text, int align, int size);
    void printBarCode(String text, int align, int width, int height, boolean showContent);
    void setCallback(IPrinterCommunicationServiceCallback callback);
    void restartCounterLinesPrinted(IPrinterOperationCallback callback);
    void getCounterLinesPrinted(IPrinterOperationCallback callback);
}
