/*
 * Defines a Binder contract for an order service, where a client turns each interface call into a
 * Parcel transaction and the service turns it back into a Java call on its own implementation.
 * Stub.asInterface returns the service object itself when the binder lives in the same process,
 * and otherwise wraps the binder in Proxy. Proxy writes the interface token, then the arguments in
 * a fixed order, sends a numeric code, rethrows any remote failure and reads the result.
 * Stub.onTransact checks the token, reads the arguments in that same order, calls the abstract
 * method and writes a status marker followed by the result. Both sides must agree on the
 * descriptor, the codes and the field order of every call.
 */
package cielo.orders.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * <p>
 * Interface exposed via AIDL with methods to interface with the remote order
 * service.
 * </p>
 */
public interface IRemoteOrderService extends IInterface {
    /**
     * Service-side base class: a subclass implements the interface methods, and onTransact turns
     * incoming transactions into calls on them. The constructor registers the object under the
     * descriptor, so asInterface finds it directly in the same process.
     */
    public abstract static class Stub extends Binder implements IRemoteOrderService {

        /**
         * The descriptor is written as the interface token by every Proxy call and checked by
         * every onTransact case. A service and its clients must use the same string, or every call
         * fails the interface check.
         */
        private static final String DESCRIPTOR = "cielo.orders.aidl.IRemoteOrderService";
        /**
         * These codes are the wire contract between Proxy and Stub. The Proxy passes them to
         * transact. A service and a client built with other numbers send each call to the wrong
         * method.
         */
        static final int TRANSACTION_createDraftOrder = 1;
        /**
         * The twelve codes cover 1 to 12 with no repeats and are not declared in numeric order, so
         * only the number matters; all of them sit inside the range Binder leaves for user calls,
         * which starts at FIRST_CALL_TRANSACTION, equal to 1.
         */
        static final int TRANSACTION_findOrder = 6;
        static final int TRANSACTION_findOrderByTransactionDateAndAuthCode = 9;
        static final int TRANSACTION_findPaymentTransaction = 7;
        static final int TRANSACTION_findPromoTransactionInRange = 8;
        static final int TRANSACTION_refreshOrdersFromServer = 12;
        static final int TRANSACTION_retrieveOrderById = 11;
        static final int TRANSACTION_retrieveOrders = 3;
        static final int TRANSACTION_saveCancellation = 5;
        static final int TRANSACTION_saveTransaction = 4;
        static final int TRANSACTION_saveTransactionFromJSON = 10;
        static final int TRANSACTION_update = 2;

