/*
 * Decides where the app goes at launch. On first run the user is sent to WelcomeActivity.
 * Otherwise a splash ad is shown, and once it closes or fails the user is routed to LoginActivity
 * or MainActivity based on the stored token and nnStatus. A task that is only brought back to the
 * front finishes at once instead of showing the splash again.
 */
package com.garsavan.spap.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.commonutils.utils.log.LogUtil;
import com.solbevex.ad.AdHelper;
import com.solbevex.ad.Listener;
import com.garsavan.spap.R;
import com.garsavan.spap.data.sp.ConfigSP;
import com.garsavan.spap.data.sp.LoginSP;
import com.garsavan.spap.data.sp.UserSP;
import com.garsavan.spap.ui.login.LoginActivity;
import com.garsavan.spap.ui.main.MainActivity;
import com.garsavan.spap.utils.StatisticsUtil;

import java.util.List;

public class SplashActivity extends AppCompatActivity {

    FrameLayout mSplashContainer;
    String TAG = "SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 已启动过的任务被带到前台时直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        StatisticsUtil.initStat(getApplicationContext());
        hideBottomUIMenu();
        initData();
    }

    private void initData() {
        // Both branches end in navigation. The splash layout is only inflated when the welcome
        // pages are skipped, so mSplashContainer stays null on the welcome path.
        if (ConfigSP.getIsShowWelcome()) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        } else {
            setContentView(R.layout.activity_splash);
            mSplashContainer = findViewById(R.id.splash_container);
            loadSplashAd();
        }
    }

    /**
     * Routes by stored state: a non-empty token with nnStatus 0 opens MainActivity; a token with
     * any other nnStatus clears user data and opens login; no token opens login. For example,
     * token present and nnStatus 1 leads to UserSP.clear() and then LoginActivity.
     */
    private void goToPage() {
        String token = UserSP.getInstance().getToken();
        int nnStatus = LoginSP.getInstance().getnnStatus();
        long spapID = UserSP.getInstance().getSpapID();
        // Only a positive ID triggers the invite code lookup; zero or negative IDs skip it.
        if (spapID > 0) {
            LoginSP.getInstance().getInviteCode(spapID + "");
        }
        if (!TextUtils.isEmpty(token)) {
            if (nnStatus == 0) {
                MainActivity.start(SplashActivity.this, true);
            } else {
                UserSP.getInstance().clear();
                LoginActivity.start(SplashActivity.this);
            }
        } else {
            LoginActivity.start(SplashActivity.this);
        }
        SplashActivity.this.finish();
    }

    /**
     * 隐藏虚拟按键
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }


    private void loadSplashAd() {
        AdHelper.showSplash(this, mSplashContainer, "splash", new Listener() {
            @Override
            public void onLoaded(List<?> data) {

            }

            @Override
            public void onLoaded() {

            }

            @Override
            public void onClicked() {
                LogUtil.d(TAG, "ad onClicked");
            }

            @Override
            public void onClosed() {
                LogUtil.d(TAG, "ad onClosed");
                // An empty token goes straight to login here, so from this callback goToPage only
                // receives a non-empty token, though it checks again.
                if (TextUtils.isEmpty(UserSP.getInstance().getToken())) {
                    LoginActivity.start(SplashActivity.this);
                    SplashActivity.this.finish();
                }else {
                    goToPage();
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.e(TAG, "code" + code + msg);
                // An ad failure is handled the same way as a close, so a failed ad still leads on
                // to login or the main page.
                if (TextUtils.isEmpty(UserSP.getInstance().getToken())) {
                    LoginActivity.start(SplashActivity.this);
                    SplashActivity.this.finish();
                }else {
                    goToPage();
                }
            }

            @Override
            public void onExposed() {
                LogUtil.d(TAG, "ad onExposed");
            }

            @Override
            public void onRequest() {
            }

            @Override
            public void onRewardVerify(boolean verify) {
            }

            @Override
            public void onVideoCached() {

            }
        });
    }
}
