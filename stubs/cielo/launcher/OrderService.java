// Stand-in for the order service of the terminal's order app (package cielo.launcher, action
// cielo.launcher.REMOTE_ORDER; not in this tree): orders kept in memory, created as drafts, updated,
// listed by page for the client that owns them, found by id or by a payment. Register it with
// Robolectric for Intent("cielo.launcher.REMOTE_ORDER").setPackage("cielo.launcher").
package cielo.launcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import cielo.orders.aidl.IRemoteOrderService;
import cielo.orders.aidl.ParcelableItem;
import cielo.orders.aidl.ParcelableOrder;
import cielo.orders.aidl.ParcelableResultOrders;
import cielo.orders.aidl.ParcelableTransaction;
import cielo.orders.domain.OrderType;
import cielo.orders.domain.Status;

public class OrderService extends IRemoteOrderService.Stub {
	/** The orders by id, in the order they were created. */
	public final Map<String, ParcelableOrder> orders = Collections.synchronizedMap(new LinkedHashMap<>());
	public int refreshes;

	@Override
	public ParcelableOrder createDraftOrder(String reference) {
		ParcelableOrder order = new ParcelableOrder(UUID.randomUUID().toString(), String.valueOf(orders.size() + 1), reference,
				Status.DRAFT, null, null, new Date(), null, new Date(), new ArrayList<ParcelableItem>(), "",
				new ArrayList<ParcelableTransaction>(), 0, 0, 0, OrderType.PAYMENT);
		orders.put(order.getId(), order);
		return order;
	}

	@Override
	public boolean update(ParcelableOrder order) {
		if (order == null || !orders.containsKey(order.getId())) return false;
		orders.put(order.getId(), order);
		return true;
	}

	/** Page numbers start at 0; only the orders of the client that asks are listed. */
	@Override
	public ParcelableResultOrders retrieveOrders(int pageSize, int page, String accessKey, String secretAccessKey) {
		List<ParcelableOrder> mine = new ArrayList<>();
		synchronized (orders) {
			for (ParcelableOrder o : orders.values()) if (accessKey.equals(o.getAccessKey())) mine.add(o);
		}
		int from = Math.min(page * pageSize, mine.size());
		int pages = (mine.size() + pageSize - 1) / pageSize;
		return new ParcelableResultOrders(new ArrayList<>(mine.subList(from, Math.min(from + pageSize, mine.size()))), page, mine.size(), pages);
	}

	@Override
	public ParcelableOrder retrieveOrderById(String orderId) {
		return orders.get(orderId);
	}

	@Override
	public ParcelableOrder findOrder(long amount, String authCode, String cieloCode) {
		synchronized (orders) {
			for (ParcelableOrder o : orders.values())
				if (paymentIn(o, amount, authCode, cieloCode) != null) return o;
		}
		return null;
	}

	@Override
	public ParcelableTransaction findPaymentTransaction(long amount, String authCode, String cieloCode) {
		ParcelableOrder o = findOrder(amount, authCode, cieloCode);
		return o == null ? null : paymentIn(o, amount, authCode, cieloCode);
	}

	private static ParcelableTransaction paymentIn(ParcelableOrder order, long amount, String authCode, String cieloCode) {
		for (ParcelableTransaction t : order.getTransactions())
			if (t.getAmount() == amount && t.getAuthCode().equals(authCode) && t.getCieloCode().equals(cieloCode)) return t;
		return null;
	}

	@Override
	public void refreshOrdersFromServer() {
		refreshes++;
	}

	@Override
	public boolean saveTransaction(ParcelableTransaction transaction, String orderId) {
		ParcelableOrder o = orders.get(orderId);
		if (o == null) return false;
		List<ParcelableTransaction> all = new ArrayList<>(o.getTransactions());
		all.add(transaction);
		o.setTransactions(all);
		return true;
	}

	@Override
	public boolean saveCancellation(ParcelableTransaction current, ParcelableTransaction old, String orderId) {
		return saveTransaction(current, orderId);
	}

	@Override
	public boolean saveTransactionFromJSON(String json, String orderId) {
		return false;
	}

	@Override
	public List<ParcelableTransaction> findPromoTransactionInRange(long start, long end) {
		return new ArrayList<>();
	}

	@Override
	public ParcelableOrder findOrderByTransactionDateAndAuthCode(String originalDate, String cieloCode) {
		return null;
	}
}
