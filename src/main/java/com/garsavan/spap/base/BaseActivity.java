/*
 * Base for activities. onCreate sets the layout, registers with ActivityManager and
 * NetworkStateReceiver, and registers with EventBus when asked to. It then creates the presenter
 * and runs the three init hooks in order. onDestroy undoes each registration. Subclasses supply
 * the layout id and the presenter, and override the hooks they need.
 */
package com.garsavan.spap.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.commonsdk.rx.RxManager;
import com.commonutils.manager.ActivityManager;
import com.commonutils.receiver.NetworkStateReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sets the layout, creates the presenter, then runs initView, initData and initListener.
 */
public abstract class BaseActivity<P> extends AppCompatActivity implements NetworkStateReceiver.NetworkStateChangedListener {

    protected Context mContext;
    protected P mPresenter;
    protected RxManager mRxManager = new RxManager();
    protected Bundle mSavedInstanceState;
    private ProgressDialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mSavedInstanceState = savedInstanceState;
        // The layout is set before the presenter and the hooks, so initView can find its views.
        setContentView(getContentViewId());
        ActivityManager.getInstance().addActivity(this);
        NetworkStateReceiver.addListener(this);
        // Only subclasses that return true from isRegisterEventBus receive MessageEvents.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        mPresenter = createPresenter();
        initView();
        initData();
        initListener();
    }

    protected abstract int getContentViewId();

    protected abstract P createPresenter();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Runs on the main thread and unpacks the event, so subclasses override onMessageEvent with
     * its tag and value. For example, MailNotifyManager posts the unread mail count under
     * query_unread_email_count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventReceived(MessageEvent<?> event) {
        onMessageEvent(event.tag, event.value);
    }

    public <T> void onMessageEvent(String tag, T value) {
    }

    @Override
    public void onNetworkStateChanged(boolean connected) {
    }

    public void showLoading() {
        // One dialog is created lazily and reused by later calls.
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
        }
        mLoading.show();
    }

    public void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        // Clears the Rx subscriptions held in mRxManager so they do not outlive the activity.
        mRxManager.clear();
        // The check matches whatever registration onCreate made, so activities that never
        // registered skip the unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        NetworkStateReceiver.removeListener(this);
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** A tagged message on EventBus. */
    public static class MessageEvent<T> {
        public final String tag;
        public final T value;

        public MessageEvent(String tag, T value) {
            this.tag = tag;
            this.value = value;
        }
    }
}
