// Stand-in for the common sdk subscriber that only needs onNext.
package com.commonsdk.rx.subscriber;

import com.commonutils.utils.log.LogUtil;

import rx.Subscriber;

public abstract class OnNextSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("subscriber: " + e);
    }
}
