/*
 * Shows the stored mobile and, when the button is tapped, sends it to the one-key verify call.
 * Success needs both the answer code and mobileVerifyInfo.mobileVerifyStatus to be 200. Then 2 is
 * written under UserSP's verify key in the default preferences (not the sync ones), and the screen
 * closes. Any other answer toasts its desc and a failed call toasts its message, leaving the
 * screen open for another try.
 */
package com.garsavan.spap.ui.login;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.commonsdk.rx.RxSchedulers;
import com.commonutils.utils.ToastUtil;
import com.garsavan.spap.R;
import com.garsavan.spap.base.BaseActivity;
import com.garsavan.spap.data.api.ApiFactory;
import com.garsavan.spap.data.sp.UserSP;

import java.util.Collections;

// Verifies the signed-in user's mobile and caches the verified state (2) that Main reads.
public class OneKeyActivity extends BaseActivity<Object> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, OneKeyActivity.class));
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
    protected void initView() {
        // The mobile is read once here; the click sends this value even if the stored mobile
        // changes later.
        String mobile = UserSP.getInstance().getMobile();
        ((TextView) findViewById(R.id.text_tv)).setText(mobile);
        Button button = findViewById(R.id.action_btn);
        button.setText("一键认证");
        button.setOnClickListener(v -> ApiFactory.getInstance().oneKeyVerify(Collections.singletonMap("mobile", mobile))
                .compose(RxSchedulers.io_main())
                .subscribe(data -> {
                    if (data.code == 200 && data.mobileVerifyInfo.mobileVerifyStatus == 200) {
                        SPUtils.getInstance().put(UserSP.getInstance().getVerifyKey(), 2);
                        finish();
                    } else {
                        ToastUtil.showToast(data.desc);
                    }
                }, error -> ToastUtil.showToast(error.getMessage())));
    }
}
