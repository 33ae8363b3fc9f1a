/*
 * Shows the first-run guide as a ViewPager of full-screen images and reveals the start button only
 * on the last page. Tapping skip or start clears the show-welcome flag and routes to login or the
 * main page. WelcomeAdapter hands out image views built up front in initView and loads the
 * matching mResDatas resource into each one when it is instantiated, so the view list and the
 * resource array must keep the same length and order. Privacy consent is requested through AuthApi
 * on creation. showPrivacyGuideDialog builds a consent dialog whose agreement and policy links
 * open in TbsWebView.
 */
package com.garsavan.spap.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.commonutils.manager.ActivityManager;
import com.commonutils.utils.ToastUtil;
import com.commonutils.utils.glide.GlideUtil;
import com.solbevex.auth.api.AuthApi;
import com.garsavan.cubeware.ui.webview.tbs.TbsWebView;
import com.garsavan.spap.AppManager;
import com.garsavan.spap.R;
import com.garsavan.spap.data.sp.ConfigSP;
import com.garsavan.spap.data.sp.LoginSP;
import com.garsavan.spap.data.sp.UserSP;
import com.garsavan.spap.ui.login.LoginActivity;
import com.garsavan.spap.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends AppCompatActivity  implements View.OnClickListener{

    private WelcomeAdapter mAdapter;
    private TextView mGuideBtn;
    private TextView mJumpTv;
    private ViewPager mViewPager;
    private AlertDialog argumentDialog;

    /**
     * Drives both the page count, through the image list built in initView, and the last-page
     * check, so adding an entry here adds a page.
     */
    private static int[] mResDatas = {R.mipmap.guide1_bg, R.mipmap.guide2_bg, R.mipmap.guide3_bg};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        hideBottomUIMenu();
        initView();
        ActivityManager.getInstance().addActivity(this);
        //用户隐私协议
        AuthApi.INSTANCE.privacy(this, getString(R.string.app_name));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Skip and start share one path. Clearing the flag first means the next launch goes
            // through SplashActivity's ad instead of back here.
            case R.id.jumpTv:
            case R.id.guideBtn:
                ConfigSP.setIsShowWelcome(false);
                // An empty token goes straight to login; goToPage additionally needs
                // getLoginStatus to be true before it opens the main page.
                if (TextUtils.isEmpty(UserSP.getInstance().getToken())) {
                    LoginActivity.start(WelcomeActivity.this);
                    WelcomeActivity.this.finish();
                } else {
                    goToPage();
                }
                break;
        }
    }

    private void initView() {
        mViewPager = findViewById(R.id.guideViewPager);
        mGuideBtn = findViewById(R.id.guideBtn);
        mJumpTv = findViewById(R.id.jumpTv);
        // Starts hidden because the pager opens on page 0; onPageSelected shows it on the last
        // page.
        mGuideBtn.setVisibility(View.INVISIBLE);
        mJumpTv.setOnClickListener(this);
        mGuideBtn.setOnClickListener(this);
        List<ImageView> imageList = new ArrayList<>();
        // One LayoutParams instance is shared by every page. The images get no resource yet; that
        // happens in instantiateItem.
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        for (int i = 0; i < mResDatas.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(params);
            imageList.add(iv);
        }
        mAdapter = new WelcomeAdapter(imageList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With three images, positions 0 and 1 hide the button and position 2 shows it;
                // the length check covers an empty array.
                if (mGuideBtn != null && mResDatas.length > 0)
                    mGuideBtn.setVisibility(position == mResDatas.length - 1 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void goToPage() {
        String token = UserSP.getInstance().getToken();
        int nnStatus = LoginSP.getInstance().getnnStatus();
        // Unlike the SplashActivity version, a token alone is not enough: the stored login status
        // must also be true, otherwise login is shown.
        if (!TextUtils.isEmpty(token) && LoginSP.getInstance().getLoginStatus()) {
            if (nnStatus == 0) {
                MainActivity.start(WelcomeActivity.this, true);
            } else {
                // A token with a non-zero nnStatus clears user data, so login starts from empty
                // state.
                UserSP.getInstance().clear();
                LoginActivity.start(WelcomeActivity.this);
            }
        } else {
            LoginActivity.start(WelcomeActivity.this);
        }
        WelcomeActivity.this.finish();
    }

    /**
     * Static, so it keeps no reference to the activity. It reads the outer static mResDatas by
     * position, which must line up with mDatas.
     */
    public static class WelcomeAdapter extends PagerAdapter {

        private List<ImageView> mDatas;

        public WelcomeAdapter(List<ImageView> datas) {
            this.mDatas = datas;
        }

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same pre-built view is reused for its position. destroyItem removes it from the
            // container, so it can be added again when the page comes back into range.
            ImageView iv = mDatas.get(position);
            container.addView(iv);
            GlideUtil.loadGif(mResDatas[position], container.getContext(), iv, -1);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mDatas.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the view itself as the page key.
            return view == object;
        }
    }

    /**
     * 隐藏虚拟按键
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }


    private void showPrivacyGuideDialog() {
        // Returns early once the user has agreed, so the dialog only appears until agree_tv has
        // been tapped.
        if (ConfigSP.isUserAgreementAlert()) return;
        View argumentView = getLayoutInflater().inflate(R.layout.dialog_user_info_guide, null);
        argumentDialog = new AlertDialog.Builder(this).create();
        argumentDialog.setView(argumentView);
        // With back and outside taps disabled, the dialog only closes through agree or cancel.
        argumentDialog.setCancelable(false);
        argumentDialog.setCanceledOnTouchOutside(false);
        argumentDialog.getWindow().setDimAmount(0.4f);
        argumentDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView agree_tv = argumentView.findViewById(R.id.agree_tv);
        TextView tv_title = argumentView.findViewById(R.id.tv_title);
        TextView cancel_tv = argumentView.findViewById(R.id.cancel_tv);
        TextView content_tv = argumentView.findViewById(R.id.content_tv);
        tv_title.setText("个人信息保护指引");
        // LinkMovementMethod is what lets the ClickableSpan links respond to taps.
        content_tv.setMovementMethod(LinkMovementMethod.getInstance());
        String content = getString(R.string.user_privacy_guide);
        SpannableString spannableString = new SpannableString(content);
        // Each span covers 6 characters: the four-character title plus its two brackets.
        int start1 = content.indexOf("《用户协议》");
        UserTipsSpan mUserTipsSpan1 = new UserTipsSpan(AppManager.getAgreementUrl());
        spannableString.setSpan(mUserTipsSpan1, start1, start1 + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cube_primary)), start1, start1 + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        int start2 = content.indexOf("《隐私政策》");
        UserTipsSpan mUserTipsSpan2 = new UserTipsSpan(AppManager.getPersionalPolicyUrl());
        spannableString.setSpan(mUserTipsSpan2, start2, start2 + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cube_primary)), start2, start2 + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        content_tv.setText(spannableString);
        agree_tv.setOnClickListener(v -> {
            ConfigSP.setUserAgreementAlert(true);
            argumentDialog.dismiss();
        });
        cancel_tv.setOnClickListener(v -> {
            argumentDialog.dismiss();
            // Cancel hides the dialog and offers a choice. The first action reopens the dialog if
            // it is not already showing; the second ends the process with System.exit(0).
            ToastUtil.showCommonDialog("你需要同意《个人信息保护指引》，才能使用司派", "查看", "退出应用", null, (v1) -> {
                if (argumentDialog != null && !argumentDialog.isShowing()){
                    argumentDialog.show();
                }
            }, (v12) -> {
                System.exit(0);
            });
        });
        argumentDialog.show();
    }
    /**
     * Opens its URL in TbsWebView on tap, and removes the default underline so only the color span
     * marks the link.
     */
    private class UserTipsSpan extends ClickableSpan {

        private String mUrl;

        UserTipsSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View view) {
            TbsWebView.start(WelcomeActivity.this, mUrl);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
