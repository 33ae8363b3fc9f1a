package com.garsavan.spap.mail.manager;

import com.commonsdk.rx.RxBus;
import com.garsavan.spap.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

// After each mail sync: tells Main the unread INBOX count.
public class MailNotifyManager {

    private static final MailNotifyManager INSTANCE = new MailNotifyManager();
    private Subscription mSubscription;

    public static MailNotifyManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        if (mSubscription == null) {
            mSubscription = RxBus.getInstance().register("event_refresh_mail_more_list").subscribe(o -> EventBus.getDefault()
                    .post(new BaseActivity.MessageEvent<>("query_unread_email_count", MailManager.getInstance().getUnreadCount())));
        }
    }
}
