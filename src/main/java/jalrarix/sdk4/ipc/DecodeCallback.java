/*
 * Defines a two-call Binder interface through which decode results and status changes are
 * delivered. onDecoded carries a counter, the decoded text, three single-byte fields, a length and
 * a byte array, while notifyStatus carries one int; both return an int from the receiver. A caller
 * obtains an instance through Stub.asInterface. The Proxy writes the interface token and the
 * arguments in a fixed order and transacts with one of two codes, and Stub.onTransact reads them
 * back in that same order, calls the subclass and writes the int reply. Adding or reordering a
 * field requires changing the Proxy write sequence and the onTransact read sequence together.
 */
package jalrarix.sdk4.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DecodeCallback extends IInterface {
    int onDecoded(int number, String barcode, byte type, byte typeName, byte infoFmt, int length, byte[] history)
            throws RemoteException;

    int notifyStatus(int status)
            throws RemoteException;


    public static abstract class Stub extends Binder implements DecodeCallback {

        /**
         * Null gives null, and a same-process DecodeCallback found under the descriptor is
         * returned directly. Any other binder is wrapped in a Proxy.
         */
        public static DecodeCallback asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface("jalrarix.sdk4.base.IDecodeCallback");
            if (iIn == null || !(iIn instanceof DecodeCallback)) {
                return new Proxy(obj);
            }
            return (DecodeCallback) iIn;
        }

        @Override
        public boolean onTransact(final int theCode, final Parcel theDataIn, final Parcel theReplyOut, final int theFlags) throws RemoteException {
            // Dispatches on the two codes declared at the end of Stub; unknown codes go to
            // Binder.onTransact.
            switch (theCode) {
                case INTERFACE_TRANSACTION:
                    theReplyOut.writeString("jalrarix.sdk4.base.IDecodeCallback");
                    return true;
                case TRANSACTION_onDecoded:
                    theDataIn.enforceInterface("jalrarix.sdk4.base.IDecodeCallback");
                    // Reads must follow the Proxy's write order exactly: int, String, three bytes,
                    // int, byte array. Swapping any two would shift every later field.
                    int i_number = theDataIn.readInt();
                    String s_barcode = theDataIn.readString();
                    byte b_code = theDataIn.readByte();
                    byte b_codeName = theDataIn.readByte();
                    byte b_codeInfoDataFmt = theDataIn.readByte();
                    int length = theDataIn.readInt();
                    // history comes back null when the sender wrote a null array.
                    byte[] history = theDataIn.createByteArray();
                    int res = onDecoded(i_number, s_barcode, b_code, b_codeName, b_codeInfoDataFmt, length, history);
                    theReplyOut.writeNoException();
                    theReplyOut.writeInt(res);
                    return true;
                case TRANSACTION_notifyStatus:
                    theDataIn.enforceInterface("jalrarix.sdk4.base.IDecodeCallback");
                    int i_status = theDataIn.readInt();
                    int res_notifyStatus = notifyStatus(i_status);
                    theReplyOut.writeNoException();
                    theReplyOut.writeInt(res_notifyStatus);
                    return true;
            }
            return super.onTransact(theCode, theDataIn, theReplyOut, theFlags);
        }

        private static class Proxy implements DecodeCallback {

            /**
             * Sends status with code TRANSACTION_notifyStatus and returns the receiver's int;
             * remote failures are rethrown by readException.
             */
            public int notifyStatus(int status) throws RemoteException {
                Parcel theDataIn = Parcel.obtain();
                Parcel theReplyOut = Parcel.obtain();
                try {
                    theDataIn.writeInterfaceToken("jalrarix.sdk4.base.IDecodeCallback");
                    theDataIn.writeInt(status);
                    this.theRemote.transact(TRANSACTION_notifyStatus, theDataIn, theReplyOut, 0);
                    theReplyOut.readException();
                    return theReplyOut.readInt();
                } finally {
                    theReplyOut.recycle();
                    theDataIn.recycle();
                }
            }

            /**
             * The write order below is the contract read back in onTransact. length is sent as its
             * own int and is not taken from history.
             */
            public int onDecoded(final int number, final String barcode, final byte type, final byte typeName, final byte infoFmt, final int length, final byte[] history) throws RemoteException {
                Parcel theDataIn = Parcel.obtain();
                Parcel theReplyOut = Parcel.obtain();
                try {
                    theDataIn.writeInterfaceToken("jalrarix.sdk4.base.IDecodeCallback");
                    theDataIn.writeInt(number);
                    theDataIn.writeString(barcode);
                    theDataIn.writeByte(type);
                    theDataIn.writeByte(typeName);
                    theDataIn.writeByte(infoFmt);
                    theDataIn.writeInt(length);
                    // writeByteArray also encodes null, as length -1, which createByteArray on the
                    // other side turns back into null.
                    theDataIn.writeByteArray(history);
                    this.theRemote.transact(TRANSACTION_onDecoded, theDataIn, theReplyOut, 0);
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
         * onDecoded uses FIRST_CALL_TRANSACTION, which is 1, and notifyStatus the next code, 2;
         * both ends must use these values.
         */
        private static final int TRANSACTION_onDecoded = IBinder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_notifyStatus = 2;
    }


}
