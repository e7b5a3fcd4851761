/*
 * Runs an interactive library transaction on a worker thread and reports each step to an
 * ICliSiTefListener on the Android main thread. processoIterativo with 10000 starts the worker,
 * which loops on continuaFuncaoSiTefInterativo. On each 10000 result, if a listener is set, it
 * posts onData and waits until continueTransaction or abortTransaction releases it. At the end it
 * posts onTransactionResult and clears processoI, whose Thread object is also the monitor the
 * worker waits on.
 */
package br.com.jaldazo.sitef.android.modules;

import android.os.Handler;
import android.os.Looper;

import br.com.jaldazo.sitef.android.CliSiTefI;
import br.com.jaldazo.sitef.android.ICliSiTefListener;

public class FuncoesInternas {

    private CliSiTefI clisitefi;
    private ICliSiTefListener listener;
    private int continueStatus = 0;
    private int result = 0;
    /**
     * False marks a pending abort, which the worker forwards on its next pass before setting this
     * back to true.
     */
    private boolean rodando = false;
    private boolean espera = true;
    /**
     * Holds the _verificaStatus of the last 10000 call and is passed as the first argument of
     * every onData and onTransactionResult callback.
     */
    private int currentStage = 0;

    private Thread processoI = null;

    public FuncoesInternas(CliSiTefI clisitefi, ICliSiTefListener listener) {
        this.clisitefi = clisitefi;
        this.listener = listener;
        rodando = false;
        espera = false;
        continueStatus = 0;
    }

    /**
     * Set the listener for {@link ICliSiTefListener} callbacks.
     * @param listener
     */
    public void setListener(ICliSiTefListener listener) {
        this.listener  = listener;
    }

    /**
     * Get the current {@link ICliSiTefListener} callback.
     * @return instance of {@link ICliSiTefListener}
     */
    public ICliSiTefListener getListener() {
        return this.listener;
    }

    /**
     * Only 10000 as _continuaNavegacao starts a worker. In either case _continuaNavegacao is
     * returned at once, without waiting for the transaction.
     */
    public synchronized int processoIterativo(final int _verificaStatus, final int _continuaNavegacao) {
        if (_continuaNavegacao == 10000) {
            currentStage = _verificaStatus;
            processoI = new Thread() {
                // Waits on the worker's own Thread object, which continueTransaction and
                // abortTransaction lock through processoI. The loop re-checks espera after a
                // spurious wakeup.
                private void esperaFimColeta() throws InterruptedException {
                    synchronized (this) {
                        while(espera) {
                            this.wait();
                        }
                    }
                }

                @Override
                public void run() {
                    try {
                        continueStatus = 0;
                        rodando = true;
                        do {
                            if (!rodando) {
                                rodando = true;
                                clisitefi.setContinuaNavegacao(continueStatus);
                            }
                            result = clisitefi.continuaFuncaoSiTefInterativo();
                            if (result == 10000 && listener != null) {
                                // Raised before posting, so a reply that reaches
                                // continueTransaction before esperaFimColeta runs is not
                                // overwritten afterwards and leave the worker waiting for good.
                                espera = true;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                       // These getters run on the main thread when the post
                                       // executes, and the buffer is turned into bytes with the
                                       // platform default charset.
                                       listener.onData(currentStage, clisitefi.getProximoComando(), clisitefi.getTipoCampo(),
                                               clisitefi.getTamanhoMinimo(), clisitefi.getTamanhoMaximo(),
                                               clisitefi.getBuffer().getBytes());
                                    }
                                });
                                esperaFimColeta();
                            }
                        }
                        while(result == 10000);
                    } catch (Exception e) {
                        // A failed library call or an interrupted wait ends the transaction with -1.
                        result = -1;
                    }
                    if (listener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onTransactionResult(currentStage, result);
                            }
                        });
                    }
                    // Clearing processoI makes continueTransaction and abortTransaction return -1
                    // until another 10000 call starts a new worker. A newer worker's reference is
                    // kept, and the lock keeps it from clearing between their check and their use.
                    synchronized (FuncoesInternas.this) {
                        if (processoI == this) processoI = null;
                    }
                }
            };
            processoI.start();
        } else {
            // Any other value is reported at once on the calling thread with the stored
            // currentStage, and no worker starts.
            if (listener != null) {
                listener.onTransactionResult(currentStage, _continuaNavegacao);
            }
        }
        return _continuaNavegacao;
    }

    /**
     * Continue the interactive transaction.
     * @param buffer string containing the data to be processed.
     * @return 0 on success, -1 in case of error.
     */
    public synchronized int continueTransaction(String buffer) {
        int result = 0;
        if (processoI != null) {
            // The reply buffer and navigation value 0 are set before the worker is released, so
            // its next library call sees them.
            clisitefi.setBuffer(buffer);
            clisitefi.setContinuaNavegacao(0);
            synchronized (processoI) {
                espera = false;
                processoI.notifyAll();
            }
        } else {
            result = -1;
        }
        return result;
    }

    /**
     * Abort the interactive transaction.
     * @return: 0 on success, -1 in case of error.
     */
    public synchronized int abortTransaction(int status) {
        int result = 0;
        if (processoI != null) {
            // The abort is only recorded here. The worker sends status on its next loop pass, and
            // that pass happens only when the last library result was 10000.
            rodando = false;
            continueStatus = status;
            synchronized (processoI) {
                espera = false;
                processoI.notifyAll();
            }
        } else {
            result = -1;
        }
        return result;
    }
}
