/*
 * Subscriber base that sorts Retrofit answers into three outcomes. Server errors and thrown errors
 * both reach _onError with a message and a code, successes reach _onNext, and completion reaches
 * _onCompleted.
 */
package com.garsavan.spap.data.api;

import android.content.Context;

import com.garsavan.spap.base.BaseData;
import com.google.gson.JsonObject;

import rx.Subscriber;

/**
 * Hands a successful answer to _onNext and a failed call or an answer whose code is not 200 to
 * _onError.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    protected Context mContext;

    public ApiSubscriber(Context context) {
        mContext = context;
    }

    @Override
    public void onNext(T t) {
        // Answer types other than BaseData and JsonObject skip the code check and go straight to
        // _onNext.
        if (t instanceof BaseData && ((BaseData) t).code != 200) {
            _onError(((BaseData) t).desc, ((BaseData) t).code);
        } else if (t instanceof JsonObject && ((JsonObject) t).get("code").getAsInt() != 200) {
            _onError(((JsonObject) t).get("desc").getAsString(), ((JsonObject) t).get("code").getAsInt());
        } else {
            _onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // -1 marks a call that threw, such as a lost connection, as opposed to a code the server
        // sent.
        _onError(e.getMessage(), -1);
    }

    @Override
    public void onCompleted() {
        _onCompleted();
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message, int code);

    protected abstract void _onCompleted();
}
