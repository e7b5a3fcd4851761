// Stand-in for the cancellation screen of the terminal's order app (package cielo.launcher, action
// cielo.launcher.CANCEL; not in this tree): it cancels the payment named by its NSU and authorization
// code and answers by broadcast, cielo.sdk.cancel.ON_SUCCESS with the order, or ON_FAILED when no
// such payment is found. A canceled payment leaves the order's transactions. Tests build it from the
// intent the SDK started.
package cielo.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import cielo.orders.aidl.ParcelableOrder;
import cielo.orders.aidl.ParcelableTransaction;
import cielo.orders.domain.Status;

public class CancelActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent request = getIntent();
		ParcelableOrder order = CheckoutActivity.orderService.orders.get(request.getStringExtra("ORDER_ID"));
		ParcelableTransaction payment = null;
		if (order != null)
			for (ParcelableTransaction t : order.getTransactions())
				if (t.getCieloCode().equals(request.getStringExtra("CIELO_CODE")) && t.getAuthCode().equals(request.getStringExtra("AUTH_CODE"))) payment = t;
		if (payment == null) {
			sendBroadcast(new Intent("cielo.sdk.cancel.ON_FAILED").putExtra("MESSAGE", "Pagamento não encontrado"));
		} else {
			List<ParcelableTransaction> transactions = new ArrayList<>(order.getTransactions());
			transactions.remove(payment);
			order.setTransactions(transactions);
			order.setPaidAmount(order.getPaidAmount() - payment.getAmount());
			order.setPendingAmount(order.getAmount() - order.getPaidAmount());
			order.setStatus(Status.CANCELED);
			sendBroadcast(new Intent("cielo.sdk.cancel.ON_SUCCESS").putExtra("CANCELLATION", order));
		}
		finish();
	}
}
