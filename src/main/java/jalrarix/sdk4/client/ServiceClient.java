package jalrarix.sdk4.client;

import android.content.Context;
import android.os.Binder;
import android.os.RemoteException;

import jalrarix.sdk4.keymanager.KeyManagerService;

/**
 * Key manager client built on the shared binder pool; every call is forwarded to the interface
 * that the pool hands out for code -1.
 */
public class ServiceClient extends BinderPoolClient {

    private KeyManagerService service;
    private String packageName = "";
    private Context context2;

    public ServiceClient(Context context) {
        // The no-argument super constructor binds nothing. getInstance is what binds and fills the
        // static pool that getBinder reads below.
        super();
        context2 = context;
        BinderPoolClient.getInstance(context);
        service = KeyManagerService.Stub.asInterface(getBinder(-1));
        // Outside a binder transaction getCallingUid returns this process's own uid, so this
        // normally resolves to the app's own package name.
        packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
        try {
            register(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite its name, this only asks the service for its key count; it does not bind anything.
     */
    public int connect() throws RemoteException {
        return service.getKeyCount();
    }

    public int execute(int type, int index, int mode, byte[] data, byte[] extra, boolean flag, int length, byte[] output, String name, int option) throws RemoteException {
        return service.signData(type, index, mode, data, extra, flag, length, output, name, option);
    }

    public int sendCommand(String name, int value) throws RemoteException {
        return service.selectKey(name, value);
    }

    public int sendCommandWithData(String name, int index, int mode, byte[] output, int[] outputLen) throws RemoteException {
        return service.exportKey(name, index, mode, output, outputLen);
    }

    public int sendCommandWithPayload(String name, int index, byte[] payload) throws RemoteException {
        return service.storeKey(name, index, payload);
    }

    public int sendPayload(String name, byte[] payload, int[] result) throws RemoteException {
        return service.getKeyInfo(name, payload, result);
    }

    /**
     * If binding failed, service is null and this throws NullPointerException rather than
     * RemoteException.
     */
    public void register(String packageName) throws RemoteException {
        service.init(packageName);
    }

    // 仅允许类型 8、9、25，其余返回 -98
    public int executeChecked(int type, int index, int mode, byte[] data, byte[] extra, boolean flag, int length, byte[] output,
                              String name, int option) throws RemoteException {
        // For example, type 8 is forwarded to signData, while type 10 returns -98 without any
        // remote call.
        if (type == 8 || type == 9 || type == 25)
            return service.signData(type, index, mode, data, extra, flag, length, output, name, option);
        else
            return -98;
    }

    public int queryPackage(String packageName) throws RemoteException {
        return service.checkKey(packageName);
    }

}
