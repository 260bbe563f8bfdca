/*
 * Runnable wrapper that calls a Callable at most once and routes its value to onSuccess or its
 * throwable to onError, recording progress in the volatile state field.
 */
package app.bridge;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

/**
 * 某个任务的抽象描述类
 */
public abstract class CallableTask<V> implements Runnable {

    // 0: not started, 1: running, 2: succeeded, 3: failed
    public volatile int state;
    public Callable<V> callable;

    public CallableTask(@NonNull Callable<V> callable) {
        if (callable == null){
            throw new NullPointerException("callable should not null");
        }
        this.callable = callable;
        this.state = 0;
    }

    public abstract void onSuccess(V v);

    public abstract void onError(Throwable e);

    @Override
    public void run() {
        // Only a task still in state 0 runs; any later run call returns at once.
        if ( state != 0){
            return;
        }
        state = 1;
        try {
            V v = callable.call();
            onSuccess(v);
            state = 2;
        }catch (Throwable throwable){
            onError(throwable);
            state = 3;
        }
    }
}