        private static class Proxy implements IRemoteOrderService {
            /**
             * Binder of the remote service; every call is sent through it, and asBinder hands it
             * back so the proxy can be passed on as a binder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public ParcelableOrder createDraftOrder(String reference) throws RemoteException {
                // Both parcels come from a shared pool, and the finally block returns them even
                // when transact or readException throws; the result object is fully built before
                // the finally runs, so nothing reads a recycled parcel.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(reference);
                    // If the service process has died, transact throws a RemoteException subclass
                    // here instead of returning a reply.
                    mRemote.transact(TRANSACTION_createDraftOrder, data, reply, 0);
                    // The reply starts with the status that Stub writes through writeNoException,
                    // so it must be read before the result; when the service threw an exception
                    // type that Parcel can carry, it is rethrown here in the caller.
                    reply.readException();
                    // The service writes an int flag before the order: 1 is followed by the
                    // order's fields, and 0 stands for a null result, which returns null without
                    // reading further.
                    return reply.readInt() != 0
                            ? ParcelableOrder.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean update(ParcelableOrder order) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null order travels as a single 0 and the Stub hands null to update; any
                    // nonzero flag makes the Stub read an order body.
                    if (order != null) {
                        data.writeInt(1);
                        order.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_update, data, reply, 0);
                    reply.readException();
                    // The boolean comes back as an int, and any nonzero value counts as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ParcelableResultOrders retrieveOrders(int pageSize, int page,
                    String accessKey, String secretAccessKey) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The order is two ints and then two strings, matching the Stub's readInt,
                    // readInt, readString, readString. Swapping the ints would silently turn
                    // pageSize 20, page 3 into pageSize 3, page 20.
                    data.writeInt(pageSize);
                    data.writeInt(page);
                    data.writeString(accessKey);
                    data.writeString(secretAccessKey);
                    mRemote.transact(TRANSACTION_retrieveOrders, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0
                            ? ParcelableResultOrders.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean saveTransaction(ParcelableTransaction transaction, String orderId)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same null flag as in update: 1 followed by the transaction's fields, or 0
                    // alone.
                    if (transaction != null) {
                        data.writeInt(1);
                        transaction.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The order id comes after the transaction body, so the Stub reaches it only
                    // after the transaction's CREATOR has consumed exactly what writeToParcel
                    // wrote. Any mismatch there shifts this string.
                    data.writeString(orderId);
                    mRemote.transact(TRANSACTION_saveTransaction, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean saveCancellation(ParcelableTransaction currentTransaction,
                    ParcelableTransaction oldTransaction, String orderId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The two transactions carry independent flags; for example, a non-null
                    // current and a null old give 1, the current's fields, 0, then the order id.
                    if (currentTransaction != null) {
                        data.writeInt(1);
                        currentTransaction.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (oldTransaction != null) {
                        data.writeInt(1);
                        oldTransaction.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(orderId);
                    mRemote.transact(TRANSACTION_saveCancellation, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ParcelableOrder findOrder(long amount, String authCode, String cieloCode)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The amount goes over as a full 64-bit long, followed by the two strings in
                    // parameter order.
                    data.writeLong(amount);
                    data.writeString(authCode);
                    data.writeString(cieloCode);
                    mRemote.transact(TRANSACTION_findOrder, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0
                            ? ParcelableOrder.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ParcelableTransaction findPaymentTransaction(long amount, String authCode,
                    String cieloCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The request layout is the same as findOrder's: long, string, string. Only
                    // the code and the type of the returned object differ.
                    data.writeLong(amount);
                    data.writeString(authCode);
                    data.writeString(cieloCode);
                    mRemote.transact(TRANSACTION_findPaymentTransaction, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0
                            ? ParcelableTransaction.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<ParcelableTransaction> findPromoTransactionInRange(long miliStartDate,
                    long miliEndDate) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Start time, then end time, both as longs. No ordering check is made on
                    // either side of this class, so a start after the end reaches the service
                    // unchanged.
                    data.writeLong(miliStartDate);
                    data.writeLong(miliEndDate);
                    mRemote.transact(TRANSACTION_findPromoTransactionInRange, data, reply, 0);
                    reply.readException();
                    // The reply holds a count and then a flagged entry for each element. A count
                    // of -1, which writeTypedList writes for a null list, gives null here; an
                    // empty list gives an empty ArrayList, and null elements come back as null.
                    return reply.createTypedArrayList(ParcelableTransaction.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ParcelableOrder findOrderByTransactionDateAndAuthCode(String originalDate,
                    String cieloCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Both values are plain strings, date first. No parsing or format check
                    // happens in this class.
                    data.writeString(originalDate);
                    data.writeString(cieloCode);
                    mRemote.transact(TRANSACTION_findOrderByTransactionDateAndAuthCode, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0
                            ? ParcelableOrder.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean saveTransactionFromJSON(String jsonStringTransaction, String orderId)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The JSON text is passed through as an unparsed string, and the order id
                    // follows it.
                    data.writeString(jsonStringTransaction);
                    data.writeString(orderId);
                    mRemote.transact(TRANSACTION_saveTransactionFromJSON, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ParcelableOrder retrieveOrderById(String orderId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A missing order is reported through the 0 flag and comes back as null, not
                    // as an exception.
                    data.writeString(orderId);
                    mRemote.transact(TRANSACTION_retrieveOrderById, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0
                            ? ParcelableOrder.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void refreshOrdersFromServer() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Even with nothing to return, the call waits for the reply and reads the
                    // status, so an exception thrown by the service still reaches the caller.
                    mRemote.transact(TRANSACTION_refreshOrdersFromServer, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the same string that Stub sends back for INTERFACE_TRANSACTION.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }

        public Stub() {
            // Registering under the descriptor is what lets queryLocalInterface in asInterface
            // return this object in place of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. For a binder in this process, it returns the service
         * object itself, so calls run directly with no Parcel. For any other binder, it returns a
         * new Proxy.
         */
        public static IRemoteOrderService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof test also covers an object registered under this descriptor that does
            // not implement this interface; that case falls back to a Proxy, so the cast never
            // fails.
            return (localInterface == null || !(localInterface instanceof IRemoteOrderService)) ? new Proxy(
                    binder) : (IRemoteOrderService) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Every handled case returns true. Unknown codes go to Binder, which answers framework
            // codes and otherwise reports the call as not handled.
            switch (code) {
                case TRANSACTION_createDraftOrder:
                    // Each case first checks the token written by Proxy; enforceInterface throws a
                    // SecurityException when it names another interface, before any argument is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    // The draft order is written with the parcelable flag for return values. The
                    // Proxy writes its arguments with 0.
                    ParcelableOrder draftOrder = createDraftOrder(data.readString());
                    // The status is written only after the implementation returns; if the
                    // implementation throws, this line and the result are skipped and the
                    // exception leaves onTransact.
                    reply.writeNoException();
                    if (draftOrder != null) {
                        reply.writeInt(1);
                        draftOrder.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_update:
                    data.enforceInterface(DESCRIPTOR);
                    ParcelableOrder order;
                    // Mirrors the Proxy's flag: 0 gives a null order, and anything else reads an
                    // order body from the same parcel.
                    if (data.readInt() != 0) {
                        order = ParcelableOrder.CREATOR.createFromParcel(data);
                    } else {
                        order = null;
                    }
                    boolean updated = update(order);
                    reply.writeNoException();
                    reply.writeInt(updated ? 1 : 0);
                    return true;
                case TRANSACTION_retrieveOrders:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so these nested reads consume the
                    // parcel in the order Proxy wrote it; reordering the parameters would break
                    // that match without any error.
                    ParcelableResultOrders resultOrders = retrieveOrders(data.readInt(), data.readInt(),
                            data.readString(), data.readString());
                    reply.writeNoException();
                    if (resultOrders != null) {
                        reply.writeInt(1);
                        resultOrders.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_saveTransaction:
                    data.enforceInterface(DESCRIPTOR);
                    ParcelableTransaction transaction;
                    // The transaction flag and body must be read before the order id string that
                    // Proxy wrote after them.
                    if (data.readInt() != 0) {
                        transaction = ParcelableTransaction.CREATOR.createFromParcel(data);
                    } else {
                        transaction = null;
                    }
                    boolean transactionSaved = saveTransaction(transaction, data.readString());
                    reply.writeNoException();
                    reply.writeInt(transactionSaved ? 1 : 0);
                    return true;
                case TRANSACTION_saveCancellation:
                    data.enforceInterface(DESCRIPTOR);
                    ParcelableTransaction currentTransaction;
                    if (data.readInt() != 0) {
                        currentTransaction = ParcelableTransaction.CREATOR.createFromParcel(data);
                    } else {
                        currentTransaction = null;
                    }
                    ParcelableTransaction oldTransaction;
                    if (data.readInt() != 0) {
                        oldTransaction = ParcelableTransaction.CREATOR.createFromParcel(data);
                    } else {
                        oldTransaction = null;
                    }
                    // Both flagged transactions have already been read, so this string is the
                    // order id that Proxy wrote last.
                    boolean cancellationSaved = saveCancellation(currentTransaction, oldTransaction,
                            data.readString());
                    reply.writeNoException();
                    reply.writeInt(cancellationSaved ? 1 : 0);
                    return true;
                case TRANSACTION_findOrder:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the long first and then the two strings, matching the Proxy's
                    // writeLong, writeString, writeString.
                    ParcelableOrder foundOrder = findOrder(data.readLong(), data.readString(),
                            data.readString());
                    reply.writeNoException();
                    if (foundOrder != null) {
                        reply.writeInt(1);
                        foundOrder.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_findPaymentTransaction:
                    data.enforceInterface(DESCRIPTOR);
                    ParcelableTransaction paymentTransaction = findPaymentTransaction(data.readLong(),
                            data.readString(), data.readString());
                    reply.writeNoException();
                    if (paymentTransaction != null) {
                        reply.writeInt(1);
                        paymentTransaction.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_findPromoTransactionInRange:
                    data.enforceInterface(DESCRIPTOR);
                    List<ParcelableTransaction> promoTransactions = findPromoTransactionInRange(
                            data.readLong(), data.readLong());
                    reply.writeNoException();
                    // No int flag precedes the list: writeTypedList writes -1 for null or the
                    // count followed by flagged elements, which is what createTypedArrayList
                    // expects.
                    reply.writeTypedList(promoTransactions);
                    return true;
                case TRANSACTION_findOrderByTransactionDateAndAuthCode:
                    data.enforceInterface(DESCRIPTOR);
                    ParcelableOrder orderByDate = findOrderByTransactionDateAndAuthCode(
                            data.readString(), data.readString());
                    reply.writeNoException();
                    if (orderByDate != null) {
                        reply.writeInt(1);
                        orderByDate.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_saveTransactionFromJSON:
                    data.enforceInterface(DESCRIPTOR);
                    // Both strings are read in argument order: the JSON text first, then the order
                    // id.
                    boolean jsonSaved = saveTransactionFromJSON(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(jsonSaved ? 1 : 0);
                    return true;
                case TRANSACTION_retrieveOrderById:
                    data.enforceInterface(DESCRIPTOR);
                    ParcelableOrder orderById = retrieveOrderById(data.readString());
                    reply.writeNoException();
                    if (orderById != null) {
                        reply.writeInt(1);
                        orderById.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_refreshOrdersFromServer:
                    data.enforceInterface(DESCRIPTOR);
                    // Nothing is written after the status, which matches the Proxy reading only
                    // readException.
                    refreshOrdersFromServer();
                    reply.writeNoException();
                    return true;
                // Framework query for the descriptor; it carries no interface token, so none is
                // checked before answering.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes the switch does not list, including ones from a client built with
                    // different numbers, end here instead of reaching a service method.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * The reference string is passed unchanged to the service; a null draft comes back as null
     * through the 0 flag.
     */
    ParcelableOrder createDraftOrder(String reference) throws RemoteException;

    /**
     * Returns null when the service reports no match through the 0 flag.
     */
    ParcelableOrder findOrder(long amount, String authCode, String cieloCode) throws RemoteException;

    ParcelableOrder findOrderByTransactionDateAndAuthCode(String originalDate, String cieloCode)
            throws RemoteException;

    ParcelableTransaction findPaymentTransaction(long amount, String authCode, String cieloCode)
            throws RemoteException;

    /**
     * Across processes, a null result and an empty result remain distinct; see the -1 count
     * handling in the Proxy.
     */
    List<ParcelableTransaction> findPromoTransactionInRange(long miliStartDate, long miliEndDate)
            throws RemoteException;

    /**
     * Returns nothing, yet a remote caller still blocks until the service finishes, because the
     * Proxy call is synchronous.
     */
    void refreshOrdersFromServer() throws RemoteException;

    ParcelableOrder retrieveOrderById(String orderId) throws RemoteException;

    /**
     * Both keys are carried as plain strings in the request parcel, after the two paging ints.
     */
    ParcelableResultOrders retrieveOrders(int pageSize, int page, String accessKey,
            String secretAccessKey) throws RemoteException;

    /**
     * Either transaction may be null, because each one travels behind its own flag.
     */
    boolean saveCancellation(ParcelableTransaction currentTransaction,
            ParcelableTransaction oldTransaction, String orderId) throws RemoteException;

    boolean saveTransaction(ParcelableTransaction transaction, String orderId)
            throws RemoteException;

    boolean saveTransactionFromJSON(String jsonStringTransaction, String orderId)
            throws RemoteException;

    /**
     * Returns the service's boolean, carried as an int where nonzero means true.
     */
    boolean update(ParcelableOrder order) throws RemoteException;
}
