package cielo.printer.client.di.module

import android.content.Context
import cielo.printer.client.PrinterClientImpl
import cielo.printer.client.di.contract.PrinterClientContract
import dagger.Module
import dagger.Provides

/**
 * Provides the context and the printer client of the printer component.
 */
@Module
class PrinterModule(private val context: Context) {
    @Provides
    internal fun provideContext(): Context = context

    /**
     * Binds the contract to PrinterClientImpl, which Dagger builds itself using the context
     * provided above.
     */
    @Provides
    internal fun providePrinterClient(printerClientImpl: PrinterClientImpl): PrinterClientContract = printerClientImpl
}
