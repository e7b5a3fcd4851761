/*
 * Defines a Binder interface that hands out other IBinder objects by an integer module ID, with a
 * local Stub side and a remote Proxy side. A client turns a raw IBinder into a BinderPool through
 * Stub.asInterface, which gives either the same-process object or a Proxy, and then calls
 * getBinder. The Proxy writes the interface token and the ID into a Parcel and sends transaction
 * code TRANSACTION_getBinder. On the service side, onTransact checks the token, calls the
 * subclass's getBinder and writes back the resulting binder. Both sides must agree on the
 * descriptor string and on the order of fields in each Parcel.
 */
package jalrarix.sdk4.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BinderPool extends IInterface {
    android.os.IBinder getBinder(int moduleID)
            throws RemoteException;

    abstract static class Stub extends Binder implements BinderPool {
        /**
         * Returns null for a null binder, and the local object when queryLocalInterface finds one
         * implementing BinderPool. Otherwise it wraps the binder in a Proxy, so calls cross the
         * process boundary.
         */
        public static BinderPool asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface("jalrarix.sdk4.base.IBinderPool");
            if (iIn == null || !(iIn instanceof BinderPool)) {
                return new Proxy(obj);
            }
            return (BinderPool) iIn;
        }

        /**
         * Handles incoming calls; any code not matched here goes to Binder.onTransact, which
         * answers the framework's own codes.
         */
        public boolean onTransact(final int theCode, final Parcel theDataIn, final Parcel theReplyOut, final int theFlags) throws RemoteException {
            switch (theCode) {
                case INTERFACE_TRANSACTION:
                    theReplyOut.writeString("jalrarix.sdk4.base.IBinderPool");
                    return true;
                case TRANSACTION_getBinder:
                    // enforceInterface reads the token the Proxy wrote first and throws
                    // SecurityException if it differs, so the ID read next sits at the right
                    // position.
                    theDataIn.enforceInterface("jalrarix.sdk4.base.IBinderPool");
                    IBinder binder = getBinder(theDataIn.readInt());
                    // The no-exception header must come before the binder, because the Proxy calls
                    // readException before readStrongBinder.
                    theReplyOut.writeNoException();
                    theReplyOut.writeStrongBinder(binder);
                    return true;
            }
            return super.onTransact(theCode, theDataIn, theReplyOut, theFlags);
        }

        private static class Proxy implements BinderPool {

            /**
             * Makes a blocking call (flags 0) and returns whatever binder the service wrote, which
             * can be null.
             */
            public IBinder getBinder(final int theModuleID) throws RemoteException {
                Parcel theDataIn = Parcel.obtain();
                Parcel theReplyOut = Parcel.obtain();
                IBinder theBinder;
                try {
                    theDataIn.writeInterfaceToken("jalrarix.sdk4.base.IBinderPool");
                    theDataIn.writeInt(theModuleID);
                    this.theRemote.transact(TRANSACTION_getBinder, theDataIn, theReplyOut, 0);
                    theReplyOut.readException();
                    theBinder = theReplyOut.readStrongBinder();
                } finally {
                    theReplyOut.recycle();
                    theDataIn.recycle();
                }
                return theBinder;
            }

            public final IBinder asBinder() {
                return this.theRemote;
            }

            private IBinder theRemote;

            Proxy(final IBinder remote) {
                theRemote = remote;
            }
        }

        /**
         * The Proxy and onTransact must use this same code for the call to be dispatched.
         */
        private static final int TRANSACTION_getBinder = IBinder.FIRST_CALL_TRANSACTION;
    }

}
