// Stand-in for the common sdk subscriber that ignores results: errors are logged.
package com.commonsdk.rx.subscriber;

import com.commonutils.utils.log.LogUtil;

import rx.Subscriber;

public class OnNoneSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("OnNoneSubscriber", "" + e);
    }

    @Override
    public void onNext(T t) {
    }
}
