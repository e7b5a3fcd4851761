/*
 * Connects to a remote pool service through Android service binding and hands out binders from it
 * by integer code. getInstance builds one instance whose constructor binds the service and blocks
 * on a latch until onServiceConnected stores the pool interface and counts down, or until the bind
 * is refused. The pool sits in a static field, so queryBinder works from any instance, including
 * subclasses built with the public constructor that never binds. When the remote process dies, the
 * death recipient drops the pool and binds again.
 */
package jalrarix.sdk4.libbasebinder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

import jalrarix.sdk4.ipc.BinderPool;

public class BaseBinder {

    private static final String TAG = "BaseBinder";

    /**
     * Assigned only inside getInstance; this is the instance whose connection and death recipient
     * are registered with the system.
     */
    private static BaseBinder mInstance;
    /**
     * Static and shared by every instance. It is null until the first connection arrives and again
     * after the remote binder dies, and getInstance and queryBinder both test it.
     */
    private static BinderPool mBinderPool = null;

    private CountDownLatch mCountDownLatch;
    public static final int BINDER_NONE = -1;

    protected boolean mBinderConnected = false;

    private Context mContext;

    //取ServiceConnection后执行onServiceConnection
    private ServiceConnection mBinderPoolConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e(TAG, "mBinderPoolConnection onServiceConnected start 1 --->>>");

            //将Service转化为接口
            mBinderPool = BinderPool.Stub.asInterface(service);

            Log.e(TAG, "mBinderPoolConnection onServiceConnected start 2 --->>>");

            try {
                Log.e(TAG, "mBinderPoolConnection onServiceConnected start 3 --->>>");

                //通过Binder.DeathRecipient实现,当该Binder死亡回回调binderDied方法
                mBinderPool.asBinder().linkToDeath(mBinderPoolDeathRecipient, 0);

                Log.e(TAG, "mBinderPoolConnection onServiceConnected start 4 --->>>");
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            //-1后为0,当同步锁为0,该线程的wait释放锁
            mCountDownLatch.countDown();
            mBinderConnected = true;
        }

        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private IBinder.DeathRecipient mBinderPoolDeathRecipient = new IBinder.DeathRecipient() {
        public void binderDied() {
            // Unlinks before clearing the reference, then rebinds. The rebind makes a new latch
            // and waits again on the thread that delivered this callback.
            mBinderPool.asBinder().unlinkToDeath(mBinderPoolDeathRecipient, 0);
            mBinderPool = null;
            connectBinderPoolService();
        }
    };


    /**
     * Binds nothing and leaves mContext null. Subclasses use it and rely on the static pool set up
     * through getInstance.
     */
    public BaseBinder() {

    }

    private BaseBinder(Context context) {
        mContext = context;
        mBinderPool = null;
        connectBinderPoolService();
    }

    /**
     * 建立Service与调用者的Binder通信
     *
     */
    private synchronized void connectBinderPoolService() {
        // A fresh latch for each attempt, so a rebind after binder death waits on its own count
        // rather than on one already at zero.
        mCountDownLatch = new CountDownLatch(1);

        Intent service = new Intent("jalrarix.sdk4.base.service.BinderPoolService");
        service.setPackage("jalrarix.sdk4.base");

        //第三个Context.BIND_AUTO_CREATE,意味着, 云云----》》onCreare/onStart--》》onBind ---->>>可以交互,
        //当Unbind---->onUnBind---Destory
        // A refused bind brings no callback, so nothing is waited for.
        if (!mContext.bindService(service, mBinderPoolConnection, Context.BIND_AUTO_CREATE))
            mCountDownLatch.countDown();
        Log.e(TAG, "mBinderPoolConnection connectBinderPoolService start 1 --->>>");
        try {
            Log.e(TAG, "mBinderPoolConnection connectBinderPoolService start 2 --->>>");
            // Blocks the caller until the connection callback or the refused-bind branch counts
            // down. An interrupt is only printed, and the method returns with the pool possibly
            // still null.
            mCountDownLatch.await();
            Log.e(TAG, "mBinderPoolConnection connectBinderPoolService start 3 --->>>");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回自身对象,
     *
     * @return  BaseBinder
     */
    static synchronized BaseBinder getInstance(Context context) {
        // A new instance is built only while mBinderPool is null. After that, the existing
        // instance is returned and the caller's context is ignored. Synchronized, so a caller
        // never sees the pool before the instance that connected it.
        if (mBinderPool == null) {
            //多任务线程锁
            synchronized (BaseBinder.class) {
                if (mBinderPool == null) {
                    mInstance = new BaseBinder(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 查询服务Binder
     *
     * @param binderCode
     * @return  IBinder
     */
    IBinder queryBinder(int binderCode) {
        // Stays null when no pool is connected or the remote call fails; the caller gets no other
        // sign of either case.
        IBinder binder = null;
        try {
            if (mBinderPool != null) {
                binder = mBinderPool.getBinder(binderCode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return binder;
    }
}
