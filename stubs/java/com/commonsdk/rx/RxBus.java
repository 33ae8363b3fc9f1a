// Stand-in for the common sdk RxBus.
package com.commonsdk.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Subject<Object[], Object[]> bus = new SerializedSubject<>(PublishSubject.<Object[]>create());

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(String tag, Object value) {
        bus.onNext(new Object[]{tag, value});
    }

    public <T> Observable<T> register(String tag) {
        return bus.filter(e -> tag.equals(e[0])).map(e -> (T) e[1]);
    }
}
