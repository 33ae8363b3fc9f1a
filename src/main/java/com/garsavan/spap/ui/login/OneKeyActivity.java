package com.garsavan.spap.ui.login;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.commonsdk.rx.RxSchedulers;
import com.commonutils.utils.ToastUtil;
import com.garsavan.spap.R;
import com.garsavan.spap.base.BaseActivity;
import com.garsavan.spap.data.api.ApiFactory;
import com.garsavan.spap.data.api.ApiSubscriber;
import com.garsavan.spap.data.model.response.VerifyStatusData;
import com.garsavan.spap.data.sp.UserSP;

import java.util.Collections;

/**
 * Verifies the signed-in user's mobile with the server and caches the verified state.
 */
public class OneKeyActivity extends BaseActivity<Object> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, OneKeyActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_one_key;
    }

    @Override
    protected Object createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.mobile_tv)).setText(UserSP.getInstance().getMobile());
        findViewById(R.id.one_key_btn).setOnClickListener(v -> verify());
    }

    private void verify() {
        ApiFactory.getInstance().oneKeyVerify(Collections.<String, Object>singletonMap("mobile", UserSP.getInstance().getMobile()))
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<VerifyStatusData>(this) {
                    @Override
                    protected void _onNext(VerifyStatusData data) {
                        if (data.mobileVerifyInfo.mobileVerifyStatus == 200) {
                            // The cached state that MainActivity.redPackageTips reads: 2 = verified.
                            SPUtils.getInstance().put(UserSP.getInstance().getVerifyKey(), 2);
                            finish();
                        } else {
                            ToastUtil.showToast(data.desc);
                        }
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
}
