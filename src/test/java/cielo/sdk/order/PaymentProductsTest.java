package cielo.sdk.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Intent;

import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import cielo.launcher.FinanceProvider;
import cielo.orders.domain.Credentials;
import cielo.orders.domain.Order;
import cielo.orders.domain.Settings;
import cielo.orders.domain.product.PrimaryProduct;
import cielo.sdk.info.InfoManager;
import cielo.sdk.order.payment.PaymentCode;
import cielo.sdk.order.payment.PaymentError;
import cielo.sdk.order.payment.PaymentListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentProductsTest {
	private Launcher launcher;
	private OrderManager manager;
	private Order order;
	private final PaymentListener listener = new PaymentListener() {
		@Override public void onStart() {}
		@Override public void onPayment(Order order) {}
		@Override public void onCancel() {}
		@Override public void onError(PaymentError error) {}
	};

	@Before
	public void start() throws Exception {
		launcher = new Launcher(1310300);
		// There are three products under two primary types, credit with two secondaries and debit
		// with one.
		FinanceProvider.products.addAll(Arrays.asList(
				new Object[] { 1L, "CREDITO", "4", 11L, "A VISTA", "401" },
				new Object[] { 1L, "CREDITO", "4", 12L, "PARCELADO LOJA", "402" },
				new Object[] { 2L, "DEBITO", "5", 21L, "A VISTA", "501" }));
		// Merchant codes are enabled per primary and secondary code pair. "1234567890" is enabled
		// only for 4/402.
		FinanceProvider.merchantCodes.add(new String[] { "4", "402", "1234567890" });
		FinanceProvider.merchantCodes.add(new String[] { "4", "401", "5555555555" });
		manager = new OrderManager(new Credentials("CLIENT", "TOKEN"), launcher.activity);
		// This is an array so the anonymous listener can set it.
		final boolean[] bound = new boolean[1];
		manager.bind(launcher.activity, new ServiceBindListener() {
			@Override public void onServiceBound() { bound[0] = true; }
			@Override public void onServiceBoundError(Throwable throwable) {}
			@Override public void onServiceUnbound() {}
		});
		Launcher.until(() -> bound[0]);
		order = manager.createDraftOrder("REF-2");
	}

	@After
	public void stop() {
		launcher.tokenApi.close();
	}

	@Test
	public void paymentTypesAndSettingsComeFromTheFinanceProvider() {
		List<PrimaryProduct> types = manager.retrievePaymentType(launcher.activity);
		assertEquals(2, types.size());
		assertEquals("CREDITO", types.get(0).getName());
		assertEquals(2, types.get(0).getSecondaryProducts().size());
		assertEquals("501", types.get(1).getSecondaryProducts().get(0).getCode());

		Settings settings = new InfoManager().getSettings(launcher.activity);
		assertEquals("1234567890", settings.getMerchantCode());
		assertEquals("12345678", settings.getLogicNumber());
		// Without a merchant code the settings are null. ec is restored because Launcher clears
		// the product and merchant lists but not ec.
		FinanceProvider.ec = null;
		assertNull(new InfoManager().getSettings(launcher.activity));
		FinanceProvider.ec = "1234567890";
	}

	@Test
	public void paymentCodesAndMerchantCodesAreCheckedAgainstTheProvider() {
		// CREDITO_AVISTA resolves to 4/401 from the provider rows.
		manager.checkoutOrder(order.getId(), 900, PaymentCode.CREDITO_AVISTA, listener);
		Intent checkout = launcher.startedScreen();
		assertEquals("4", checkout.getStringExtra("PRIMARY_CODE"));
		assertEquals("401", checkout.getStringExtra("SECONDARY_CODE"));

		// Store instalments resolve to 4/402 and its enabled merchant code. INSTALLMENTS is a long
		// here, but an int in the older overload.
		manager.checkoutOrderStore(order.getId(), 900, 3, listener);
		checkout = launcher.startedScreen();
		assertEquals("402", checkout.getStringExtra("SECONDARY_CODE"));
		assertEquals("1234567890", checkout.getStringExtra("MERCHANT_ID"));
		assertEquals(3L, checkout.getLongExtra("INSTALLMENTS", 0));
	}

	@Test
	public void unknownPaymentCodesAndMerchantCodesAreRefused() {
		try {
			// No provider row exists for this payment code.
			manager.checkoutOrder(order.getId(), 900, PaymentCode.VOUCHER_REFEICAO, listener);
			fail();
		} catch (NoSuchElementException e) {
			assertEquals("Forma de pagamento não encontrada", e.getMessage());
		}
		// "1234567890" is enabled for 4/402 but not 4/401, and an empty code is refused too.
		for (String ec : new String[] { "1234567890", "" }) {
			try {
				manager.checkoutOrder(order.getId(), 900, PaymentCode.CREDITO_AVISTA, listener, ec);
				fail();
			} catch (InvalidParameterException e) {
				assertEquals("EC inválido ou não habilitado para este terminal", e.getMessage());
			}
		}
		try {
			manager.checkoutOrderAdm(order.getId(), 900, 2, listener);
			fail();
		} catch (NoSuchElementException e) {
			// no administrator instalments among the products
		}
		// With an admin-instalment product present, the missing merchant code for 4/403 now gives
		// a different exception.
		FinanceProvider.products.add(new Object[] { 1L, "CREDITO", "4", 13L, "PARCELADO ADM", "403" });
		try {
			manager.checkoutOrderAdm(order.getId(), 900, 2, listener);
			fail();
		} catch (InvalidParameterException e) {
			// no merchant code is enabled for that pair at all
		}
	}
}
