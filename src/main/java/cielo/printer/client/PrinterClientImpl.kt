/*
 * Lets an app send print jobs to a separate printer service through a bound Android service. bind
 * starts and binds the service, and on connection the binder is pushed into a BehaviorSubject.
 * Every print or counter request is a subscription on that subject, so a request made before the
 * connection waits until the service arrives, and one made afterwards runs at once from the
 * replayed value. All subscriptions share one CompositeDisposable that unbind disposes. Status
 * comes back through the registered PrinterServiceListener or through a per-call
 * PrinterOperationListener.
 */
package cielo.printer.client

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.os.IBinder

import cielo.printer.client.di.contract.PrinterClientContract
import cielo.printer.client.di.contract.PrinterClientContract.PrinterOperationListener
import cielo.printer.client.di.contract.PrinterClientContract.PrinterServiceListener
import cielo.printer.service.IPrinterCommunicationService
import cielo.printer.service.IPrinterCommunicationServiceCallback
import cielo.printer.service.IPrinterOperationCallback

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

class PrinterClientImpl @Inject constructor(val context: Context) :
    PrinterClientContract {

    /**
     * It is a var because a disconnect replaces it with a new empty subject; subscriptions made on
     * the old subject stay attached to the old one.
     */
    private var printerServiceSubject: BehaviorSubject<IPrinterCommunicationService> =
        BehaviorSubject.create()

    /**
     * Null until setPrinterListener is called, so events and errors arriving before then are
     * dropped by the safe calls.
     */
    private var printerListener: PrinterServiceListener? = null

    /**
     * Keeps each request's subscription until unbind. A disposed composite disposes anything added
     * later, so requests made after unbind are not left waiting for a connection.
     */
    private val compositeDisposable = CompositeDisposable()

    private var intent: Intent? = null

    init {
        prepareServiceIntent()
    }

    /**
     * bindService refuses service intents that name neither a package nor a component, so the
     * package is set alongside the action.
     */
    private fun prepareServiceIntent() {
        intent = Intent()
        intent?.setPackage("cielo.printer.manager")
        intent?.action = "PRINT"
    }

    override fun bind() {
        // Starting the service before binding keeps it running after unbind, because a started
        // service lives until it is stopped; BIND_AUTO_CREATE then creates it if needed and binds.
        context.startService(intent)
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun unbind() {
        // Android throws IllegalArgumentException here if this connection was never registered by
        // bind.
        context.unbindService(serviceConnection)
        compositeDisposable.dispose()
    }

    override fun printText(string: String) {
        // subscribeBy calls onNext synchronously when the subject already holds a service, so the
        // job is sent before this method returns. Otherwise it is sent when onServiceConnected
        // emits, on the main thread.
        val subscribe = printerServiceSubject.subscribeBy(onError = {
            printerListener?.onError(it)
        }, onNext = {
            it.printText(string)
        })

        compositeDisposable.add(subscribe)
    }

    override fun printText(string: Array<String>, style: Map<String, Int>) {
        val subscribe = printerServiceSubject.subscribeBy(onError = {
            printerListener?.onError(it)
        }, onNext = {
            it.printColumnsTextWithAttributes(string, style)
        })

        compositeDisposable.add(subscribe)
    }

    override fun printText(string: Array<String>, style: List<Map<String, Int>>) {
        val subscribe = printerServiceSubject.subscribeBy(onError = {
            printerListener?.onError(it)
        }, onNext = {
            it.printColumnsTextWithListAttributes(string, style)
        })

        compositeDisposable.add(subscribe)
    }

    override fun printText(string: String, style: Map<String, Int>) {
        val subscribe = printerServiceSubject.subscribeBy(onError = {
            printerListener?.onError(it)
        }, onNext = {
            it.printTextWithAttributes(string, style)
        })

        compositeDisposable.add(subscribe)
    }

    override fun printBitmap(bitmap: Bitmap) {
        val subscribe = printerServiceSubject.subscribeBy(onError = {
            printerListener?.onError(it)
        }, onNext = {
            it.printBitmap(bitmap)
        })

        compositeDisposable.add(subscribe)
    }

    override fun printBitmap(bitmap: Bitmap, style: Map<String, Int>) {
        val subscribe = printerServiceSubject.subscribeBy(onError = {
            printerListener?.onError(it)
        }, onNext = {
            it.printBitmapWithAttributes(bitmap, style)
        })

        compositeDisposable.add(subscribe)
    }

    override fun printQrCode(text: String, align: Int, size: Int) {
        val subscribe = printerServiceSubject.subscribeBy(onError = {
            printerListener?.onError(it)
        }, onNext = {
            it.printQRCode(text, align, size)
        })

        compositeDisposable.add(subscribe)
    }

    override fun printBarCode(text: String, align: Int, width: Int, height: Int, showContent: Boolean) {
        val subscribe = printerServiceSubject.subscribeBy(onError = {
            printerListener?.onError(it)
        }, onNext = {
            it.printBarCode(text, align, width, height, showContent)
        })

        compositeDisposable.add(subscribe)
    }

    override fun setPrinterListener(printerListener: PrinterServiceListener) {
        this.printerListener = printerListener
    }

    private fun setCallback() {
        val subscribe = printerServiceSubject.subscribeBy(onError = {
            printerListener?.onError(it)
        }, onNext = {
            it.setCallback(serviceCallback)
        })

        compositeDisposable.add(subscribe)
    }

    /**
     * The parameter shadows the field, so subject errors go to the service listener through
     * this.printerListener, while the outcome goes to the operation listener.
     */
    override fun restartCounterLinesPrinted(printerListener: PrinterOperationListener) {
        val subscribe = printerServiceSubject.subscribeBy(onError = {
            this.printerListener?.onError(it)
        }, onNext = {
            it.restartCounterLinesPrinted(prepareOperationListener(printerListener))
        })

        compositeDisposable.add(subscribe)
    }

    override fun getCounterLinesPrinted(printerListener: PrinterOperationListener) {
        val subscribe = printerServiceSubject.subscribeBy(onError = {
            this.printerListener?.onError(it)
        }, onNext = {
            it.getCounterLinesPrinted(prepareOperationListener(printerListener))
        })

        compositeDisposable.add(subscribe)
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            // A fresh subject holds requests made after a disconnect until the system reconnects
            // the service.
            printerServiceSubject = BehaviorSubject.create()
        }

        // asInterface returns null for a null binder; then nothing is emitted, and the setCallback
        // subscription below waits like any other request.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val printerService =
                IPrinterCommunicationService.Stub.asInterface(service)

            if (printerService != null) {
                printerServiceSubject.onNext(printerService)
            }

            // Runs on every connection because a reconnect brings a new subject and a new service
            // instance, and the callback must be registered with that instance again.
            setCallback()
        }
    }

    private val serviceCallback = object : IPrinterCommunicationServiceCallback.Stub() {
        override fun onSuccess() {
            printerListener?.onSuccess()
        }

        // The error code is dropped. Only the message reaches the listener, wrapped in a plain
        // Exception whose message may be null.
        override fun onError(code: Int, msg: String?) {
            printerListener?.onError(Exception(msg))
        }

        override fun onWithoutPaper() {
            printerListener?.onWithoutPaper()
        }
    }

    /**
     * A fresh stub is built for each call, so each counter request reports to its own listener; as
     * in serviceCallback, the error code is discarded.
     */
    private fun prepareOperationListener(printerListener: PrinterOperationListener): IPrinterOperationCallback.Stub =
        object : IPrinterOperationCallback.Stub() {
            override fun onSuccess() {
                printerListener.onSuccess()
            }

            override fun onError(code: Int, msg: String?) {
                printerListener.onError(Exception(msg))
            }

            override fun onResult(result: Long) {
                printerListener.onResult(result)
            }
        }
}
