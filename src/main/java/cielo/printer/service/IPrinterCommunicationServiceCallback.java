/*
 * Defines a binder callback the printer service uses to report an outcome: success, an error with
 * a code and message, or an out-of-paper state. Stub is the receiving side: it registers itself
 * under DESCRIPTOR and decodes incoming transactions into the three methods. Proxy is the sending
 * side: it writes the interface token and arguments into a Parcel and sends them one-way over the
 * remote binder. asInterface chooses between the two, so in-process callers skip marshalling.
 */
package cielo.printer.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPrinterCommunicationServiceCallback extends IInterface {

	void onSuccess() throws RemoteException;

	void onError(int code, String msg) throws RemoteException;

	void onWithoutPaper() throws RemoteException;

	public abstract static class Stub extends Binder implements IPrinterCommunicationServiceCallback {
		private static final String DESCRIPTOR = "cielo.printer.service.IPrinterCommunicationServiceCallback";
		static final int TRANSACTION_onSuccess = 1;
		static final int TRANSACTION_onError = 2;
		static final int TRANSACTION_onWithoutPaper = 3;

		public Stub() {
			// Registering under DESCRIPTOR lets queryLocalInterface find this object when the
			// caller and the stub share a process.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IPrinterCommunicationServiceCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			} else {
				IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
				// A local hit returns the object itself, and otherwise a Proxy wraps the binder so
				// calls are marshalled. A null binder yields null.
				return iin != null && iin instanceof IPrinterCommunicationServiceCallback ? (IPrinterCommunicationServiceCallback) iin : new Proxy(obj);
			}
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case TRANSACTION_onSuccess:
					// enforceInterface rejects a parcel whose token does not match DESCRIPTOR, so
					// a transaction with the same code but a different token fails.
					data.enforceInterface(DESCRIPTOR);
					this.onSuccess();
					return true;
				case TRANSACTION_onError:
					data.enforceInterface(DESCRIPTOR);
					// Arguments are read in the order Proxy.onError writes them: the int first,
					// then the string.
					int _arg0 = data.readInt();
					String _arg1 = data.readString();
					this.onError(_arg0, _arg1);
					return true;
				case TRANSACTION_onWithoutPaper:
					data.enforceInterface(DESCRIPTOR);
					this.onWithoutPaper();
					return true;
				// Answers the framework's descriptor query. Unknown codes fall through to Binder's
				// default handling.
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				default:
					return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements IPrinterCommunicationServiceCallback {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void onSuccess() throws RemoteException {
				Parcel _data = Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null reply and FLAG_ONEWAY make this a one-way call. Nothing comes back, and
					// the caller does not wait for the handler to finish.
					this.mRemote.transact(TRANSACTION_onSuccess, _data, null, FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			public void onError(int code, String msg) throws RemoteException {
				Parcel _data = Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(code);
					_data.writeString(msg);
					this.mRemote.transact(TRANSACTION_onError, _data, null, FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			public void onWithoutPaper() throws RemoteException {
				Parcel _data = Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_onWithoutPaper, _data, null, FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
		}
	}
}
