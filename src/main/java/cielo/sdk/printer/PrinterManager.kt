/*
 * Sends text, column text, bitmaps, barcodes and QR codes to a printer client that is bound when
 * the object is created. Each print method first registers an adapter that forwards the client's
 * success, error and out-of-paper events to the caller's PrinterListener. It then issues the job.
 */
package cielo.sdk.printer

import android.content.Context
import android.graphics.Bitmap
import cielo.printer.client.PrinterClientImpl
import cielo.printer.client.di.contract.PrinterClientContract
import cielo.sdk.order.PrinterListener

class PrinterManager(context: Context) {
    /**
     * Because this is a nullable var, setting it to null makes every print call and listener
     * registration do nothing.
     */
    var printerClient: PrinterClientImpl? = PrinterClientImpl(context)

    init {
        // bind is called once, at construction, before any print call can run.
        printerClient?.bind()
    }

    fun printText(text: String, style: Map<String, Int>, printerListener: PrinterListener) {
        configPrinterListener(printerListener)
        printerClient?.printText(text, style)
    }

    fun printMultipleColumnText(
        stringArray: Array<String>,
        style: List<Map<String, Int>>,
        printerListener: PrinterListener
    ) {
        configPrinterListener(printerListener)
        // Each entry in style applies to the matching column in stringArray.
        printerClient?.printText(stringArray, style)
    }

    fun printImage(image: Bitmap, style: Map<String, Int>, printerListener: PrinterListener) {
        configPrinterListener(printerListener)
        printerClient?.printBitmap(image, style)
    }

    fun printBarCode(
        text: String,
        align: Int,
        width: Int,
        height: Int,
        showContent: Boolean,
        printerListener: PrinterListener
    ) {
        configPrinterListener(printerListener)
        printerClient?.printBarCode(text, align, width, height, showContent)
    }

    fun printQrCode(text: String, align: Int, size: Int, printerListener: PrinterListener) {
        configPrinterListener(printerListener)
        printerClient?.printQrCode(text, align, size)
    }

    /**
     * A new adapter is registered for every job, tied to that job's PrinterListener.
     */
    private fun configPrinterListener(printerListener: PrinterListener) {
        try {
            printerClient?.setPrinterListener(object : PrinterClientContract.PrinterServiceListener {
                override fun onSuccess() {
                    printerListener.onPrintSuccess()
                }

                override fun onError(e: Throwable) {
                    printerListener.onError(e)
                }

                override fun onWithoutPaper() {
                    printerListener.onWithoutPaper()
                }
            })
        } catch (e: Exception) {
            // If registration throws, the caller receives an UnsupportedOperationException through
            // onError. The print job is still issued afterwards.
            printerListener.onError(UnsupportedOperationException())
        }
    }
}
