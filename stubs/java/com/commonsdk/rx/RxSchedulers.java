// Stand-in for the common sdk schedulers.
package com.commonsdk.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxSchedulers {
    public static <T> Observable.Transformer<T, T> io_main() {
        return o -> o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
