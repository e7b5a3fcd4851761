/*
 * Adapts the module's provider method to a Factory. Each get() builds a PrinterClientImpl from the
 * injected provider, passes it to the module, and rejects a null result.
 */
package cielo.printer.client.di.module;

import cielo.printer.client.PrinterClientImpl;
import cielo.printer.client.di.contract.PrinterClientContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrinterModule_ProvidePrinterClient$printer_manager_releaseFactory implements Factory<PrinterClientContract> {
	private final PrinterModule module;
	private final Provider<PrinterClientImpl> printerClientImplProvider;

	public PrinterModule_ProvidePrinterClient$printer_manager_releaseFactory(PrinterModule module, Provider<PrinterClientImpl> printerClientImplProvider) {
		assert module != null;
		this.module = module;
		assert printerClientImplProvider != null;
		this.printerClientImplProvider = printerClientImplProvider;
	}

	@Override
	public PrinterClientContract get() {
		// The module method is not marked @Nullable, so a null return throws a
		// NullPointerException with this message instead of reaching the caller.
		return Preconditions.checkNotNull(module.providePrinterClient$printer_manager_release(printerClientImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * This is the static entry the component uses. It only stores both arguments and calls neither
	 * of them.
	 */
	public static Factory<PrinterClientContract> create(PrinterModule module, Provider<PrinterClientImpl> printerClientImplProvider) {
		return new PrinterModule_ProvidePrinterClient$printer_manager_releaseFactory(module, printerClientImplProvider);
	}
}
