/*
 * Binder interface with a single call that maps an integer code to another binder. Stub is the
 * service side: it decodes getBinder transactions and answers with the binder its subclass
 * returns. Proxy is the client side, packing the code into a parcel and reading back the returned
 * binder. asInterface picks the local object when the caller and Stub share a process, and a Proxy
 * otherwise.
 */
package jalrarix.sdk4.keymanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBinderPool extends IInterface {

    IBinder getBinder(int binderCode) throws RemoteException;

    abstract class Stub extends Binder implements IBinderPool  {

        /**
         * Proxy writes this token and Stub enforces it, so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "jalrarix.sdk4.keymanager.IBinderPool";

        static final int TRANSACTION_getBinder = (IBinder.FIRST_CALL_TRANSACTION);

        /**
         * Cast an IBinder object into an IBinderPool interface,
         * generating a proxy if needed.
         */
        public static IBinderPool asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBinderPool))) {
                return ((IBinderPool) iin);// 自己进程的会走这里
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_getBinder: {
                    // Rejects a parcel whose interface token differs from DESCRIPTOR before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    IBinder _result = this.getBinder(data.readInt());
                    // Marks success ahead of the result, which Proxy's readException checks before
                    // reading the binder.
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IBinderPool {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder getBinder(int binderCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IBinder _result;
                try {
                    // Token then int, the same order in which onTransact reads them.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(binderCode);
                    // Flags 0 make this a two-way call that waits for the reply.
                    remote.transact(TRANSACTION_getBinder, _data,
                            _reply, 0);
                    _reply.readException();
                    _result = _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
