/*
 * Defines a Binder IPC contract of nineteen numbered calls, with a sending half and a receiving
 * half that carry those calls between processes. A client turns an IBinder into a
 * KeyManagerService through Stub.asInterface. That method returns the local object when the binder
 * answers for the descriptor string, and otherwise wraps the binder in a Proxy. Each Proxy method
 * writes the descriptor token and its arguments into a Parcel, sends them under a fixed
 * transaction code, and reads back an exception marker, an int or String result, and any output
 * arrays. Stub.onTransact receives the call: it checks the token, reads the same fields in the
 * same order, calls the matching method on the concrete service and writes the reply. Parcel
 * carries no field names, so both halves must agree on the codes, the field order and the
 * length-then-fill rule for output arrays.
 */
package jalrarix.sdk4.keymanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * All calls except getVersion and init return an int. Every call declares RemoteException because
 * it may cross a process boundary and fail there. Array parameters whose names start with out are
 * filled by the service and copied back into the caller's array; all other arrays travel only to
 * the service.
 */
public interface KeyManagerService extends IInterface {
    int checkKey(String text) throws RemoteException;

    /**
     * Sent under code 19. Only the lengths of outBytes and outValues reach the service, and their
     * contents after the call come from the reply. The bytes parameter, by contrast, is sent in
     * full.
     */
    int deriveKey(int firstValue, int secondValue, int thirdValue, int fourthValue, byte[] bytes, byte[] outBytes, int[] outValues) throws RemoteException;

    /**
     * Sent under code 9 with six byte arrays and seven ints interleaved in this order. Through
     * Proxy only the int result comes back, so none of the arrays is written to by the call.
     */
    int encryptData(int firstValue, int secondValue, int thirdValue, byte[] firstBytes, byte[] secondBytes, int fourthValue, int fifthValue, byte[] thirdBytes, byte[] fourthBytes, int sixthValue, int seventhValue, byte[] fifthBytes, byte[] sixthBytes) throws RemoteException;

    /**
     * Sent under code 17. The text and the two ints go to the service, while outBytes and
     * outValues announce only their sizes and are overwritten from the reply.
     */
    int exportKey(String text, int firstValue, int secondValue, byte[] outBytes, int[] outValues) throws RemoteException;

    /**
     * Follows the same shape as exportKey, with three ints in place of the string, under code 18.
     */
    int fetchKeyData(int firstValue, int secondValue, int thirdValue, byte[] outBytes, int[] outValues) throws RemoteException;

    int getKeyCount() throws RemoteException;

    /**
     * Sent under code 12. The text is the only input, and both arrays are output buffers sized by
     * the caller.
     */
    int getKeyInfo(String text, byte[] outBytes, int[] outValues) throws RemoteException;

    int getStatus() throws RemoteException;

    /**
     * The only call whose result is a String, read with readString under code 7. If the service
     * returns null, the reply carries null.
     */
    String getVersion() throws RemoteException;

    /**
     * Sent under code 14. Here the string is the second argument, not the first, and the boolean
     * travels as an int of 1 or 0.
     */
    int importKey(int firstValue, String text, int secondValue, byte[] firstBytes, byte[] secondBytes, int thirdValue, byte[] thirdBytes, boolean flag, int fourthValue) throws RemoteException;

    /**
     * The only call with no result. The proxy still waits for the reply under code 1, so an
     * exception thrown by the service is rethrown here.
     */
    void init(String text) throws RemoteException;

    /**
     * Sent under code 8 as the int followed by the string. selectKey uses the opposite order, so
     * these two must not be swapped at either end.
     */
    int loadKey(int value, String text) throws RemoteException;

    int selectKey(String text, int value) throws RemoteException;

    /**
     * Sent under code 4. checkValueLength travels as its own int beside the checkValue array, and
     * nothing in this code ties the two together.
     */
    int updateKeyWithAlgorithm(int keyType, int algorithm, int encryptKeyType, byte[] certData, byte[] key, boolean isCheck, int checkValueLength, byte[] checkValue, String packageName, int option) throws RemoteException;

    int storeKey(String text, int value, byte[] bytes) throws RemoteException;

