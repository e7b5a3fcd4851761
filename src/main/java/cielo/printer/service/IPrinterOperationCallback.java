/*
 * Defines a binder callback for printer operations that end in success, a long result, or an error
 * with a code and message. Stub decodes incoming transactions and dispatches them to these
 * methods, and Proxy encodes calls into Parcels sent one-way to a remote binder. The transaction
 * codes 1 to 3 and DESCRIPTOR must match on both ends, since the switch in onTransact relies on
 * them.
 */
package cielo.printer.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPrinterOperationCallback extends IInterface {

	void onSuccess() throws RemoteException;

	void onResult(long result) throws RemoteException;

	void onError(int code, String msg) throws RemoteException;

	public abstract static class Stub extends Binder implements IPrinterOperationCallback {
		private static final String DESCRIPTOR = "cielo.printer.service.IPrinterOperationCallback";
		static final int TRANSACTION_onSuccess = 1;
		static final int TRANSACTION_onResult = 2;
		static final int TRANSACTION_onError = 3;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IPrinterOperationCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			} else {
				IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
				// Returns the local object when the binder lives in this process and a Proxy
				// otherwise. A null binder gives a null result.
				return iin != null && iin instanceof IPrinterOperationCallback ? (IPrinterOperationCallback) iin : new Proxy(obj);
			}
		}

		public IBinder asBinder() {
			return this;
		}

		/**
		 * Each case checks the interface token before reading arguments, and reads them in the
		 * order the matching Proxy method writes them.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case TRANSACTION_onSuccess:
					data.enforceInterface(DESCRIPTOR);
					this.onSuccess();
					return true;
				case TRANSACTION_onResult: {
					data.enforceInterface(DESCRIPTOR);
					// The value is read with readLong to match the writeLong in Proxy.onResult,
					// since a read of a different width would misread the parcel.
					long _arg0 = data.readLong();
					this.onResult(_arg0);
					return true;
				}
				case TRANSACTION_onError: {
					data.enforceInterface(DESCRIPTOR);
					int _arg0 = data.readInt();
					String _arg1 = data.readString();
					this.onError(_arg0, _arg1);
					return true;
				}
				// Replies with DESCRIPTOR for the framework's interface query. Other unknown codes
				// go to Binder's default handler.
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				default:
					return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements IPrinterOperationCallback {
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
					this.mRemote.transact(TRANSACTION_onSuccess, _data, null, FLAG_ONEWAY);
				} finally {
					// Recycling happens in finally, so the pooled parcel is returned even when
					// transact throws RemoteException.
					_data.recycle();
				}
			}

			public void onResult(long result) throws RemoteException {
				Parcel _data = Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeLong(result);
					// One-way call: the reply is null and FLAG_ONEWAY sends the result without waiting
					// for the handler.
					this.mRemote.transact(TRANSACTION_onResult, _data, null, FLAG_ONEWAY);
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
		}
	}
}
