package com.renrato.gosell.rx;

import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx helpers: calls run on the IO threads and answer on the main thread.
 */
public class RxFunctions {

    public static <T> SingleTransformer<T, T> applyIOSchedulersSingle() {
        return single -> single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
