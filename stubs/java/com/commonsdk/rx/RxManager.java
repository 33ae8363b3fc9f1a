// Stand-in for the common sdk RxManager.
package com.commonsdk.rx;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class RxManager {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void on(String tag, Action1<Object> action) {
        subscriptions.add(RxBus.getInstance().register(tag).observeOn(AndroidSchedulers.mainThread()).subscribe(action));
    }

    public void clear() {
        subscriptions.clear();
    }
}
