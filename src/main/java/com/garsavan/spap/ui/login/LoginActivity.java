/*
 * Signs in from the login button: it checks the fields, shows the loading state and calls
 * LoginRepository. A reply whose code is not 200 only shows its desc. On 200, the token, spapID,
 * mobile and Cube user info go to UserSP, and nnStatus and the login flags go to LoginSP; only
 * then does MainActivity start and this screen finish. A failed call shows the error message.
 */
package com.garsavan.spap.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.commonsdk.rx.RxSchedulers;
import com.commonutils.utils.ToastUtil;
import com.garsavan.spap.R;
import com.garsavan.spap.base.BaseActivity;
import com.garsavan.spap.data.model.dbmodel.UserDBModel;
import com.garsavan.spap.data.repository.LoginRepository;
import com.garsavan.spap.data.sp.LoginSP;
import com.garsavan.spap.data.sp.UserSP;
import com.garsavan.spap.ui.main.MainActivity;

/**
 * Sign-in with mobile and password. On success the session is stored and main opens.
 */
public class LoginActivity extends BaseActivity<Object> {

    private EditText mMobileEt;
    private EditText mPasswordEt;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected Object createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mMobileEt = findViewById(R.id.mobile_et);
        mPasswordEt = findViewById(R.id.password_et);
        findViewById(R.id.login_btn).setOnClickListener(v -> login());
    }

    private void login() {
        // The mobile is trimmed, but the password is kept exactly as typed, spaces included.
        String mobile = mMobileEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString();
        // If either field is empty, a toast is shown and no request is sent.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入手机号和密码");
            return;
        }
        showLoading();
        LoginRepository.getInstance().login(mobile, password).compose(RxSchedulers.io_main()).subscribe(data -> {
            // hideLoading runs first in both handlers, so the loading state ends whatever the
            // reply.
            hideLoading();
            if (data.get("code").getAsInt() != 200) {
                ToastUtil.showToast(data.get("desc").getAsString());
                return;
            }
            UserSP.getInstance().setToken(data.get("token").getAsString());
            UserSP.getInstance().setSpapID(data.get("spapID").getAsLong());
            UserSP.getInstance().setMobile(mobile);
            UserSP.getInstance().setUserInfo(new UserDBModel(data.get("cube").getAsString(),
                    data.get("face").getAsString(), data.get("nickname").getAsString()));
            LoginSP.getInstance().setnnStatus(data.get("nnStatus").getAsInt());
            // The flags are written before MainActivity starts, so it sees the signed-in state.
            LoginSP.getInstance().setLoginStatus(true);
            LoginSP.getInstance().setFirstLogin(true);
            MainActivity.start(this, true);
            // Finishing removes the login screen from the back stack.
            finish();
        }, error -> {
            hideLoading();
            ToastUtil.showToast(error.getMessage());
        });
    }
}
