package cielo.printer.client.di.component

import cielo.printer.client.di.contract.PrinterClientContract
import cielo.printer.client.di.module.PrinterModule
import dagger.Component

/**
 * Gives the printer client that PrinterModule builds.
 */
@Component(modules = [PrinterModule::class])
interface PrinterManagerComponent {
    /**
     * The component is built from a PrinterModule, which needs a Context at creation.
     */
    fun getPrinterClient(): PrinterClientContract
}
