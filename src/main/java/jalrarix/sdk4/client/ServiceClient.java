/*
 * Client for the key manager service obtained from the shared binder pool under code -1. The
 * constructor first makes sure the pool singleton is connected, then wraps the pooled binder and
 * registers the caller's package name through init. Every other public method forwards its
 * arguments to that service unchanged, except that updateKeyWithAlgorithmBr filters key types
 * first.
 */
package jalrarix.sdk4.client;

import android.content.Context;
import android.os.Binder;
import android.os.RemoteException;

import jalrarix.sdk4.keymanager.KeyManagerService;

public class ServiceClient extends BinderPoolClient {

    private KeyManagerService service;
    private String packageName = "";
    private Context context;

    public ServiceClient(Context context) {
        super();
        this.context = context;
        // Called only for its side effect: it connects the static pool that getBinder below reads,
        // blocking until bound.
        BinderPoolClient.getInstance(context);
        service = KeyManagerService.Stub.asInterface(getBinder(-1));
        // Outside an incoming binder call getCallingUid returns this process's own uid, so this
        // resolves the app's own package name.
        packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
        try {
            // A failed registration is only printed, so construction still completes.
            register(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getKeyCount() throws RemoteException {
        // Like every forwarder here, this dereferences service, which is usable only if the pool
        // handed out a binder for code -1 during construction.
        return service.getKeyCount();
    }

    public int updateKeyWithAlgorithm(int keyType, int algorithm, int encryptKeyType, byte[] certData, byte[] key, boolean isCheck, int checkValueLength, byte[] checkValue, String packageName, int option) throws RemoteException {
        return service.updateKeyWithAlgorithm(keyType, algorithm, encryptKeyType, certData, key, isCheck, checkValueLength, checkValue, packageName, option);
    }

    public int selectKey(String name, int value) throws RemoteException {
        return service.selectKey(name, value);
    }

    public int exportKey(String name, int index, int mode, byte[] output, int[] outputLen) throws RemoteException {
        return service.exportKey(name, index, mode, output, outputLen);
    }

    public int storeKey(String name, int index, byte[] payload) throws RemoteException {
        return service.storeKey(name, index, payload);
    }

    public int getKeyInfo(String name, byte[] payload, int[] result) throws RemoteException {
        return service.getKeyInfo(name, payload, result);
    }

    public void register(String packageName) throws RemoteException {
        service.init(packageName);
    }

    // 仅允许类型 8、9、25，其余返回 -98
    public int updateKeyWithAlgorithmBr(int keyType, int algorithm, int encryptKeyType, byte[] certData, byte[] key, boolean isCheck, int checkValueLength, byte[] checkValue,
                              String packageName, int option) throws RemoteException {
        // For example, key type 8 is forwarded to updateKeyWithAlgorithm, while type 10 returns -98
        // without any remote call.
        if (keyType == 8 || keyType == 9 || keyType == 25)
            return service.updateKeyWithAlgorithm(keyType, algorithm, encryptKeyType, certData, key, isCheck, checkValueLength, checkValue, packageName, option);
        else
            return -98;
    }

    public int checkKey(String packageName) throws RemoteException {
        return service.checkKey(packageName);
    }

}
