/*
 * Base for chained asynchronous ad tasks. A subclass does its work in run on a worker thread,
 * posts results to the main thread through onAsyncResult, and decides in doNext how to start
 * mNext. The T parameter lets listen and with return the subclass type for chaining. Extras given
 * to with land in the inherited map.
 */
package com.tz.sdk.core.loader;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.tz.sdk.core.ad.ADExtras;

import java.util.HashMap;

/**
 * 异步任务
 * <p>
 * run() does the work on a worker thread; results reach the listener on the main thread through
 * onAsyncResult. A worker given to next() is the one doNext hands on to.
 */
public abstract class BaseWorker<T extends BaseWorker, L extends IADLoaderListener> extends ADExtras implements Runnable {

    /**
     * Bound to the main looper when the class loads, so posted results always run on the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected L mIADLoaderListener;
    protected BaseWorker mNext;

    public T listen(L listener) {
        mIADLoaderListener = listener;
        // Unchecked cast, correct only when T is the subclass itself.
        return (T) this;
    }

    @NonNull
    @Override
    public T with(@NonNull HashMap extras) {
        super.with(extras);
        return (T) this;
    }

    /**
     * Chains another worker after this one and returns this one, the first of the chain.
     */
    public BaseWorker next(BaseWorker worker) {
        mNext = worker;
        return this;
    }

    /**
     * Posts the result to the main thread; with goOn true, doNext runs after it there.
     */
    public void onAsyncResult(final Runnable result, final boolean goOn) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                result.run();
                // Runs after the result callback, so the next worker never starts before this
                // one's results have been delivered.
                if (goOn) {
                    doNext();
                }
            }
        });
    }

    public abstract void doNext();
}
