// Stand-in for the checkout screen of the terminal's order app (package cielo.launcher, action
// cielo.launcher.CHECKOUT; not in this tree). The customer pays the amount asked (or what is pending)
// and the screen answers as the app does, by broadcast: PAYMENT_STARTED, then ON_PAYMENT with the
// paid order; an unknown order gives PAYMENT_FAILED, and `customerCancels` gives PAYMENT_CANCELED.
// Tests build it from the intent the SDK started.
package cielo.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

import cielo.orders.aidl.ParcelableOrder;
import cielo.orders.aidl.ParcelableTransaction;
import cielo.orders.domain.Status;

public class CheckoutActivity extends Activity {
	/** The order app's order service, which this screen shares. */
	public static OrderService orderService = new OrderService();
	public static boolean customerCancels;
	private static int nsu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent request = getIntent();
		ParcelableOrder order = orderService.orders.get(request.getStringExtra("ORDER_ID"));
		if (order == null) {
			sendBroadcast(new Intent("cielo.sdk.PAYMENT_FAILED").putExtra("MESSAGE", "Pedido não encontrado"));
		} else {
			sendBroadcast(new Intent("cielo.sdk.PAYMENT_STARTED"));
			if (customerCancels) {
				sendBroadcast(new Intent("cielo.sdk.PAYMENT_CANCELED"));
			} else {
				sendBroadcast(new Intent("cielo.sdk.ON_PAYMENT").putExtra("PAYMENT", pay(order, request)));
			}
		}
		finish();
	}

	private static ParcelableOrder pay(ParcelableOrder order, Intent request) {
		long pending = order.getAmount() - order.getPaidAmount();
		long amount = request.getLongExtra("AMOUNT", 0) > 0 ? request.getLongExtra("AMOUNT", 0) : pending;
		String code = String.format("%06d", ++nsu);
		String fields = "{\"requestDate\":\"" + System.currentTimeMillis() + "\",\"primaryProductCode\":\""
				+ request.getStringExtra("PRIMARY_CODE") + "\",\"secondaryProductCode\":\"" + request.getStringExtra("SECONDARY_CODE") + "\"}";
		ParcelableTransaction payment = new ParcelableTransaction(UUID.randomUUID().toString(), code, "Pagamento", code,
				"A" + code, "VISA", "************1234", "STANDIN1", amount, fields, 0, "");
		orderService.saveTransaction(payment, order.getId());
		order.setPaidAmount(order.getPaidAmount() + amount);
		order.setPendingAmount(Math.max(0, order.getAmount() - order.getPaidAmount()));
		if (order.getPendingAmount() == 0) order.setStatus(Status.PAID);
		return order;
	}
}
