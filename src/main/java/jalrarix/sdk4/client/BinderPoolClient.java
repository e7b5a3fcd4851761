/*
 * Keeps one process-wide connection to the remote binder pool service and hands out the binders it
 * serves by integer code. getInstance builds a client whose constructor binds to the service and
 * blocks in connect until onServiceConnected stores the pool in the static binderPool and counts
 * the latch down. The death recipient linked in that callback clears binderPool and binds again.
 * getBinder asks whatever pool is current and returns null while none is held.
 */
package jalrarix.sdk4.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

import jalrarix.sdk4.keymanager.IBinderPool;

public class BinderPoolClient {
    private Context context;
    /**
     * Static, so every instance, including subclasses built with the public constructor, reads the
     * pool connected by the singleton; getInstance treats null as not connected.
     */
    private static IBinderPool binderPool = null;
    private static BinderPoolClient instance;
    private CountDownLatch connectedLatch;
    protected boolean connected = false;// 标记 service是否已经连接上
    private ServiceConnection connection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("BaseBinder", "mBinderPoolConnection onServiceConnected start 1 --->>>");
            binderPool = IBinderPool.Stub.asInterface(service);
            Log.e("BaseBinder", "mBinderPoolConnection onServiceConnected start 2 --->>>");
            try {
                Log.e("BaseBinder", "mBinderPoolConnection onServiceConnected start 3 --->>>");
                // Linking here lets binderDied start a reconnect; if linking throws, the pool is
                // still kept and the wait below is still released.
                binderPool.asBinder().linkToDeath(deathRecipient, 0);
                Log.e("BaseBinder", "mBinderPoolConnection onServiceConnected start 4 --->>>");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            connectedLatch.countDown();
            connected = true;
        }
    };

    /**
     * Binds nothing and leaves context null; subclasses use it and rely on getInstance for the
     * connection.
     */
    public BinderPoolClient() {
    }

    private BinderPoolClient(Context context) {
        this.context = context;
        binderPool = null;
        connect();
    }

    /**
     * A new instance is built whenever binderPool is null, including after the service has died,
     * and building one binds and blocks until connected. Synchronized, so a caller never sees the
     * pool before the instance that connected it.
     */
    static synchronized BinderPoolClient getInstance(Context context) {
        if (binderPool == null) {
            synchronized (BinderPoolClient.class) {
                if (binderPool == null) {
                    instance = new BinderPoolClient(context);
                }
            }
        }
        // If the bind was refused, binderPool is still null, so the next call builds and binds
        // again.
        return instance;
    }

    private synchronized void connect() {
        // A fresh latch for each call, so a reconnect after death waits anew instead of passing a
        // latch that is already at zero.
        connectedLatch = new CountDownLatch(1);
        Intent intent = new Intent("jalrarix.sdk4.keymanager.service.BinderPoolService");
        intent.setPackage("jalrarix.sdk4.keymanager");
        // A refused bind brings no callback, so nothing is waited for.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
            connectedLatch.countDown();
        Log.e("BaseBinder", "mBinderPoolConnection connectBinderPoolService start 1 --->>>");

        try {
            Log.e("BaseBinder", "mBinderPoolConnection connectBinderPoolService start 2 --->>>");
            // Waits without a timeout; on interrupt the stack trace is printed and connect returns
            // with binderPool possibly still null.
            connectedLatch.await();
            Log.e("BaseBinder", "mBinderPoolConnection connectBinderPoolService start 3 --->>>");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            // 这里重新绑定远程Service
            binderPool.asBinder().unlinkToDeath(deathRecipient, 0);
            binderPool = null;// 这里实际上做了重连的操作
            connect();
        }
    };

    /**
     * Returns null when no pool is held or the remote call throws, so callers get null rather than
     * an exception.
     */
    IBinder getBinder(int binderCode) {
        IBinder binder = null;
        if (binderPool != null) {
            try {
                binder = binderPool.getBinder(binderCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return binder;
    }

}
