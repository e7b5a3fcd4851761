/*
 * Defines a Binder interface with one call, handleResult, which passes an int to the receiver and
 * returns the int it answers. Stub.asInterface gives a caller either the local implementation or a
 * Proxy. The Proxy packs the interface token and the int into a Parcel and makes a blocking
 * transact. On the receiving side, Stub.onTransact checks the token, calls the subclass and writes
 * the answer after a no-exception header. Both sides must keep the same descriptor and field
 * order.
 */
package jalrarix.sdk4.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CommonCallback extends IInterface {
    int handleResult(int result)
            throws RemoteException;

    public static abstract class Stub extends Binder implements CommonCallback {

        /**
         * Returns null for null, and the same-process object if one implementing CommonCallback is
         * registered under the descriptor; otherwise it returns a Proxy.
         */
        public static CommonCallback asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface("jalrarix.sdk4.base.ICommonCallback");
            if (iIn == null || !(iIn instanceof CommonCallback)) {
                return new Proxy(obj);
            }
            return (CommonCallback) iIn;
        }

        @Override
        public boolean onTransact(final int theCode, final Parcel theDataIn, final Parcel theReplyOut, final int theFlags) throws RemoteException {
            switch (theCode) {
                case INTERFACE_TRANSACTION:
                    theReplyOut.writeString("jalrarix.sdk4.base.ICommonCallback");
                    return true;
                case TRANSACTION_handleResult:
                    // Throws SecurityException if the caller's token differs, before the argument
                    // is read.
                    theDataIn.enforceInterface("jalrarix.sdk4.base.ICommonCallback");
                    int res = handleResult(theDataIn.readInt());
                    // The header lets the Proxy's readException rethrow a remote failure before it
                    // reads the int.
                    theReplyOut.writeNoException();
                    theReplyOut.writeInt(res);
                    return true;
            }
            return super.onTransact(theCode, theDataIn, theReplyOut, theFlags);
        }

        private static class Proxy implements CommonCallback {

            /**
             * Blocks until the receiver replies; a failure reported by the receiver is rethrown by
             * readException.
             */
            public int handleResult(int result) throws RemoteException {
                Parcel theDataIn = Parcel.obtain();
                Parcel theReplyOut = Parcel.obtain();
                try {
                    theDataIn.writeInterfaceToken("jalrarix.sdk4.base.ICommonCallback");
                    theDataIn.writeInt(result);
                    this.theRemote.transact(TRANSACTION_handleResult, theDataIn, theReplyOut, 0);
                    theReplyOut.readException();
                    return theReplyOut.readInt();
                } finally {
                    theReplyOut.recycle();
                    theDataIn.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.theRemote;
            }

            private IBinder theRemote;

            Proxy(final IBinder remote) {
                theRemote = remote;
            }
        }

        /**
         * Both sides use this code to select handleResult.
         */
        private static final int TRANSACTION_handleResult = IBinder.FIRST_CALL_TRANSACTION;
    }


}
