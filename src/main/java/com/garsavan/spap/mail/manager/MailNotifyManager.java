/*
 * Listens on RxBus for the mail list refresh event. On each event it reads the unread INBOX count
 * from MailManager, posts it on EventBus under query_unread_email_count, and shows a notification
 * when the count has risen since the last event. Nothing happens until start has been called.
 */
package com.garsavan.spap.mail.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.commonsdk.rx.RxBus;
import com.garsavan.cubeware.utils.SDKVersionUtils;
import com.garsavan.spap.application.SpapApplication;
import com.garsavan.spap.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

// After each mail sync: tells Main the unread INBOX count, and notifies when it grew.
public class MailNotifyManager {

    private static final MailNotifyManager INSTANCE = new MailNotifyManager();
    private Subscription mSubscription;
    private int mUnreadCount;

    public static MailNotifyManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        // Repeated start calls keep the first subscription.
        if (mSubscription == null) {
            mSubscription = RxBus.getInstance().register("event_refresh_mail_more_list").subscribe(o -> {
                int count = MailManager.getInstance().getUnreadCount();
                EventBus.getDefault().post(new BaseActivity.MessageEvent<>("query_unread_email_count", count));
                // mUnreadCount starts at 0, so the first event with any unread mail notifies. For
                // example, 3 then 5 notifies with 5, while 5 then 4 only stores 4.
                if (count > mUnreadCount) {
                    notifyUnread(count);
                }
                mUnreadCount = count;
            });
        }
    }

    private void notifyUnread(int count) {
        Context context = SpapApplication.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android O on and are needed there before posting.
        if (SDKVersionUtils.isAndroidOModeStart()) {
            manager.createNotificationChannel(new NotificationChannel("mail", "邮件", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 2 makes each notification replace the previous one.
        manager.notify(2, new NotificationCompat.Builder(context, "mail").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle("新邮件").setContentText("未读邮件 " + count + " 封").build());
    }
}
