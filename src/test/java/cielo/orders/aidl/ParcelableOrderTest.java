/*
 * Round-trips orders through an Android Parcel and checks that the type, secret access key,
 * payment auth code and access key survive. OrderManager.setVersionCode is set before each write.
 * At 1310300 the order travels inside a ParcelableResultOrders, and at 50 it is written alone.
 */
package cielo.orders.aidl;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.Collections;
import java.util.Date;

import cielo.orders.domain.OrderType;
import cielo.orders.domain.Status;
import cielo.sdk.order.OrderManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelableOrderTest {
	@Test
	public void ordersCrossTheOrderServicesParcelsWhole() {
		OrderManager.setVersionCode(1310300);
		ParcelableTransaction payment = new ParcelableTransaction("t1", "e1", "Pagamento", "000001", "A000001", "VISA",
				"************1234", "T1", 1300, "{\"requestDate\":\"1\"}", 0, "CLIENT");
		// The order's amount and paid amount are both 1300, matching its single payment of 1300.
		ParcelableOrder order = new ParcelableOrder("o1", "1", "REF", Status.PAID, "CLIENT", "TOKEN", new Date(0), null, new Date(0),
				Collections.singletonList(new ParcelableItem("i1", "SKU", "Coffee", "", 650, 1300, 2, "UNIDADE", "", "")), "",
				Collections.singletonList(payment), 1300, 0, 1300, OrderType.values()[OrderType.values().length - 1]);
		Parcel parcel = Parcel.obtain();
		// Arguments are results, current page 1, total items 3 and total pages 2, as the getters
		// below confirm.
		new ParcelableResultOrders(Collections.singletonList(order), 1, 3, 2).writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		ParcelableResultOrders read = ParcelableResultOrders.CREATOR.createFromParcel(parcel);
		assertEquals(1, read.getCurrentPage());
		assertEquals(3, read.getTotalItems());
		assertEquals(2, read.getTotalPages());
		ParcelableOrder back = read.results.get(0);
		assertEquals(order.getType(), back.getType());
		assertEquals("TOKEN", back.getSecretAccessKey());
		assertEquals("A000001", back.transactions.get(0).getAuthCode());
		assertEquals("CLIENT", back.transactions.get(0).getAccessKey());
		parcel.recycle();

		// A launcher from the access-key release on, before the new payment types, gets the keys too.
		OrderManager.setVersionCode(50);
		parcel = Parcel.obtain();
		// This time the order is written without the result wrapper and read with
		// ParcelableOrder.CREATOR.
		order.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		back = ParcelableOrder.CREATOR.createFromParcel(parcel);
		assertEquals("TOKEN", back.getSecretAccessKey());
		assertEquals("A000001", back.transactions.get(0).getAuthCode());
		assertEquals(1300, back.getPaidAmount());
		parcel.recycle();
	}
}
