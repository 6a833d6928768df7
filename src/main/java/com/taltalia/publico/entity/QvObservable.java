package com.taltalia.publico.entity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * Cancel handle returned by asynchronous SDK calls. stop() marks it stopped, disposes the running
 * subscription and runs the stop listener, each once.
 */
public class QvObservable {
    private volatile boolean isStop;
    private Disposable disposable;
    private Runnable stopListener;

    public void setDisposable(Disposable disposable) {
        synchronized (this) {
            if (!isStop) {
                this.disposable = disposable;
                return;
            }
        }
        // Stopped before the subscription arrived: it is cancelled at once.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void hold(Disposable disposable) {
        setDisposable(disposable);
    }

    public void setStopListener(Runnable stopListener) {
        synchronized (this) {
            if (!isStop) {
                this.stopListener = stopListener;
                return;
            }
        }
        if (stopListener != null) {
            stopListener.run();
        }
    }

    /**
     * Clearing or disposing the composite stops this observable.
     */
    public QvObservable attachCompositeDisposable(CompositeDisposable compositeDisposable) {
        compositeDisposable.add(Disposables.fromAction(this::stop));
        return this;
    }

    public boolean isStop() {
        return isStop;
    }

    public void stop() {
        Disposable d;
        Runnable l;
        synchronized (this) {
            if (isStop) {
                return;
            }
            isStop = true;
            d = disposable;
            l = stopListener;
            disposable = null;
            stopListener = null;
        }
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
        if (l != null) {
            l.run();
        }
    }
}
