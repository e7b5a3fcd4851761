/*
 * Client of the printer service. bind and unbind manage the link; the other calls print text,
 * bitmaps, QR codes and bar codes, some with style maps of int values, and read or reset the
 * printed line counter. Print results reach the PrinterServiceListener given to
 * setPrinterListener. The counter calls take a PrinterOperationListener instead, and onResult
 * carries the count as a Long.
 */
package cielo.printer.client.di.contract

import android.graphics.Bitmap

/**
 * The client of the terminal's printer service.
 */
interface PrinterClientContract {
    fun bind()

    fun unbind()

    fun printText(string: String)

    /**
     * One style map applies to every string in the array.
     */
    fun printText(string: Array<String>, style: Map<String, Int>)

    /**
     * Takes a list of style maps instead of one shared map.
     */
    fun printText(string: Array<String>, style: List<Map<String, Int>>)

    fun printText(string: String, style: Map<String, Int>)

    fun printBitmap(bitmap: Bitmap)

    fun printBitmap(bitmap: Bitmap, style: Map<String, Int>)

    fun printQrCode(text: String, align: Int, size: Int)

    fun printBarCode(text: String, align: Int, width: Int, height: Int, showContent: Boolean)

    fun setPrinterListener(printerListener: PrinterServiceListener)

    fun restartCounterLinesPrinted(printerListener: PrinterOperationListener)

    fun getCounterLinesPrinted(printerListener: PrinterOperationListener)

    /** Hears how each print went. */
    interface PrinterServiceListener {
        fun onSuccess()

        fun onError(e: Throwable)

        fun onWithoutPaper()
    }

    /** Hears the answer to a counter operation. */
    interface PrinterOperationListener {
        fun onSuccess()

        fun onError(e: Throwable)

        /**
         * Delivers the value that getCounterLinesPrinted asks for.
         */
        fun onResult(result: Long)
    }
}
