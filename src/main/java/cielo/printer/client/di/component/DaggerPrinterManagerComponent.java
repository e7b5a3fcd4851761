/*
 * Wires the printer dependency graph: the builder takes a PrinterModule, initialize() chains a
 * Context provider into the client factory and that factory into the module's contract provider,
 * and getPrinterClient() resolves the chain on demand. The module must be set before build() is
 * called.
 */
package cielo.printer.client.di.component;

import android.content.Context;

import cielo.printer.client.PrinterClientImpl;
import cielo.printer.client.PrinterClientImpl_Factory;
import cielo.printer.client.di.contract.PrinterClientContract;
import cielo.printer.client.di.module.PrinterModule;
import cielo.printer.client.di.module.PrinterModule_ProvideContext$printer_manager_releaseFactory;
import cielo.printer.client.di.module.PrinterModule_ProvidePrinterClient$printer_manager_releaseFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPrinterManagerComponent implements PrinterManagerComponent {
	private Provider<Context> contextProvider;
	private Provider<PrinterClientImpl> printerClientImplProvider;
	private Provider<PrinterClientContract> printerClientContractProvider;

	private DaggerPrinterManagerComponent(Builder builder) {
		assert builder != null;
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Order matters: contextProvider must be assigned before PrinterClientImpl_Factory.create
	 * reads it, and printerClientImplProvider before the contract factory reads it, or the
	 * factories would capture null.
	 */
	private void initialize(final Builder builder) {
		this.contextProvider = PrinterModule_ProvideContext$printer_manager_releaseFactory.create(builder.printerModule);
		this.printerClientImplProvider = PrinterClientImpl_Factory.create(contextProvider);
		this.printerClientContractProvider = PrinterModule_ProvidePrinterClient$printer_manager_releaseFactory.create(builder.printerModule, printerClientImplProvider);
	}

	@Override
	public PrinterClientContract getPrinterClient() {
		// Each call runs the module's provide method on a freshly built PrinterClientImpl, because
		// neither factory on the client path caches.
		return printerClientContractProvider.get();
	}

	public static final class Builder {
		private PrinterModule printerModule;

		private Builder() {
		}

		public PrinterManagerComponent build() {
			if (printerModule == null) {
				// Failing in build(), rather than later in getPrinterClient(), reports a missing
				// module as soon as the component is built.
				throw new IllegalStateException(PrinterModule.class.getCanonicalName() + " must be set");
			}
			return new DaggerPrinterManagerComponent(this);
		}

		public Builder printerModule(PrinterModule printerModule) {
			this.printerModule = Preconditions.checkNotNull(printerModule);
			return this;
		}
	}
}
