/*
 * Supplies an RxJava transformer that subscribes the upstream on the io scheduler and delivers its
 * items on the Android main thread.
 */
package com.app.core.net;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io threads and hands its result to the main thread.
 */
public class ApiScheduler {

    public static <T> ObservableTransformer<T, T> bind(Object owner) {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
