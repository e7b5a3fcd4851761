/*
 * End-to-end tests of OrderManager against a Launcher that hosts the order service, the checkout
 * and cancel screens and the token server. Most tests bind through bound, which creates the
 * Launcher at a version and waits for the first bind event. Listeners append what they hear to
 * heard, whose order the tests assert. Screens the SDK starts are taken from the activity and run
 * with launcher.run, which delivers payment and cancel results to the listeners.
 */
package cielo.sdk.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cielo.launcher.CancelActivity;
import cielo.launcher.CheckoutActivity;
import cielo.orders.aidl.ParcelableOrder;
import cielo.orders.domain.CancellationRequest;
import cielo.orders.domain.CheckoutRequest;
import cielo.orders.domain.Credentials;
import cielo.orders.domain.Item;
import cielo.orders.domain.Order;
import cielo.orders.domain.ResultOrders;
import cielo.orders.domain.Status;
import cielo.sdk.order.cancellation.CancellationListener;
import cielo.sdk.order.payment.Payment;
import cielo.sdk.order.payment.PaymentError;
import cielo.sdk.order.payment.PaymentListener;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {
	private Launcher launcher;
	private final List<String> heard = new ArrayList<>();

	@After
	public void stop() {
		// Each Launcher starts a token server, so it is closed after any test that made one.
		if (launcher != null) launcher.tokenApi.close();
	}

	private final ServiceBindListener bindListener = new ServiceBindListener() {
		@Override public void onServiceBound() { heard.add("bound"); }
		@Override public void onServiceBoundError(Throwable throwable) { heard.add("error " + throwable.getMessage()); }
		@Override public void onServiceUnbound() { heard.add("unbound"); }
	};

	private final List<Order> paid = new ArrayList<>();
	private final PaymentListener paymentListener = new PaymentListener() {
		@Override public void onStart() { heard.add("start"); }
		@Override public void onPayment(Order order) { heard.add("payment"); paid.add(order); }
		@Override public void onCancel() { heard.add("cancel"); }
		@Override public void onError(PaymentError error) { heard.add("payment error"); }
	};

	private OrderManager bound(int version, String token) throws Exception {
		launcher = new Launcher(version);
		OrderManager manager = new OrderManager(new Credentials("CLIENT", token), launcher.activity);
		manager.bind(launcher.activity, bindListener);
		Launcher.until(() -> !heard.isEmpty());
		return manager;
	}

	/**
	 * Two coffees at 500 and one bread at 300 make a placed order of 1300.
	 */
	private Order placedOrder(OrderManager manager) throws Exception {
		Order order = manager.createDraftOrder("REF-1");
		order.addItem("SKU-COFFEE", "Coffee", 500, 2, "UNIDADE");
		order.addItem("SKU-BREAD", "Bread", 300, 1, "UNIDADE");
		manager.placeOrder(order);
		return order;
	}

	@Test
	public void bindValidatesTheCredentialsThenBindsTheOrderService() throws Exception {
		OrderManager manager = bound(1310300, "TOKEN");
		assertEquals(List.of("bound"), heard);
		// unbind drops the service connection, leaving none bound on the application.
		manager.unbind();
		assertTrue(org.robolectric.Shadows.shadowOf(launcher.app).getBoundServiceConnections().isEmpty());
	}

	@Test
	public void unknownCredentialsGiveABindError() throws Exception {
		OrderManager manager = bound(1310300, "WRONG");
		// A rejected token reports this message through onServiceBoundError and binds nothing.
		assertEquals(List.of("error Make sure you have the right credentials and the INTERNET permission"), heard);
		assertTrue(org.robolectric.Shadows.shadowOf(launcher.app).getBoundServiceConnections().isEmpty());
	}

	@Test
	public void draftOrderItemsAreEditedByIdAndTheOrderIsPlaced() throws Exception {
		OrderManager manager = bound(1310300, "TOKEN");
		Order order = manager.createDraftOrder("REF-1");
		assertEquals(Status.DRAFT, order.getStatus());
		// The draft is stored in the order service at once, carrying both credentials.
		ParcelableOrder stored = launcher.orders.orders.get(order.getId());
		assertEquals("CLIENT", stored.getAccessKey());
		assertEquals("TOKEN", stored.getSecretAccessKey());

		Item coffee = order.addItem("SKU-COFFEE", "Coffee", 500, 2, "UNIDADE");
		Item bread = order.addItem("SKU-BREAD", "Bread", 300, 1, "UNIDADE");
		// 2×500+300 = 1300. One more coffee gives 1800, and one less brings it back to 1300. Bread
		// at quantity 1 drops out, so decreaseQuantity returns null and 1000 remains.
		assertEquals(1300, order.getPrice());
		assertSame(coffee, order.increaseQuantity(coffee.getId()));
		assertEquals(1800, order.getPrice());
		assertSame(coffee, order.decreaseQuantity(coffee.getId()));
		assertNull(order.decreaseQuantity(bread.getId()));
		assertEquals(1000, order.getPrice());
		// Items are removed by their id, so the SKU finds nothing.
		assertFalse(order.removeItem("SKU-COFFEE"));
		assertTrue(manager.updateOrder(order));
		assertEquals(1000, launcher.orders.orders.get(order.getId()).getAmount());

		assertTrue(manager.placeOrder(order));
		stored = launcher.orders.orders.get(order.getId());
		// Placing stores the order as ENTERED with the one remaining item.
		assertEquals(Status.ENTERED, stored.status);
		assertEquals(1, stored.items.size());
		// A placed order still lets items be removed locally, but addItem then answers null.
		assertTrue(order.removeItem(coffee.getId()) && order.getPrice() == 0);
		assertNull(order.addItem("SKU-TEA", "Tea", 100, 1, "UNIDADE"));
	}

	@Test
	public void checkoutStartsTheCheckoutScreenAndThePaymentComesBackOnce() throws Exception {
		OrderManager manager = bound(1310300, "TOKEN");
		Order order = placedOrder(manager);
		// The invalid email and a single installment are both left out of the checkout intent's
		// extras.
		manager.checkoutOrder(new CheckoutRequest.Builder().orderId(order.getId()).amount(order.getPrice())
				.email("not an email").installments(1).build(), paymentListener);
		Intent checkout = launcher.startedScreen();
		assertEquals("cielo.launcher.CHECKOUT", checkout.getAction());
		assertEquals(1300, checkout.getLongExtra("AMOUNT", 0));
		assertFalse(checkout.hasExtra("EMAIL"));
		assertFalse(checkout.hasExtra("INSTALLMENTS"));
		launcher.run(CheckoutActivity.class, checkout);
		assertEquals(List.of("bound", "start", "payment"), heard);
		Order done = paid.get(0);
		assertEquals(Status.PAID, done.getStatus());
		assertEquals(1300, done.getPaidAmount());
		Payment payment = done.getPayments().get(0);
		assertEquals("CLIENT", payment.getAccessKey());
		assertEquals("000001".length(), payment.getCieloCode().length());
	}

	@Test
	public void olderCheckoutOverloadsCarryTheirExtrasAndCancelAndErrorsReachTheListener() throws Exception {
		OrderManager manager = bound(1310300, "TOKEN");
		Order order = placedOrder(manager);
		// Arguments are order id, amount 700, primary code 4, secondary code 402, 3 installments
		// and email.
		manager.checkoutOrder(order.getId(), 700, "4", "402", 3, "buyer@shop.example", paymentListener);
		Intent checkout = launcher.startedScreen();
		assertEquals("4", checkout.getStringExtra("PRIMARY_CODE"));
		assertEquals("402", checkout.getStringExtra("SECONDARY_CODE"));
		assertEquals(3, checkout.getIntExtra("INSTALLMENTS", 0));
		assertEquals("buyer@shop.example", checkout.getStringExtra("EMAIL"));
		assertEquals("1234567890", checkout.getStringExtra("MERCHANT_ID"));
		// customerCancels is static and read by the checkout screen when it runs, so this run ends
		// in onCancel.
		CheckoutActivity.customerCancels = true;
		launcher.run(CheckoutActivity.class, checkout);
		// An unknown order id reaches onError once the checkout screen runs.
		manager.checkoutOrder("NO-SUCH-ORDER", paymentListener);
		launcher.run(CheckoutActivity.class, launcher.startedScreen());
		assertEquals(List.of("bound", "start", "cancel", "payment error"), heard);
		try {
			manager.checkoutOrder(order.getId(), 700, "4", "X", paymentListener);
			fail();
		} catch (NumberFormatException e) {
			// the codes are numbers
		}
	}

	@Test
	public void cancelStartsTheCancelScreenAndTheResultComesBack() throws Exception {
		OrderManager manager = bound(1310300, "TOKEN");
		Order order = placedOrder(manager);
		manager.checkoutOrder(order.getId(), order.getPrice(), paymentListener);
		launcher.run(CheckoutActivity.class, launcher.startedScreen());
		Payment payment = paid.get(0).getPayments().get(0);

		final List<Order> canceled = new ArrayList<>();
		CancellationListener listener = new CancellationListener() {
			@Override public void onSuccess(Order o) { canceled.add(o); }
			@Override public void onCancel() { heard.add("cancel canceled"); }
			@Override public void onError(PaymentError error) { heard.add("cancel error " + error.getDescription()); }
		};
		// The wrong auth code makes the cancel screen report Pagamento não encontrado. The second
		// request, built from the Payment itself, reaches onSuccess with a canceled order.
		manager.cancelOrder(new CancellationRequest.Builder().orderId(order.getId()).cieloCode(payment.getCieloCode())
				.authCode("WRONG").value(payment.getAmount()).build(), listener);
		launcher.run(CancelActivity.class, launcher.startedScreen());
		manager.cancelOrder(launcher.activity, order.getId(), payment, payment.getAmount(), listener);
		Intent cancel = launcher.startedScreen();
		assertEquals("cielo.launcher.CANCEL", cancel.getAction());
		assertEquals(payment.getAuthCode(), cancel.getStringExtra("AUTH_CODE"));
		launcher.run(CancelActivity.class, cancel);
		assertEquals("cancel error Pagamento não encontrado", heard.get(heard.size() - 1));
		assertEquals(Status.CANCELED, canceled.get(0).getStatus());
		try {
			manager.cancelOrder(new CancellationRequest.Builder().orderId(order.getId()).build(), listener);
			fail();
		} catch (java.util.MissingFormatArgumentException e) {
			// the NSU is required
		}
	}

	@Test
	public void ordersAreListedByPageFoundAndRefreshed() throws Exception {
		OrderManager manager = bound(1310300, "TOKEN");
		Order first = placedOrder(manager);
		placedOrder(manager);
		placedOrder(manager);
		// With 3 orders, page size 2 and page index 1 give 2 pages and a single order on the
		// second.
		ResultOrders page = manager.retrieveOrders(2, 1);
		assertEquals(3, page.getTotalItems());
		assertEquals(2, page.getTotalPages());
		assertEquals(1, page.getResults().size());
		assertEquals(first.getId(), manager.retrieveOrderById(first.getId()).getId());

		manager.checkoutOrder(first.getId(), first.getPrice(), paymentListener);
		launcher.run(CheckoutActivity.class, launcher.startedScreen());
		Payment payment = paid.get(0).getPayments().get(0);
		// Amount, auth code and cielo code must all match, so amount 1 finds nothing.
		assertEquals(first.getId(), manager.findOrder(payment.getAmount(), payment.getAuthCode(), payment.getCieloCode()).getId());
		assertNull(manager.findOrder(1, payment.getAuthCode(), payment.getCieloCode()));
		manager.refreshOrdersFromServer();
		assertEquals(1, launcher.orders.refreshes);
	}

	@Test
	public void versionsGateTheCalls() throws Exception {
		// Version 41 is too old for draft orders and listing, so both return null. Its token
		// server is closed here because bound makes a new Launcher.
		OrderManager old = new OrderManager(new Credentials("CLIENT", "TOKEN"), (launcher = new Launcher(41)).activity);
		old.bind(launcher.activity, bindListener);
		assertNull(old.createDraftOrder("REF"));
		assertNull(old.retrieveOrders(10, 0));
		launcher.tokenApi.close();

		// At 42 checkout by id works, but listing orders and the overload taking a map both throw
		// UnsupportedOperationException.
		OrderManager v1 = bound(42, "TOKEN");
		assertEquals(List.of("bound"), heard);
		Order order = placedOrder(v1);
		v1.checkoutOrder(order.getId(), paymentListener);
		assertEquals("cielo.launcher.CHECKOUT", launcher.startedScreen().getAction());
		try {
			v1.retrieveOrders(10, 0);
			fail();
		} catch (UnsupportedOperationException e) {
			// retrieving orders came later
		}
		try {
			v1.checkoutOrder(order.getId(), 100, "1", "2", new HashMap<>(), paymentListener);
			fail();
		} catch (UnsupportedOperationException e) {
			// codes came with v2
		}
	}
}
