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
import com.garsavan.spap.base.BaseData;
import com.garsavan.spap.data.api.ApiFactory;
import com.garsavan.spap.data.api.ApiSubscriber;
import com.garsavan.spap.data.model.viewmodel.contact.PhoneContactViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Phone contacts to add as friends (type 1, registered users) or to invite by SMS (type 2).
 */
public class AddOrInviteDialogActivity extends BaseActivity<Object> {

    private List<PhoneContactViewModel> mContacts;

    public static void start(Context context, List<PhoneContactViewModel> list, int type) {
        Intent intent = new Intent(context, AddOrInviteDialogActivity.class);
        intent.putExtra("list", new ArrayList<>(list));
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_or_invite;
    }

    @Override
    protected Object createPresenter() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        mContacts = (List<PhoneContactViewModel>) getIntent().getSerializableExtra("list");
        StringBuilder text = new StringBuilder();
        for (PhoneContactViewModel p : mContacts) {
            text.append(p.name).append(' ').append(p.phones.get(0)).append('\n');
        }
        ((TextView) findViewById(R.id.contacts_tv)).setText(text);
        boolean add = getIntent().getIntExtra("type", 1) == 1;
        Button button = findViewById(R.id.action_btn);
        button.setText(add ? "添加好友" : "邀请");
        button.setOnClickListener(v -> {
            if (add) addFriends();
            else invite();
        });
    }

    private void addFriends() {
        List<String> uids = new ArrayList<>();
        for (PhoneContactViewModel p : mContacts) uids.add(p.uid);
        ApiFactory.getInstance().addFriends(Collections.<String, Object>singletonMap("uids", uids))
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<BaseData>(this) {
                    @Override
                    protected void _onNext(BaseData data) {
                        finish();
                    }

                    @Override
                    protected void _onError(String message, int code) {
                        ToastUtil.showToast(message);
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });
    }

    private void invite() {
        List<String> numbers = new ArrayList<>();
        for (PhoneContactViewModel p : mContacts) numbers.add(p.phones.get(0));
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + TextUtils.join(";", numbers)));
        sms.putExtra("sms_body", "我在用" + getString(R.string.app_name) + "，快来一起用吧！");
        startActivity(sms);
        finish();
    }
}