    /**
     * Sent under code 10. Of the five arrays, only outBytes is returned. The trailing text is
     * written after the outBytes length, so the stub has to read that length before it reads the
     * text.
     */
    int transformBlock(int firstValue, int secondValue, int thirdValue, int fourthValue, int fifthValue, int sixthValue, byte[] firstBytes, int seventhValue, byte[] secondBytes, int eighthValue, int ninthValue, byte[] thirdBytes, int tenthValue, byte[] fourthBytes, byte[] outBytes, String text) throws RemoteException;

    /**
     * Sent under code 15. firstText and secondText are written and read in that order.
     */
    int unwrapKey(int firstValue, int secondValue, byte[] firstBytes, byte[] secondBytes, boolean flag, int thirdValue, byte[] thirdBytes, String firstText, String secondText, int fourthValue) throws RemoteException;

    int verifyData(int firstValue, int secondValue, int thirdValue, byte[] firstBytes, byte[] secondBytes, boolean flag, int fourthValue, byte[] thirdBytes, String firstText, String secondText, int fifthValue) throws RemoteException;

    /**
     * Sent under code 2, with the same field layout as unwrapKey except that it has a single
     * string.
     */
    int wrapKey(int firstValue, int secondValue, byte[] firstBytes, byte[] secondBytes, boolean flag, int thirdValue, byte[] thirdBytes, String text, int fourthValue) throws RemoteException;

    /**
     * Receiving half. A concrete service extends Stub and implements the nineteen methods, and the
     * Binder framework delivers each incoming transaction to onTransact on one of its binder
     * threads.
     */
    public abstract static class Stub extends Binder implements KeyManagerService {

