/*
 * Defines a Binder interface for a single transceive call that carries an input byte array out and
 * brings back an int result plus two buffers filled by the receiver. The Proxy sends only the
 * lengths of out and lenBuf, with -1 meaning null, not their contents. The Stub side builds fresh
 * arrays of those lengths, lets the subclass fill them and writes them into the reply, where the
 * Proxy copies them into the caller's arrays. The caller must therefore size out and lenBuf before
 * the call. The Stub constructor registers itself so asInterface can return the local object
 * without a Proxy in the same process.
 */
package jalrarix.sdk4.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CallbackListener extends IInterface {
    int transceive(int current, byte[] input, byte[] out, int[] lenBuf)
            throws RemoteException;

    abstract static class Stub extends Binder implements CallbackListener {
        public Stub() {
            // Attaching under the descriptor lets queryLocalInterface find this object when caller
            // and service share a process.
            attachInterface(this, "jalrarix.sdk4.base.ICallbackListener");
        }


        /**
         * Null in gives null, and a local CallbackListener found under the descriptor is returned
         * as is. Any other binder is wrapped in a Proxy.
         */
        public static CallbackListener asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface("jalrarix.sdk4.base.ICallbackListener");
            if ((iIn != null) && (iIn instanceof CallbackListener)) {
                return (CallbackListener) iIn;
            }
            return new Proxy(obj);
        }


        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(final int theCode, final Parcel theDataIn, final Parcel theReplyOut, final int theFlags) throws RemoteException {
            // The descriptor query is answered first, in a switch of its own, before the
            // transceive case reads any data.
            switch (theCode) {
                case INTERFACE_TRANSACTION:
                    theReplyOut.writeString("jalrarix.sdk4.base.ICallbackListener");
                    return true;
            }
            byte[] input;
            int[] lenBuf;
            switch (theCode) {
                case TRANSACTION_transceive:
                    theDataIn.enforceInterface("jalrarix.sdk4.base.ICallbackListener");
                    int current = theDataIn.readInt();
                    // createByteArray returns a new array, or null when the Proxy wrote a null
                    // input.
                    input = theDataIn.createByteArray();
                    int num = theDataIn.readInt();
                    // Only the length arrives, so the receiver starts with a zeroed array. For
                    // example, a caller's 64-byte out arrives as num 64 and becomes new byte[64],
                    // while -1 becomes null.
                    byte[] out = num < 0 ? null : new byte[num];
                    int num2 = theDataIn.readInt();
                    lenBuf = num2 < 0 ? null : new int[num2];
                    int result = transceive(current, input, out, lenBuf);
                    theReplyOut.writeNoException();
                    theReplyOut.writeInt(result);
                    // The reply order of result, out, then lenBuf must match the reads in
                    // Proxy.transceive.
                    theReplyOut.writeByteArray(out);
                    theReplyOut.writeIntArray(lenBuf);
                    return true;
            }
            return super.onTransact(theCode, theDataIn, theReplyOut, theFlags);
        }

        private static class Proxy implements CallbackListener {

            /**
             * Sends current and input, then the sizes of out and lenBuf so the remote side can
             * allocate matching buffers; the results are copied back into these same arrays.
             */
            public int transceive(int current, byte[] input, byte[] out, int[] lenBuf) throws RemoteException {
                Parcel theDataIn = Parcel.obtain();
                Parcel theReplyOut = Parcel.obtain();
                try {
                    theDataIn.writeInterfaceToken("jalrarix.sdk4.base.ICallbackListener");
                    theDataIn.writeInt(current);
                    theDataIn.writeByteArray(input);
                    if (out == null) {
                        theDataIn.writeInt(-1);
                    } else {
                        theDataIn.writeInt(out.length);
                    }
                    if (lenBuf == null) {
                        theDataIn.writeInt(-1);
                    } else {
                        theDataIn.writeInt(lenBuf.length);
                    }
                    this.theRemote.transact(TRANSACTION_transceive, theDataIn, theReplyOut, 0);
                    theReplyOut.readException();
                    int result = theReplyOut.readInt();
                    // readByteArray copies into the existing array, and Parcel throws a
                    // RuntimeException when the incoming length differs from out.length, so the
                    // receiver must not change the size.
                    theReplyOut.readByteArray(out);
                    theReplyOut.readIntArray(lenBuf);
                    return result;
                } finally {
                    theReplyOut.recycle();
                    theDataIn.recycle();
                }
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
         * This code identifies transceive in both Proxy and onTransact.
         */
        private static final int TRANSACTION_transceive = IBinder.FIRST_CALL_TRANSACTION;
    }
}
