/*
 * Lists each received contact as its name and first number, under one button. For type 1, which is
 * also the default when the extra is missing, the button posts the contacts' uids to addFriends
 * and closes only on code 200. For any other type, it opens an SMS composer to all the first
 * numbers, with a fixed body that includes the app name, and closes at once.
 */
package com.garsavan.spap.ui.main.addorinvite;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.commonsdk.rx.RxSchedulers;
import com.commonutils.utils.ToastUtil;
import com.garsavan.spap.R;
import com.garsavan.spap.base.BaseActivity;
import com.garsavan.spap.data.api.ApiFactory;
import com.garsavan.spap.data.model.viewmodel.contact.PhoneContactViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Phone contacts to add as friends (type 1, registered users) or to invite by SMS (type 2).
public class AddOrInviteDialogActivity extends BaseActivity<Object> {

    public static void start(Context context, List<PhoneContactViewModel> list, int type) {
        // The list is copied into an ArrayList so it can go in the intent as a Serializable;
        // initView casts it back.
        context.startActivity(new Intent(context, AddOrInviteDialogActivity.class)
                .putExtra("list", new ArrayList<>(list)).putExtra("type", type));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_text_action;
    }

    @Override
    protected Object createPresenter() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        boolean add = getIntent().getIntExtra("type", 1) == 1;
        StringBuilder text = new StringBuilder();
        List<String> targets = new ArrayList<>();
        for (PhoneContactViewModel p : (List<PhoneContactViewModel>) getIntent().getSerializableExtra("list")) {
            text.append(p.name).append(' ').append(p.phones.get(0)).append('\n');
            // targets follow the same order as the contacts shown in the text.
            targets.add(add ? p.uid : p.phones.get(0));
        }
        ((TextView) findViewById(R.id.text_tv)).setText(text);
        Button button = findViewById(R.id.action_btn);
        button.setText(add ? "添加好友" : "邀请");
        button.setOnClickListener(v -> {
            if (add) {
                ApiFactory.getInstance().addFriends(Collections.singletonMap("uids", targets))
                        .compose(RxSchedulers.io_main())
                        .subscribe(data -> {
                            if (data.code == 200) {
                                finish();
                            } else {
                                ToastUtil.showToast(data.desc);
                            }
                        }, error -> ToastUtil.showToast(error.getMessage()));
            } else {
                // The numbers are joined with semicolons into one smsto address; for example, A
                // and B give smsto:A;B.
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + TextUtils.join(";", targets)));
                startActivity(sms.putExtra("sms_body", "我在用" + getString(R.string.app_name) + "，快来一起用吧！"));
                // The screen closes as soon as the composer starts, whether or not the message is
                // sent.
                finish();
            }
        });
    }
}
