// Stand-in for the common sdk subscriber that ignores results.
package com.commonsdk.rx.subscriber;

public class OnNoneSubscriber<T> extends OnNextSubscriber<T> {
    @Override
    public void onNext(T t) {
    }
}
