package examples;

import cielo.launcher.CheckoutActivity;
import cielo.orders.domain.CheckoutRequest;
import cielo.orders.domain.Credentials;
import cielo.orders.domain.Order;
import cielo.sdk.order.Launcher;
import cielo.sdk.order.OrderManager;
import cielo.sdk.order.ServiceBindListener;
import cielo.sdk.order.payment.PaymentError;
import cielo.sdk.order.payment.PaymentListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An order's life with the order SDK and the stand-in order app: bind, draft, items, placed, checkout, paid. */
@RunWith(RobolectricTestRunner.class)
public class OrderExample {
	/**
	 * This prints number, status, item count, price and paid amount at each step.
	 */
	private static void show(String step, Order o) {
		System.out.println(step + ": order " + o.getNumber() + " " + o.getStatus() + ", " + o.getItems().size() + " item(s), price "
				+ o.getPrice() + ", paid " + o.getPaidAmount());
	}

	@Test
	public void run() throws Exception {
		Launcher launcher = new Launcher(1310300);
		OrderManager manager = new OrderManager(new Credentials("CLIENT", "TOKEN"), launcher.activity);
		// This is an array so the anonymous listener can set it.
		final boolean[] bound = new boolean[1];
		manager.bind(launcher.activity, new ServiceBindListener() {
			@Override public void onServiceBound() { bound[0] = true; System.out.println("bound to the order service"); }
			@Override public void onServiceBoundError(Throwable throwable) { System.out.println("bind failed: " + throwable.getMessage()); }
			@Override public void onServiceUnbound() {}
		});
		// If binding fails, until gives up after about 5 seconds without failing, and the calls
		// below run unbound.
		Launcher.until(() -> bound[0]);
		Order order = manager.createDraftOrder("TABLE-7");
		show("draft", order);
		order.addItem("SKU-COFFEE", "Coffee", 500, 2, "UNIDADE");
		order.addItem("SKU-BREAD", "Bread", 300, 1, "UNIDADE");
		// The price is now 2 × 500 + 300 = 1300.
		show("items added", order);
		manager.placeOrder(order);
		show("placed", order);
		// The request carries only id and amount; the listener prints the paid order and its
		// payment codes.
		manager.checkoutOrder(new CheckoutRequest.Builder().orderId(order.getId()).amount(order.getPrice()).build(), new PaymentListener() {
			@Override public void onStart() { System.out.println("checkout started"); }
			@Override public void onPayment(Order paid) {
				show("paid", paid);
				System.out.println("payment NSU " + paid.getPayments().get(0).getCieloCode() + ", authorization " + paid.getPayments().get(0).getAuthCode());
			}
			@Override public void onCancel() { System.out.println("canceled"); }
			@Override public void onError(PaymentError error) { System.out.println("error " + error.getDescription()); }
		});
		// Nothing is paid until the checkout screen runs.
		launcher.run(CheckoutActivity.class, launcher.startedScreen());
		// With no @After here, the example unbinds and closes the token server itself.
		manager.unbind();
		launcher.tokenApi.close();
	}
}
