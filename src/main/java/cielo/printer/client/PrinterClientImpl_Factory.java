/*
 * Builds a PrinterClientImpl on each get() call, taking a Context from the supplied provider at
 * that moment; create() is the static entry point the component wiring uses.
 */
package cielo.printer.client;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrinterClientImpl_Factory implements Factory<PrinterClientImpl> {
	private final Provider<Context> contextProvider;

	public PrinterClientImpl_Factory(Provider<Context> contextProvider) {
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	@Override
	public PrinterClientImpl get() {
		// There is no caching here, so every call constructs a new client.
		return new PrinterClientImpl(contextProvider.get());
	}

	public static Factory<PrinterClientImpl> create(Provider<Context> contextProvider) {
		return new PrinterClientImpl_Factory(contextProvider);
	}
}