        /**
         * Returns null for a null binder. When queryLocalInterface finds an object that implements
         * this interface, it returns that object, so calls within one process go straight to it
         * without marshalling. Otherwise it wraps the binder in a new Proxy.
         */
        public static KeyManagerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // This descriptor string must be the same one Proxy writes and onTransact enforces. If
            // they differ, enforceInterface rejects every call.
            IInterface local = binder.queryLocalInterface("jalrarix.sdk4.keymanager.IKeyManagerService");
            if (local != null && local instanceof KeyManagerService) {
                return (KeyManagerService) local;
            }
            // A new Proxy is built on every call, so two lookups of the same binder give separate
            // wrappers that behave the same.
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Shared by every case that returns an int, so those cases do not each declare their
            // own local.
            int result;
            switch (code) {
                case 1:
                    // Checks the token that the proxy writes first. On a mismatch the framework
                    // throws before any argument is read, so the service method is never reached.
                    data.enforceInterface("jalrarix.sdk4.keymanager.IKeyManagerService");
                    // Arguments are read inline inside the call. This works because Java evaluates
                    // method arguments left to right, which matches the order in which the proxy
                    // wrote them.
                    this.init(data.readString());
                    // writeNoException is needed even with no result, because Proxy.init calls
                    // readException on the reply.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("jalrarix.sdk4.keymanager.IKeyManagerService");
                    // readInt() != 0 turns the 1 or 0 that the proxy writes for a boolean back
                    // into true or false. Any nonzero value counts as true.
                    result = this.wrapKey(data.readInt(), data.readInt(), data.createByteArray(), data.createByteArray(), data.readInt() != 0, data.readInt(), data.createByteArray(), data.readString(), data.readInt());
                    reply.writeNoException();
                    // The int result follows the exception marker, which is exactly the order in
                    // which Proxy.wrapKey reads them.
                    reply.writeInt(result);
                    return true;
                case 3:
                    data.enforceInterface("jalrarix.sdk4.keymanager.IKeyManagerService");
                    result = this.getStatus();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 4:
                    data.enforceInterface("jalrarix.sdk4.keymanager.IKeyManagerService");
                    // Maps fields to parameters as follows: three ints, certData, key, isCheck
                    // decoded from an int, checkValueLength, checkValue, packageName, then option.
                    result = this.updateKeyWithAlgorithm(data.readInt(), data.readInt(), data.readInt(), data.createByteArray(), data.createByteArray(), data.readInt() != 0, data.readInt(), data.createByteArray(), data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 5:
                    data.enforceInterface("jalrarix.sdk4.keymanager.IKeyManagerService");
                    result = this.getKeyCount();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 6:
                    data.enforceInterface("jalrarix.sdk4.keymanager.IKeyManagerService");
                    result = this.selectKey(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                // The braces give this case its own scope, so a local declared here cannot clash
                // with locals of the same name in other cases.
                case 7: {
                    data.enforceInterface("jalrarix.sdk4.keymanager.IKeyManagerService");
                    String version = this.getVersion();
                    reply.writeNoException();
                    // writeString also accepts null, so a null version returned by the service
                    // reaches the caller as null.
                    reply.writeString(version);
                    return true;
                }
                case 8:
                    data.enforceInterface("jalrarix.sdk4.keymanager.IKeyManagerService");
                    result = this.loadKey(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 9:
                    data.enforceInterface("jalrarix.sdk4.keymanager.IKeyManagerService");
                    // All thirteen arguments are read inline. Each createByteArray returns null
                    // when the proxy sent a null array.
                    result = this.encryptData(data.readInt(), data.readInt(), data.readInt(), data.createByteArray(), data.createByteArray(), data.readInt(), data.readInt(), data.createByteArray(), data.createByteArray(), data.readInt(), data.readInt(), data.createByteArray(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                // Reads into named locals first because the output buffer has to be allocated
                // between the fourteenth field and the trailing string. The read order mirrors
                // Proxy.transformBlock exactly.
                case 10: {
                    data.enforceInterface("jalrarix.sdk4.keymanager.IKeyManagerService");
                    int firstValue = data.readInt();
                    int secondValue = data.readInt();
                    int thirdValue = data.readInt();
                    int fourthValue = data.readInt();
                    int fifthValue = data.readInt();
                    int sixthValue = data.readInt();
                    byte[] firstBytes = data.createByteArray();
                    int seventhValue = data.readInt();
                    byte[] secondBytes = data.createByteArray();
                    int eighthValue = data.readInt();
                    int ninthValue = data.readInt();
                    byte[] thirdBytes = data.createByteArray();
                    int tenthValue = data.readInt();
                    byte[] fourthBytes = data.createByteArray();
                    // The caller only sends the size of the output buffer; a negative size means none
                    int outLength = data.readInt();
                    // When outLength is zero or more, a zero-filled array of that size is handed
                    // to the service to write into. For example, a caller's 32-byte outBytes
                    // arrives as 32 and becomes new byte[32] here, and the caller's own bytes
                    // never cross over.
                    byte[] outBytes;
                    if (outLength < 0) {
                        outBytes = null;
                    } else {
                        outBytes = new byte[outLength];
                    }

                    // data.readString() is evaluated as the last argument, after outLength has
                    // already been consumed, which keeps the reads aligned with the proxy's
                    // writes.
                    result = this.transformBlock(firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue, firstBytes, seventhValue, secondBytes, eighthValue, ninthValue, thirdBytes, tenthValue, fourthBytes, outBytes, data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    // The whole buffer goes back after the result, including any bytes the service
                    // left untouched. writeByteArray(null) writes a length of -1 when no buffer
                    // was requested.
                    reply.writeByteArray(outBytes);
                    return true;
                }
                case 11:
                    data.enforceInterface("jalrarix.sdk4.keymanager.IKeyManagerService");
                    result = this.storeKey(data.readString(), data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                // Worked case: a caller passing "a", a 16-byte outBytes and a null outValues sends
                // the token, "a", 16 and -1. This case then calls getKeyInfo with new byte[16] and
                // null, and replies with the result, the 16 bytes and a -1 length.
                case 12: {
                    data.enforceInterface("jalrarix.sdk4.keymanager.IKeyManagerService");
                    String text = data.readString();
                    int outBytesLength = data.readInt();
                    byte[] outBytes;
                    if (outBytesLength < 0) {
                        outBytes = null;
                    } else {
                        outBytes = new byte[outBytesLength];
                    }

                    // The int buffer follows the same rule as the byte buffer, but it is sized on
                    // its own, so either buffer can be present without the other.
                    int outValuesLength = data.readInt();
                    int[] outValues;
                    if (outValuesLength < 0) {
                        outValues = null;
                    } else {
                        outValues = new int[outValuesLength];
                    }

                    result = this.getKeyInfo(text, outBytes, outValues);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(outBytes);
                    // The reply order (result, then bytes, then ints) must match the reads in
                    // Proxy.getKeyInfo. Swapping any two of them would corrupt what the caller
                    // receives.
                    reply.writeIntArray(outValues);
                    return true;
                }
                case 13:
                    data.enforceInterface("jalrarix.sdk4.keymanager.IKeyManagerService");
                    result = this.checkKey(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 14:
                    data.enforceInterface("jalrarix.sdk4.keymanager.IKeyManagerService");
                    // The field order here is int, string, int, two arrays, int, array, boolean
                    // and int. This differs from wrapKey, so the two reads cannot be shared.
                    result = this.importKey(data.readInt(), data.readString(), data.readInt(), data.createByteArray(), data.createByteArray(), data.readInt(), data.createByteArray(), data.readInt() != 0, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 15:
                    data.enforceInterface("jalrarix.sdk4.keymanager.IKeyManagerService");
                    // The two strings are read back to back, in the order Proxy.unwrapKey wrote
                    // them.
                    result = this.unwrapKey(data.readInt(), data.readInt(), data.createByteArray(), data.createByteArray(), data.readInt() != 0, data.readInt(), data.createByteArray(), data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 16:
                    data.enforceInterface("jalrarix.sdk4.keymanager.IKeyManagerService");
                    // Matches Proxy.verifyData: three ints, two arrays, a boolean, an int, an
                    // array, two strings and a final int.
                    result = this.verifyData(data.readInt(), data.readInt(), data.readInt(), data.createByteArray(), data.createByteArray(), data.readInt() != 0, data.readInt(), data.createByteArray(), data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                // The text and both ints are read before the two buffer sizes, because
                // Proxy.exportKey writes its inputs first.
                case 17: {
                    data.enforceInterface("jalrarix.sdk4.keymanager.IKeyManagerService");
                    String text = data.readString();
                    int firstValue = data.readInt();
                    int secondValue = data.readInt();
                    int outBytesLength = data.readInt();
                    byte[] outBytes;
                    if (outBytesLength < 0) {
                        outBytes = null;
                    } else {
                        outBytes = new byte[outBytesLength];
                    }

                    int outValuesLength = data.readInt();
                    int[] outValues;
                    if (outValuesLength < 0) {
                        outValues = null;
                    } else {
                        outValues = new int[outValuesLength];
                    }

                    result = this.exportKey(text, firstValue, secondValue, outBytes, outValues);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(outBytes);
                    reply.writeIntArray(outValues);
                    return true;
                }
                // Follows the same shape as exportKey, with three ints and no string.
                case 18: {
                    data.enforceInterface("jalrarix.sdk4.keymanager.IKeyManagerService");
                    int firstValue = data.readInt();
                    int secondValue = data.readInt();
                    int thirdValue = data.readInt();
                    int outBytesLength = data.readInt();
                    byte[] outBytes;
                    if (outBytesLength < 0) {
                        outBytes = null;
                    } else {
                        outBytes = new byte[outBytesLength];
                    }

                    int outValuesLength = data.readInt();
                    int[] outValues;
                    if (outValuesLength < 0) {
                        outValues = null;
                    } else {
                        outValues = new int[outValuesLength];
                    }

                    result = this.fetchKeyData(firstValue, secondValue, thirdValue, outBytes, outValues);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(outBytes);
                    reply.writeIntArray(outValues);
                    return true;
                }
                // The input array bytes is read in full with createByteArray. The two output
                // buffers after it arrive only as sizes, which is how a full input array and an
                // output buffer are told apart on the wire.
                case 19: {
                    data.enforceInterface("jalrarix.sdk4.keymanager.IKeyManagerService");
                    int firstValue = data.readInt();
                    int secondValue = data.readInt();
                    int thirdValue = data.readInt();
                    int fourthValue = data.readInt();
                    byte[] bytes = data.createByteArray();
                    int outBytesLength = data.readInt();
                    byte[] outBytes;
                    if (outBytesLength < 0) {
                        outBytes = null;
                    } else {
                        outBytes = new byte[outBytesLength];
                    }

                    int outValuesLength = data.readInt();
                    int[] outValues;
                    if (outValuesLength < 0) {
                        outValues = null;
                    } else {
                        outValues = new int[outValuesLength];
                    }

                    // The service gets the freshly allocated buffers. Whatever it writes into them
                    // is what the next two writes send back.
                    result = this.deriveKey(firstValue, secondValue, thirdValue, fourthValue, bytes, outBytes, outValues);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(outBytes);
                    reply.writeIntArray(outValues);
                    return true;
                }
                // A framework query for the descriptor. It is answered with the descriptor alone,
                // without enforceInterface or an exception marker.
                case INTERFACE_TRANSACTION:
                    reply.writeString("jalrarix.sdk4.keymanager.IKeyManagerService");
                    return true;
                default:
                    // Codes outside the table go to Binder.onTransact, which handles the
                    // framework's own codes and returns false for any others.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Sending half. It wraps a remote IBinder and turns each interface call into one
         * synchronous transaction, and it keeps no state besides the binder.
         */
        private static class Proxy implements KeyManagerService {
            /**
             * Set once in the constructor and used by every transact call. asBinder returns it so
             * that this object can itself be written into a Parcel as a binder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public int checkKey(String text) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();

                int result;
                try {
                    request.writeInterfaceToken("jalrarix.sdk4.keymanager.IKeyManagerService");
                    request.writeString(text);
                    // Flag 0 makes the call synchronous: transact blocks until the service's
                    // onTransact has written the reply.
                    this.mRemote.transact(13, request, response, 0);
                    // Must come before readInt, because the stub writes the exception marker ahead
                    // of the result. Without it, the marker would be read as the result.
                    response.readException();
                    result = response.readInt();
                } finally {
                    response.recycle();
                    request.recycle();
                }

                return result;
            }

            @Override
            public int deriveKey(int firstValue, int secondValue, int thirdValue, int fourthValue, byte[] bytes, byte[] outBytes, int[] outValues) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();

                int result;
                try {
                    request.writeInterfaceToken("jalrarix.sdk4.keymanager.IKeyManagerService");
                    request.writeInt(firstValue);
                    request.writeInt(secondValue);
                    request.writeInt(thirdValue);
                    request.writeInt(fourthValue);
                    request.writeByteArray(bytes);
                    // Only the length crosses the boundary. -1 stands for no buffer, and the stub
                    // then passes null to the service.
                    if (outBytes == null) {
                        request.writeInt(-1);
                    } else {
                        request.writeInt(outBytes.length);
                    }

                    if (outValues == null) {
                        request.writeInt(-1);
                    } else {
                        request.writeInt(outValues.length);
                    }

                    this.mRemote.transact(19, request, response, 0);
                    response.readException();
                    result = response.readInt();
                    // Copies the returned contents into the caller's own arrays in place, so
                    // results reach the caller through outBytes and outValues rather than through
                    // the return value. This relies on the stub sending back arrays of the lengths
                    // it was given.
                    response.readByteArray(outBytes);
                    response.readIntArray(outValues);
                } finally {
                    response.recycle();
                    request.recycle();
                }

                return result;
            }

            @Override
            public int encryptData(int firstValue, int secondValue, int thirdValue, byte[] firstBytes, byte[] secondBytes, int fourthValue, int fifthValue, byte[] thirdBytes, byte[] fourthBytes, int sixthValue, int seventhValue, byte[] fifthBytes, byte[] sixthBytes) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();

                int result;
                try {
                    request.writeInterfaceToken("jalrarix.sdk4.keymanager.IKeyManagerService");
                    request.writeInt(firstValue);
                    request.writeInt(secondValue);
                    request.writeInt(thirdValue);
                    request.writeByteArray(firstBytes);
                    request.writeByteArray(secondBytes);
                    request.writeInt(fourthValue);
                    request.writeInt(fifthValue);
                    request.writeByteArray(thirdBytes);
                    request.writeByteArray(fourthBytes);
                    request.writeInt(sixthValue);
                    request.writeInt(seventhValue);
                    request.writeByteArray(fifthBytes);
                    request.writeByteArray(sixthBytes);
                    this.mRemote.transact(9, request, response, 0);
                    response.readException();
                    result = response.readInt();
                } finally {
                    response.recycle();
                    request.recycle();
                }

                return result;
            }

            @Override
            public int exportKey(String text, int firstValue, int secondValue, byte[] outBytes, int[] outValues) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();

                int result;
                try {
                    request.writeInterfaceToken("jalrarix.sdk4.keymanager.IKeyManagerService");
                    request.writeString(text);
                    request.writeInt(firstValue);
                    request.writeInt(secondValue);
                    if (outBytes == null) {
                        request.writeInt(-1);
                    } else {
                        request.writeInt(outBytes.length);
                    }

                    if (outValues == null) {
                        request.writeInt(-1);
                    } else {
                        request.writeInt(outValues.length);
                    }

                    this.mRemote.transact(17, request, response, 0);
                    response.readException();
                    result = response.readInt();
                    response.readByteArray(outBytes);
                    response.readIntArray(outValues);
                } finally {
                    response.recycle();
                    request.recycle();
                }

                return result;
            }

            @Override
            public int fetchKeyData(int firstValue, int secondValue, int thirdValue, byte[] outBytes, int[] outValues) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();

                int result;
                try {
                    request.writeInterfaceToken("jalrarix.sdk4.keymanager.IKeyManagerService");
                    request.writeInt(firstValue);
                    request.writeInt(secondValue);
                    request.writeInt(thirdValue);
                    if (outBytes == null) {
                        request.writeInt(-1);
                    } else {
                        request.writeInt(outBytes.length);
                    }

                    if (outValues == null) {
                        request.writeInt(-1);
                    } else {
                        request.writeInt(outValues.length);
                    }

                    this.mRemote.transact(18, request, response, 0);
                    response.readException();
                    result = response.readInt();
                    response.readByteArray(outBytes);
                    response.readIntArray(outValues);
                } finally {
                    response.recycle();
                    request.recycle();
                }

                return result;
            }

            @Override
            public int getKeyCount() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();

                int result;
                try {
                    request.writeInterfaceToken("jalrarix.sdk4.keymanager.IKeyManagerService");
                    this.mRemote.transact(5, request, response, 0);
                    response.readException();
                    result = response.readInt();
                } finally {
                    response.recycle();
                    request.recycle();
                }

                return result;
            }

            @Override
            public int getKeyInfo(String text, byte[] outBytes, int[] outValues) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();

                int result;
                try {
                    request.writeInterfaceToken("jalrarix.sdk4.keymanager.IKeyManagerService");
                    request.writeString(text);
                    if (outBytes == null) {
                        request.writeInt(-1);
                    } else {
                        request.writeInt(outBytes.length);
                    }

                    if (outValues == null) {
                        request.writeInt(-1);
                    } else {
                        request.writeInt(outValues.length);
                    }

                    this.mRemote.transact(12, request, response, 0);
                    response.readException();
                    result = response.readInt();
                    response.readByteArray(outBytes);
                    response.readIntArray(outValues);
                } finally {
                    response.recycle();
                    request.recycle();
                }

                return result;
            }

            @Override
            public int getStatus() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();

                int result;
                try {
                    request.writeInterfaceToken("jalrarix.sdk4.keymanager.IKeyManagerService");
                    this.mRemote.transact(3, request, response, 0);
                    response.readException();
                    result = response.readInt();
                } finally {
                    response.recycle();
                    request.recycle();
                }

                return result;
            }

            @Override
            public String getVersion() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();

                String result;
                try {
                    request.writeInterfaceToken("jalrarix.sdk4.keymanager.IKeyManagerService");
                    this.mRemote.transact(7, request, response, 0);
                    response.readException();
                    // A null written by the stub comes back here as null.
                    result = response.readString();
                } finally {
                    response.recycle();
                    request.recycle();
                }

                return result;
            }

            @Override
            public int importKey(int firstValue, String text, int secondValue, byte[] firstBytes, byte[] secondBytes, int thirdValue, byte[] thirdBytes, boolean flag, int fourthValue) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();

                int result;
                try {
                    request.writeInterfaceToken("jalrarix.sdk4.keymanager.IKeyManagerService");
                    request.writeInt(firstValue);
                    request.writeString(text);
                    request.writeInt(secondValue);
                    request.writeByteArray(firstBytes);
                    request.writeByteArray(secondBytes);
                    request.writeInt(thirdValue);
                    request.writeByteArray(thirdBytes);
                    // Booleans travel as an int of 1 or 0, which the stub turns back into a
                    // boolean by comparing with 0.
                    request.writeInt(flag ? 1 : 0);
                    request.writeInt(fourthValue);
                    this.mRemote.transact(14, request, response, 0);
                    response.readException();
                    result = response.readInt();
                } finally {
                    response.recycle();
                    request.recycle();
                }

                return result;
            }

            @Override
            public void init(String text) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();

                try {
                    request.writeInterfaceToken("jalrarix.sdk4.keymanager.IKeyManagerService");
                    request.writeString(text);
                    this.mRemote.transact(1, request, response, 0);
                    // This is the only read on this reply, and it exists solely to surface an
                    // exception from the service.
                    response.readException();
                } finally {
                    response.recycle();
                    request.recycle();
                }

            }

            @Override
            public int loadKey(int value, String text) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();

                int result;
                try {
                    request.writeInterfaceToken("jalrarix.sdk4.keymanager.IKeyManagerService");
                    request.writeInt(value);
                    request.writeString(text);
                    this.mRemote.transact(8, request, response, 0);
                    response.readException();
                    result = response.readInt();
                } finally {
                    response.recycle();
                    request.recycle();
                }

                return result;
            }

            @Override
            public int selectKey(String text, int value) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();

                int result;
                try {
                    request.writeInterfaceToken("jalrarix.sdk4.keymanager.IKeyManagerService");
                    request.writeString(text);
                    request.writeInt(value);
                    this.mRemote.transact(6, request, response, 0);
                    response.readException();
                    result = response.readInt();
                } finally {
                    response.recycle();
                    request.recycle();
                }

                return result;
            }

            @Override
            public int updateKeyWithAlgorithm(int keyType, int algorithm, int encryptKeyType, byte[] certData, byte[] key, boolean isCheck, int checkValueLength, byte[] checkValue, String packageName, int option) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();

                int result;
                try {
                    request.writeInterfaceToken("jalrarix.sdk4.keymanager.IKeyManagerService");
                    request.writeInt(keyType);
                    request.writeInt(algorithm);
                    request.writeInt(encryptKeyType);
                    request.writeByteArray(certData);
                    request.writeByteArray(key);
                    request.writeInt(isCheck ? 1 : 0);
                    request.writeInt(checkValueLength);
                    request.writeByteArray(checkValue);
                    request.writeString(packageName);
                    request.writeInt(option);
                    this.mRemote.transact(4, request, response, 0);
                    response.readException();
                    result = response.readInt();
                } finally {
                    response.recycle();
                    request.recycle();
                }

                return result;
            }

            @Override
            public int storeKey(String text, int value, byte[] bytes) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();

                int result;
                try {
                    request.writeInterfaceToken("jalrarix.sdk4.keymanager.IKeyManagerService");
                    request.writeString(text);
                    request.writeInt(value);
                    request.writeByteArray(bytes);
                    this.mRemote.transact(11, request, response, 0);
                    response.readException();
                    result = response.readInt();
                } finally {
                    response.recycle();
                    request.recycle();
                }

                return result;
            }

            @Override
            public int transformBlock(int firstValue, int secondValue, int thirdValue, int fourthValue, int fifthValue, int sixthValue, byte[] firstBytes, int seventhValue, byte[] secondBytes, int eighthValue, int ninthValue, byte[] thirdBytes, int tenthValue, byte[] fourthBytes, byte[] outBytes, String text) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();

                int result;
                try {
                    request.writeInterfaceToken("jalrarix.sdk4.keymanager.IKeyManagerService");
                    request.writeInt(firstValue);
                    request.writeInt(secondValue);
                    request.writeInt(thirdValue);
                    request.writeInt(fourthValue);
                    request.writeInt(fifthValue);
                    request.writeInt(sixthValue);
                    request.writeByteArray(firstBytes);
                    request.writeInt(seventhValue);
                    request.writeByteArray(secondBytes);
                    request.writeInt(eighthValue);
                    request.writeInt(ninthValue);
                    request.writeByteArray(thirdBytes);
                    request.writeInt(tenthValue);
                    request.writeByteArray(fourthBytes);
                    if (outBytes == null) {
                        request.writeInt(-1);
                    } else {
                        request.writeInt(outBytes.length);
                    }

                    // The text is written after the buffer size because case 10 of onTransact
                    // reads the size before it reads the text.
                    request.writeString(text);
                    this.mRemote.transact(10, request, response, 0);
                    response.readException();
                    result = response.readInt();
                    // Only outBytes is refreshed from the reply. firstBytes through fourthBytes
                    // are inputs and are not read back.
                    response.readByteArray(outBytes);
                } finally {
                    response.recycle();
                    request.recycle();
                }

                return result;
            }

            @Override
            public int unwrapKey(int firstValue, int secondValue, byte[] firstBytes, byte[] secondBytes, boolean flag, int thirdValue, byte[] thirdBytes, String firstText, String secondText, int fourthValue) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();

                int result;
                try {
                    request.writeInterfaceToken("jalrarix.sdk4.keymanager.IKeyManagerService");
                    request.writeInt(firstValue);
                    request.writeInt(secondValue);
                    request.writeByteArray(firstBytes);
                    request.writeByteArray(secondBytes);
                    request.writeInt(flag ? 1 : 0);
                    request.writeInt(thirdValue);
                    request.writeByteArray(thirdBytes);
                    request.writeString(firstText);
                    request.writeString(secondText);
                    request.writeInt(fourthValue);
                    this.mRemote.transact(15, request, response, 0);
                    response.readException();
                    result = response.readInt();
                } finally {
                    response.recycle();
                    request.recycle();
                }

                return result;
            }

            @Override
            public int verifyData(int firstValue, int secondValue, int thirdValue, byte[] firstBytes, byte[] secondBytes, boolean flag, int fourthValue, byte[] thirdBytes, String firstText, String secondText, int fifthValue) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();

                int result;
                try {
                    request.writeInterfaceToken("jalrarix.sdk4.keymanager.IKeyManagerService");
                    request.writeInt(firstValue);
                    request.writeInt(secondValue);
                    request.writeInt(thirdValue);
                    request.writeByteArray(firstBytes);
                    request.writeByteArray(secondBytes);
                    request.writeInt(flag ? 1 : 0);
                    request.writeInt(fourthValue);
                    request.writeByteArray(thirdBytes);
                    request.writeString(firstText);
                    request.writeString(secondText);
                    request.writeInt(fifthValue);
                    this.mRemote.transact(16, request, response, 0);
                    response.readException();
                    result = response.readInt();
                } finally {
                    response.recycle();
                    request.recycle();
                }

                return result;
            }

            @Override
            public int wrapKey(int firstValue, int secondValue, byte[] firstBytes, byte[] secondBytes, boolean flag, int thirdValue, byte[] thirdBytes, String text, int fourthValue) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();

                int result;
                try {
                    request.writeInterfaceToken("jalrarix.sdk4.keymanager.IKeyManagerService");
                    request.writeInt(firstValue);
                    request.writeInt(secondValue);
                    request.writeByteArray(firstBytes);
                    request.writeByteArray(secondBytes);
                    request.writeInt(flag ? 1 : 0);
                    request.writeInt(thirdValue);
                    request.writeByteArray(thirdBytes);
                    request.writeString(text);
                    request.writeInt(fourthValue);
                    this.mRemote.transact(2, request, response, 0);
                    response.readException();
                    result = response.readInt();
                } finally {
                    response.recycle();
                    request.recycle();
                }

                return result;
            }
        }
    }
}
