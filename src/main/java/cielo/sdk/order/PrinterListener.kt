package cielo.sdk.order

/**
 * Hears how a print went.
 */
interface PrinterListener {
    fun onPrintSuccess()

    fun onError(e: Throwable)

    /**
     * Kept apart from onError, so a lack of paper is reported on its own.
     */
    fun onWithoutPaper()
}
