/*
 * Factory for the Context the module provides. get rejects a null result with the Preconditions
 * message, and create wraps a module in a new factory.
 */
package cielo.printer.client.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrinterModule_ProvideContext$printer_manager_releaseFactory implements Factory<Context> {
	private final PrinterModule module;

	public PrinterModule_ProvideContext$printer_manager_releaseFactory(PrinterModule module) {
		// This assert runs only when JVM assertions are enabled. Otherwise a null module is
		// accepted here and fails later, at get.
		assert module != null;
		this.module = module;
	}

	@Override
	public Context get() {
		return Preconditions.checkNotNull(module.provideContext$printer_manager_release(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<Context> create(PrinterModule module) {
		return new PrinterModule_ProvideContext$printer_manager_releaseFactory(module);
	}
}
