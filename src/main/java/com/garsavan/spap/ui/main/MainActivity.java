/*
 * Hosts the app's home screen: a five-slot bottom tab bar whose slots show message, news,
 * contacts-or-discover and personal fragments, with the centre slot opening the task page.
 * Creation starts background sync services, opens a chat when launched from a notification, and
 * wires badge updates coming from the presenter, the RxManager event bus and the unread-count
 * listener. Each return to the foreground refreshes badges, checks for a changed user agreement,
 * uploads logs and runs the verification, fraud-warning and daily red-packet prompt chain. Version
 * checks lead to an update dialog, an APK download with progress, and an MD5-checked install.
 * Logging out clears local state and exits the whole app.
 */
package com.garsavan.spap.ui.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.commonsdk.rx.RxPermissionUtil;
import com.commonsdk.rx.RxSchedulers;
import com.commonsdk.rx.subscriber.OnNextSubscriber;
import com.commonsdk.rx.subscriber.OnNoneSubscriber;
import com.commonutils.manager.ActivityManager;
import com.commonutils.receiver.NetworkStateReceiver;
import com.commonutils.utils.AppUtil;
import com.commonutils.utils.ClickUtil;
import com.commonutils.utils.EmptyUtil;
import com.commonutils.utils.FileUtil;
import com.commonutils.utils.LogIMUtils;
import com.commonutils.utils.MD5Util;
import com.commonutils.utils.TimeUtil;
import com.commonutils.utils.ToastUtil;
import com.commonutils.utils.VersionUtil;
import com.commonutils.utils.log.LogUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.solbevex.ad.AdHelper;
import com.solbevex.ad.data.AdType;
import com.solbevex.model.User;
import com.solbevex.news.BaiduNewsFragment;
import com.solbevex.news.api.NewsApi;
import com.solbevex.news.api.NewsListener;
import com.solbevex.task.TaskFragment;
import com.solbevex.task.api.TaskApi;
import com.solbevex.task.api.TaskListener;
import com.garsavan.cubeware.CubeUI;
import com.garsavan.cubeware.data.model.CubeUser;
import com.garsavan.cubeware.data.repository.CubeUserRepository;
import com.garsavan.cubeware.manager.RecentShowingSessionCache;
import com.garsavan.cubeware.manager.UnReadMessageManager;
import com.garsavan.cubeware.ui.chat.panel.input.emoticon.manager.StickerManager;
import com.garsavan.cubeware.ui.recent.listener.UnreadMessageCountListener;
import com.garsavan.cubeware.ui.webview.tbs.TbsWebView;
import com.garsavan.cubeware.utils.CubeSpUtil;
import com.garsavan.spap.AppManager;
import com.garsavan.spap.R;
import com.garsavan.spap.application.SpapApplication;
import com.garsavan.spap.base.BaseActivity;
import com.garsavan.spap.base.BaseData;
import com.garsavan.spap.data.api.ApiFactory;
import com.garsavan.spap.data.api.ApiSubscriber;
import com.garsavan.spap.data.model.dbmodel.UserDBModel;
import com.garsavan.spap.data.model.response.AppVersionData;
import com.garsavan.spap.data.model.response.ArgumentUpdate;
import com.garsavan.spap.data.model.response.AutoLookData;
import com.garsavan.spap.data.model.response.License;
import com.garsavan.spap.data.model.response.RefreshTokenData;
import com.garsavan.spap.data.model.response.RegisterUsers;
import com.garsavan.spap.data.model.response.VerifyStatusData;
import com.garsavan.spap.data.model.viewmodel.FileInfo;
import com.garsavan.spap.data.model.viewmodel.contact.PhoneContactViewModel;
import com.garsavan.spap.data.repository.LoginRepository;
import com.garsavan.spap.data.sp.AppletSp;
import com.garsavan.spap.data.sp.ConfigSP;
import com.garsavan.spap.data.sp.LoginSP;
import com.garsavan.spap.data.sp.MailSP;
import com.garsavan.spap.data.sp.UserSP;
import com.garsavan.spap.mail.manager.MailNotifyManager;
import com.garsavan.spap.mail.service.SyncMailDataService;
import com.garsavan.spap.mail.service.SyncMailGroupDataService;
import com.garsavan.spap.manager.AppletManager;
import com.garsavan.spap.manager.FTSBusinessEngineManager;
import com.garsavan.spap.manager.FTSTempMetaBusinessManager;
import com.garsavan.spap.manager.LoginManager;
import com.garsavan.spap.service.AppService;
import com.garsavan.spap.service.FTSTempService;
import com.garsavan.spap.sync.SyncDataTask;
import com.garsavan.spap.ui.contact.main.ContactFragment;
import com.garsavan.spap.ui.find.DiscoverFragment;
import com.garsavan.spap.ui.login.OneKeyActivity;
import com.garsavan.spap.ui.main.addorinvite.AddOrInviteDialogActivity;
import com.garsavan.spap.ui.main.auto.AutoRun;
import com.garsavan.spap.ui.main.extend.ExtendPopWindowManager;
import com.garsavan.spap.ui.message.chat.group.GroupChatCustomization;
import com.garsavan.spap.ui.message.chat.p2p.P2PChatCustomization;
import com.garsavan.spap.ui.message.recent.RecentFragment;
import com.garsavan.spap.ui.mine.MineFragment;
import com.garsavan.spap.ui.mine.setting.gesturepsd.DefaultPatternSettingActivity;
import com.garsavan.spap.utils.DownloadUtil;
import com.garsavan.spap.utils.PhoneContactsUtil;
import com.garsavan.spap.utils.StatisticsUtil;
import com.garsavan.spap.widget.tabbar.NavigateTabBar;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View,
        ExtendPopWindowManager.OnDismissListener, UnreadMessageCountListener,
        NetworkStateReceiver.NetworkStateChangedListener, TaskListener, NewsListener {

    private View topView;

    /**
     * Tab titles; the same strings are also passed as fragment tags when each fragment is first
     * added to the container.
     */
    private static final String MAIN_PAGE_NEWS = "看看";
    private static final String MAIN_PAGE_TASK = "福利";
    private static final String MAIN_PAGE_MESSAGE = "消息";
    private static final String MAIN_PAGE_CONTACTS = "联系人";
    private static final String MAIN_PAGE_DISCOVER = "发现";
    private static final String MAIN_PAGE_MINE = "我的";
    /**
     * Fragments are created lazily on first tab selection and kept for reuse, so switching tabs
     * only hides and shows them.
     */
    private FragmentManager mFragmentManager;
    private ContactFragment mContactMainFragment;//联系人
    private DiscoverFragment mDiscoverFragment;//发现
    private BaiduNewsFragment mNewsMainFragment;//新闻
    private MineFragment mPersonalFragment;
    private TaskFragment mTaskFragment;

    /**
     * The popup whose dismissal calls onDismiss and which the back key closes before anything
     * else.
     */
    private ExtendPopWindowManager mPopWindowManager;
    private RecentFragment mRecentFragment;
    private NavigateTabBar mNavigateTabBar;

    public static AlertDialog dialog;

    /**
     * Read by connectToCubeEngine: only when "automatic" is true does a token refresh also rebuild
     * the chat user and log in again.
     */
    public static void start(Context context, boolean automatic) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("automatic", automatic);
        context.startActivity(intent);
    }

    /**
     * Also sets "automatic", so the chat login path runs, and "isfromNickname", which makes
     * onCreate request phone contacts.
     */
    public static void startFromNickname(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("automatic", true);
        intent.putExtra("isfromNickname", true);
        context.startActivity(intent);
    }

    /**
     * The "news" flag is read by toNews(Intent), which jumps to the news tab during onCreate or
     * onNewIntent.
     */
    public static void start(Context context, boolean automatic, boolean news) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("automatic", automatic);
        intent.putExtra("news", news);
        context.startActivity(intent);
    }

    /**
     * Decides what slot 3 holds. It is read once in initData to pick the icon and title, and again
     * on every tab click to pick the fragment, so it must be settled before initData runs.
     */
    boolean isContact = false;
    private long lastClickTimeStamp = 0L;
    public boolean isForceSync = true;
    /**
     * One-shot flags: only the first guide shown on the discover or mine tab waits 300 ms; later
     * ones appear at once.
     */
    private boolean isDiscoverGuide = true;
    private boolean isMineGuide = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Runs before any other setup so that a notification launch opens the chat screen at once.
        fromNotifacation();
        //初始化Emoji表情数据
        if (CubeSpUtil.getCubeUser() != null) {
            CubeUI.getInstance().createCubeEmojiCollect(CubeSpUtil.getCubeUser().getCubeId());
            StickerManager stickerManager = StickerManager.getInstance(mContext);
            stickerManager.clearData();
            stickerManager.init();
        }
        AppService.start(this);
        MailNotifyManager.getInstance().start();
        //启动邮件分组相关数据同步服务
        SyncMailGroupDataService.start(this);
        // 同步组织架构相关数据到 FTS 中
        FTSTempService.start(this, "sync_group_info", "");
        //计算服务器时间差
        TimeUtil.calculateOffsetTime();
        //数据源到连续型分词数据
        FTSTempMetaBusinessManager.getInstance().synSpapDataToTempMeta();
        //定时开启分词引擎服务将连续型分词数据变为非连续型分词数据
        FTSBusinessEngineManager.getInstance().synTempMetasToFTSDatabase();
        //定时删除分词临时数据
        FTSTempMetaBusinessManager.getInstance().timingDeleteFTSTempMeta();

        AppletManager.getInstance().syncMyAppletList();
        //计算启动时间
        LogIMUtils.logIM("elapsed-time", " - > Application Start");

        // When the login came through the gesture path, the gesture-password reset screen is
        // opened over this one.
        checkGusture();
        if (getIntent().getBooleanExtra("isfromNickname", false)) {
            mPresenter.requestContact(this);
        }

        RxPermissionUtil.requestStoragePermissionInMain(this).subscribe();

        // Registers this activity as a task and news listener. onTaskAuth, onNewsClick and the
        // error callbacks arrive through these, and onDestroy removes both registrations.
        TaskApi.INSTANCE.add(this);
        NewsApi.INSTANCE.add(this);

        // Handles the "news" extra of the launching intent; onNewIntent does the same for later
        // intents.
        toNews(getIntent());
        autoLook();
    }

    /**
     * Opens a chat only when both "sender" and "displayName" are non-empty. The customization
     * object is installed on CubeUI before the chat starts, so the chat screen uses the matching
     * group or one-to-one behaviour. Group launches also sync that group's details. Because it
     * reads getIntent(), onNewIntent must call setIntent first.
     */
    private void fromNotifacation() {
        String sender = getIntent().getStringExtra("sender");
        String displayName = getIntent().getStringExtra("displayName");
        boolean isGroup = getIntent().getBooleanExtra("isGroup", false);
        if (!TextUtils.isEmpty(sender) && !TextUtils.isEmpty(displayName)) {
            if (isGroup) {
                CubeUI.getInstance().setGroupChatCustomization(new GroupChatCustomization());
                CubeUI.getInstance().startGroupChat(this, sender, displayName, -1);
                SyncDataTask.syncGroupDetail(sender);
            } else {
                CubeUI.getInstance().setP2PChatCustomization(new P2PChatCustomization());
                CubeUI.getInstance().startP2PChat(this, sender, displayName, -1);
            }
        }
    }

    private void checkGusture() {
        if (LoginSP.getInstance().isFromGesture()) {
            DefaultPatternSettingActivity.startAction(this, "重置手势密码");
        }
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this, this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        topView = findViewById(R.id.top_bar);
        mFragmentManager = getSupportFragmentManager();
        mNavigateTabBar = findViewById(R.id.navigate_tabbar);
    }

    @Override
    public void onDismiss() {
        //弹框消失
        switch (mCurrentIndex) {
            case 0:
                mRecentFragment.showGuidePop();
                break;
            case 3:
                if (mDiscoverFragment != null) {
                    mDiscoverFragment.showGuidePop();
                    mDiscoverFragment.showNewsGuidePop();
                }

                break;
            case 4:
                mPersonalFragment.showGuidePop();
                break;
        }
    }

    /**
     * Set only on first activation. While true, selecting the message, discover or mine tab
     * re-shows that tab's guide.
     */
    private boolean isGuide = false;

    @Override
    protected void initData() {
        super.initData();
        mPopWindowManager = new ExtendPopWindowManager(mContext, this);
        // State is restored before the tabs are added. The tab indexes 0 to 4 below are what
        // holder.tabIndex, setRedNum and setRedIMg refer to.
        mNavigateTabBar.onRestoreInstanceState(mSavedInstanceState);
        mNavigateTabBar.addTab(new NavigateTabBar.TabParam(R.drawable.ic_tab_message_befor, R.drawable.ic_tab_message_down, MAIN_PAGE_MESSAGE, 0));//消息
        mNavigateTabBar.addTab(new NavigateTabBar.TabParam(R.drawable.ic_tab_news_befor, R.drawable.ic_tab_news_down, MAIN_PAGE_NEWS, 1));//看看
        // Centre slot: it has no title and the same drawable for both states, because selecting it
        // opens the task page instead of a fragment.
        mNavigateTabBar.addTab(new NavigateTabBar.TabParam(R.drawable.ic_tab_spap, R.drawable.ic_tab_spap, null, 2));//扩展栏
        mNavigateTabBar.addTab(new NavigateTabBar.TabParam(isContact ? R.drawable.ic_tab_contacts_befor : R.drawable.ic_tab_find_befor, isContact ? R.drawable.ic_tab_contacts_down : R.drawable.ic_tab_find_down, isContact ? MAIN_PAGE_CONTACTS : MAIN_PAGE_DISCOVER, 3));//联系人/发现
        mNavigateTabBar.addTab(new NavigateTabBar.TabParam(R.drawable.ic_tab_mine_befor, R.drawable.ic_tab_mine_down, MAIN_PAGE_MINE, 4));//我的
        // 默认消息
        mRecentFragment = RecentFragment.newInstance();
        // The message tab is the default. selectFragment adds it with its title as tag, and
        // mCurrentIndex is set to match so onDismiss targets the right guide.
        selectFragment(mRecentFragment, MAIN_PAGE_MESSAGE);
        setStatistics();
        mCurrentIndex = 0;
        //首次激活时显示消息界面浮动引导层
        if (UserSP.getInstance().getActivationTime() <= 0) {
            isGuide = true;
            ConfigSP.setInitRecentGuide(true);
            ConfigSP.setInitDiscoverGuide(true);
            ConfigSP.setInitMainGuide(true);
            ConfigSP.setInitMineGuide(true);
            ConfigSP.setInitScheduleGuide(true);
            // Fragment commits run asynchronously, so the guide is posted 300 ms later to give the
            // message fragment time to attach before its popup shows.
            mNavigateTabBar.postDelayed(() -> mRecentFragment.showGuidePop(), 300);

            UserSP.getInstance().setActivationTime(System.currentTimeMillis());
        }
        ConfigSP.setInitNewsGuide(true);
        // First-login-only work: load the no-disturb list, paint the message badge from the
        // current count, reset the mail-account flag and start a full mail sync. The flag is
        // cleared first, so this runs once.
        if (LoginSP.getInstance().isFirstLogin()) {
            LoginSP.getInstance().setFirstLogin(false);
            mPresenter.getNoDisturbingList();
            setUnreadMessageCount(UnReadMessageManager.getInstance().getUnReadCount(), false);
            MailSP.getInstance().setsynIsMailAccount(false);
            SyncMailDataService.start(SpapApplication.getContext(), true);
        }

        //邮件和日程合并
        mPresenter.queryUnreadEmailAndSchedule();
        // Both the presenter result and these bus events drive the red mark on tab 3, which shows
        // the combined unread mail and schedule count.
        mRxManager.on("reflash_email_list", o -> {
            //刷新邮件列表
            mPresenter.queryUnreadEmailAndSchedule();
        });

        mRxManager.on("del_mail_num", (o) -> {
            //清除邮件角标
            mNavigateTabBar.cancelRedIMg(3);
        });

        long lastmillis = ConfigSP.getNewVersionAppTime();
        // 距上次检查超过8小时才重新检查新版本
        if (lastmillis == 0 || System.currentTimeMillis() - lastmillis > 1000 * 60 * 60 * 8) {
            mPresenter.getNewVersion();
        }

        SyncDataTask.syncServiceNumber();
    }

    @Override
    public void refreshToken(RefreshTokenData data) {
        mPresenter.getNoDisturbingList();
        //重新连接引擎
        connectToCubeEngine();
        setUnreadMessageCount(UnReadMessageManager.getInstance().getUnReadCount(), false);
    }

    @Override
    public void queryUnreadEmailAndScheduleSuccess(int total) {
        // A total of 0 removes the tab 3 mark; any other total is shown as the count, for example
        // 7 unread mails plus schedules shows 7.
        if (total == 0) {
            mNavigateTabBar.cancelRedIMg(3);
        } else {
            mNavigateTabBar.setRedIMg(3, total);
        }
    }

    @Override
    public void queryUnreadEmailError() {
        mNavigateTabBar.cancelRedIMg(3);
    }

    /**
     * 设置未读消息数
     *
     * @param unreadCount 未读消息总数
     */
    @Override
    public void setUnreadMessageCount(int unreadCount, boolean unreadCountChange) {
        if (unreadCount == 0) {
            mNavigateTabBar.cancelRedNumt(0);
        } else {
            mNavigateTabBar.setRedNum(0, unreadCount);
        }
    }


    @Override
    public <T> void onMessageEvent(String tag, T value) {
        switch (tag) {
            case "query_unread_email_count":
                //查询未读邮件数量完成
                int count = (Integer) value;
                mNavigateTabBar.setRedIMg(3, count);
                break;
            case "sync_contact_info":
                // 同步联系人信息
                LogUtil.d("contact_guide", "查询司派联系人");
                // Clearing the old phone-contact list before requesting again keeps stale entries
                // from being matched in servesMobileSuccess.
                if (!phoneContactViewModels.isEmpty()) {
                    phoneContactViewModels.clear();
                }
                mPresenter.requestContact(this);
                break;
        }
    }


    /**
     * Only acts for launches flagged "automatic". It rebuilds the chat user from the stored
     * profile, with the nickname passed for two fields, and saves it. With a stored license token
     * it marks first sync done and logs in directly; otherwise LoginManager fetches a license for
     * that user.
     */
    private void connectToCubeEngine() {
        //是否需要连接引擎
        boolean bAutomatic = getIntent().getBooleanExtra("automatic", false);
        if (bAutomatic) {
            UserDBModel db = UserSP.getInstance().getUserInfo();
            License license = UserSP.getInstance().getLicense();
            CubeUser user = new CubeUser(db.getCube(), db.getFace(), db.getNickname(), db.getNickname());
            CubeUserRepository.getInstance().addOrUpdateUser(user).subscribe(new OnNoneSubscriber());
            if (license != null && !TextUtils.isEmpty(license.token)) {
                CubeSpUtil.setFirstSync(CubeSpUtil.getCubeUser().getCubeId(), false);
                CubeUI.getInstance().loginCube(user, license.token);
            } else {
                LoginManager.getInstance().getLicense(db.getCube(), db.getFace(), db.getNickname());
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Paired with removeUnreadMessageCountListener in onDestroy.
        CubeUI.getInstance().addUnreadMessageCountListener(this);

        mNavigateTabBar.setTabSelectListener(new NavigateTabBar.OnTabSelectedListener() {
            // Every selection first hides all guide popups and AutoRun tips, so a guide from the
            // previous tab never stays over the new one. AutoRun is then told the new index.
            @Override
            public void onTabSelected(NavigateTabBar.ViewHolder holder) {
                //切换时隐藏引导层
                if (mRecentFragment != null) {
                    mRecentFragment.hideGuidePop();
                }
                if (mDiscoverFragment != null) {
                    mDiscoverFragment.hideGuidePop();
                    mDiscoverFragment.hideNewsGuidePop();
                }
                if (mPersonalFragment != null) {
                    mPersonalFragment.hideGuidePop();
                }
                AutoRun.getInstance().hideTips();
                AutoRun.getInstance().local(holder.tabIndex);
                switch (holder.tabIndex) {
                    case 0:
                        // 消息
                        StatisticsUtil.onEvent(MainActivity.this, "A_C_MESSAGE", "6消息聊天页-导航入口");
                        if (mRecentFragment == null) {
                            mRecentFragment = RecentFragment.newInstance();
                        }
                        SyncDataTask.syncServiceNumber();
                        selectFragment(mRecentFragment, MAIN_PAGE_MESSAGE);
                        //双击滚动列表到顶端
                        if (NavigateTabBar.ViewHolder.lastTabIndex == holder.tabIndex && ClickUtil.isDoubleClick()) {
                            mRecentFragment.smoothScrollToPosition();
                        }
                        NavigateTabBar.ViewHolder.lastTabIndex = holder.tabIndex;
                        if (isGuide) {
                            mRecentFragment.showGuidePop();
                        }
                        mCurrentIndex = 0;
                        break;
                    case 1:
                        // 看看
                        StatisticsUtil.onEvent(MainActivity.this, "A_C_Discover_entrance", "43发现页-导航入口");
                        if (mNewsMainFragment == null) {
                            mNewsMainFragment = BaiduNewsFragment.newInstance("北京市", false);
                        }
                        selectFragment(mNewsMainFragment, MAIN_PAGE_NEWS);
                        NavigateTabBar.ViewHolder.lastTabIndex = holder.tabIndex;
                        mCurrentIndex = 1;
                        break;
                    // The centre slot opens the task page only. It leaves mCurrentIndex,
                    // lastTabIndex and the shown fragment unchanged, so the previous tab stays
                    // active underneath.
                    case 2:
                        //打开任务页
                        StatisticsUtil.onEvent(MainActivity.this, "A_C_+MENU", "导航+入口");
                        TaskApi.INSTANCE.open("");
                        break;
                    case 3:
                        StatisticsUtil.onEvent(MainActivity.this, "A_C_CONTACTS_MENU", "联系人页-导航入口");
                        // Contacts mode refreshes friend categories, groups and service numbers
                        // before showing the contact fragment; discover mode shows its guide
                        // instead.
                        if (isContact) {
                            if (mContactMainFragment == null) {
                                mContactMainFragment = new ContactFragment();
                            }
                            SyncDataTask.syncFriendCategoryList();
                            SyncDataTask.syncGroupList();
                            SyncDataTask.syncServiceNumber();
                            selectFragment(mContactMainFragment, MAIN_PAGE_CONTACTS);
                            NavigateTabBar.ViewHolder.lastTabIndex = holder.tabIndex;
                            mCurrentIndex = 3;
                        } else {
                            if (mDiscoverFragment == null) {
                                mDiscoverFragment = new DiscoverFragment();
                            }
                            selectFragment(mDiscoverFragment, MAIN_PAGE_DISCOVER);
                            NavigateTabBar.ViewHolder.lastTabIndex = holder.tabIndex;
                            mCurrentIndex = 3;
                            if (isGuide) {
                                if (isDiscoverGuide) {
                                    mNavigateTabBar.postDelayed(() -> mDiscoverFragment.showGuidePop(), 300);
                                    isDiscoverGuide = false;
                                } else {
                                    mDiscoverFragment.showGuidePop();
                                }
                            }
                            // The news guide call is wrapped so any exception it throws cannot
                            // break tab switching.
                            try {
                                mDiscoverFragment.showNewsGuidePop();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 4:
                        // Counted before the tab switch, so every tap on "mine", including repeat
                        // taps, feeds the hidden auto-run trigger.
                        showAuto();
                        StatisticsUtil.onEvent(MainActivity.this, "A_C_Navigation_entrance", "84我的页-导航入口");
                        if (mPersonalFragment == null) {
                            mPersonalFragment = MineFragment.newFragment(mContext);
                        }
                        selectFragment(mPersonalFragment, MAIN_PAGE_MINE);
                        NavigateTabBar.ViewHolder.lastTabIndex = holder.tabIndex;
                        if (isGuide) {
                            if (isMineGuide) {
                                mNavigateTabBar.postDelayed(() -> mPersonalFragment.showGuidePop(), 300);
                                isMineGuide = false;
                            } else {
                                mPersonalFragment.showGuidePop();
                            }
                        }
                        mCurrentIndex = 4;
                        break;
                }
            }
        });

    }

    // 2秒内连续点击"我的"时触发自动运行
    private void showAuto() {
        // The 2000 ms window runs from the first tap, because autoTime is only reset in the else
        // branch. From a fresh start: tap 1 sets the count to 0, taps 2 to 6 raise it to 5, and
        // tap 7 finds 5, starts AutoRun, resets and leaves the count at 1. A tap after the window
        // starts over.
        if (System.currentTimeMillis() - autoTime < 2000) {
            if (autoClick == 5) {
                AutoRun.getInstance().auto(this);
            }
            if (autoClick >= 5) {
                autoClick = 0;
            }
            autoClick++;
        } else {
            autoClick = 0;
            autoTime = System.currentTimeMillis();
        }
    }

    private long autoTime = 0;
    private int autoClick = 0;

    private void setStatistics() {
        StatisticsUtil.onEvent(this, "A_C_MESSAGE", "消息页面");
        StatisticsUtil.setStartCount("1");
    }

    private Fragment mCurrentFragment;
    private int mCurrentIndex;

    /**
     * Adds the fragment to main_container under its tag the first time, hides the previous
     * fragment and shows the new one, so each fragment keeps its state. Selecting the fragment
     * already current commits nothing. commitAllowingStateLoss lets this run after state has been
     * saved without throwing.
     */
    private void selectFragment(Fragment showFragment, String tag) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if (showFragment != mCurrentFragment) {
            if (!showFragment.isAdded()) {
                fragmentTransaction.add(R.id.main_container, showFragment, tag);
            }

            if (mCurrentFragment != null) {
                fragmentTransaction.hide(mCurrentFragment);
            }

            fragmentTransaction.show(showFragment).commitAllowingStateLoss();
        }
        // Recorded even when no transaction ran, so the next call hides the right fragment.
        mCurrentFragment = showFragment;
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate, initListener and onResume, so the singletons
        // stop calling back into this activity.
        super.onDestroy();
        TaskApi.INSTANCE.remove(this);
        NewsApi.INSTANCE.remove(this);
        CubeUI.getInstance().cancelLoginListener(this);
        CubeUI.getInstance().removeUnreadMessageCountListener(this);
        //清除缓存
        RecentShowingSessionCache.clear();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AutoRun.getInstance().destroy();
    }

    /**
     * 返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never finishes this activity. An open extension popup is closed first; otherwise
        // the home screen is launched, so the app goes to the background with its tabs intact.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                //只关闭扩展弹窗,不退出app
                if (mPopWindowManager.isShowing()) {
                    mPopWindowManager.closePopupWindow();
                    return true;
                }

            //没有打开弹窗时回到桌面，应用转入后台运行
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            //消耗掉事件，阻断事件传递
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onStart() {
        LogUtil.i("从后台切换到前台 -->mainActivity==onStart");
        super.onStart();
        // Runs on every start, so the verification, fraud-warning and red-packet checks repeat
        // each time the screen becomes visible.
        redPackageTips();
    }

    @Override
    protected void onStop() {
        LogUtil.i("从后台切换到前台 -->mainActivity==onStop");
        super.onStop();
    }

    @Override
    protected void onPause() {
        LogUtil.i("从后台切换到前台 -->mainActivity==onPause");
        StatisticsUtil.onPageEnd(this, "主页面");
        super.onPause();
    }

    @Override
    protected void onResume() {
        LogUtil.i("从后台切换到前台 -->mainActivity==OnResume");
        // Set on each resume and cancelled in onDestroy.
        CubeUI.getInstance().setLoginListener(this);
        mPresenter.queryUnreadEmailAndSchedule();//切换到前台重新刷新红点
        //显示用户协议更新弹框
        showUserAgreementDialog();
        // Both the agreement check and the log upload run on every resume, not once per launch.
        mPresenter.uploadLog();
        StatisticsUtil.onPageStart(this, "主页面");
        super.onResume();
    }

    @Override
    public void queryAppVersion(AppVersionData response) {
        // isForce becomes true when the server's mustMaxVersion is newer than the installed
        // version. The dialog itself only appears when the offered version is newer. For example,
        // installed 2.1.0 with offered 2.3.0 and must-max 2.2.0 gives a forced dialog. If must-max
        // is absent, the dialog is not forced.
        if (response != null && response.data.update != null) {
            String version = response.data.update.version;
            String local = AppUtil.getVersionName(mContext);
            boolean isForce = false;

            // Any failure comparing mustMaxVersion leaves the update optional instead of aborting
            // the check.
            try {
                if (VersionUtil.compareVersion(response.data.update.mustMaxVersion, local) > 0) {
                    isForce = true;
                }
            } catch (Exception e) {
                //数据异常
                LogUtil.e("999", "强制升级" + e.getMessage());
            }
            try {
                if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(local) && VersionUtil.compareVersion(version, local) > 0) {
                    showAppUpdateDialog(response, isForce);
                }
            } catch (NumberFormatException e) {
                //版本解析异常
                LogUtil.e("999", "升级" + e.getMessage());
            }
        }
    }

    /**
     * A forced update cannot be cancelled by back or by touching outside, and "not now" only shows
     * a toast. An optional one stamps the check time, which silences re-checks in initData for 8
     * hours. "Update" closes this dialog and starts downloadNewApp.
     */
    private void showAppUpdateDialog(AppVersionData response, boolean isForce) {
        View view = getLayoutInflater().inflate(R.layout.dialog_main_app_update, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(!isForce);
        TextView contentTv = view.findViewById(R.id.content_tv);
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView updateTv = view.findViewById(R.id.update_tv);
        TextView noUpdateTv = view.findViewById(R.id.no_update_tv);

        // Changelog entries are joined one per line; the view scrolls so long logs fit.
        if (!EmptyUtil.isEmpty(response.data.update.changelog)) {
            String updateContent = "";
            for (String v : response.data.update.changelog) {
                //逐行拼接更新日志
                updateContent += v + "\n";
            }
            contentTv.setText(updateContent);
        }
        updateTv.setOnClickListener(view1 -> {
            dialog.dismiss();
            downloadNewApp(response);
        });
        noUpdateTv.setOnClickListener(view1 -> {
            if (isForce) {
                ToastUtil.showToast("当前版本过低，请升级后继续使用");
            } else {
                ConfigSP.setNewVersionAppTime();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showUserAgreementDialog() {
        // The server version is appVersion concatenated with updateTime. An empty local value,
        // meaning first run, or an equal value is stored with no dialog. Any other value opens a
        // non-cancellable dialog whose only button stores it, so the dialog returns on each resume
        // until accepted.
        ApiFactory.getInstance().getArgumentUpdate()
                .compose(RxSchedulers.io_main())
                .subscribe(new OnNextSubscriber<ArgumentUpdate>() {
                    @Override
                    public void onNext(ArgumentUpdate argumentUpdate) {
                        ArgumentUpdate.DataBean dataBean = argumentUpdate.getData();
                        if (dataBean != null) {
                            String currentLocalVersion = ConfigSP.getArgumentVersion();
                            String currentServerVersion = dataBean.getAppVersion() + dataBean.getUpdateTime();
                            if (TextUtils.isEmpty(currentLocalVersion) || currentLocalVersion.equals(currentServerVersion)) {
                                ConfigSP.setArgumentVersion(currentServerVersion);
                            } else {
                                View view = getLayoutInflater().inflate(R.layout.dialog_user_agreement_update, null);
                                AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
                                dialog.setView(view);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.getWindow().setDimAmount(0.4f);
                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                TextView agreeAndGoTv = view.findViewById(R.id.agree_and_go_tv);
                                TextView titleTv = view.findViewById(R.id.title_tv);
                                TextView contentTv = view.findViewById(R.id.content_tv);
                                contentTv.setMovementMethod(LinkMovementMethod.getInstance());

                                // The agreement and privacy titles are located inside the
                                // description string. Each gets a click span that opens its URL
                                // and a colour span over the same characters.
                                String tips = getString(R.string.user_agreement_description);
                                SpannableString tipsSpan = new SpannableString(tips);
                                String agreement = "《用户协议》";
                                int startUa = tips.indexOf(agreement);
                                UserTipsSpan span = new UserTipsSpan(AppManager.getAgreementUrl());
                                tipsSpan.setSpan(span, startUa, startUa + agreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                tipsSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.cube_primary)), startUa, startUa + agreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                                String policy = "《隐私政策》";
                                int startPo = tips.indexOf(policy);
                                UserTipsSpan pSpan = new UserTipsSpan(AppManager.getPersionalPolicyUrl());
                                tipsSpan.setSpan(pSpan, startPo, startPo + policy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                tipsSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.cube_primary)), startPo, startPo + policy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                contentTv.setText(tipsSpan);

                                agreeAndGoTv.setOnClickListener(v -> {
                                    ConfigSP.setArgumentVersion(currentServerVersion);
                                    dialog.dismiss();
                                });
                                dialog.show();
                            }
                        }
                    }
                });


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before the helpers below, because fromNotifacation reads getIntent()
        // and would otherwise see the original launch intent.
        setIntent(intent);
        fromNotifacation();
        toNews(intent);
    }

    private void downloadNewApp(AppVersionData response) {
        // Non-cancellable progress dialog. An APK already at the resource path under the name
        // "spap_v" + version + ".apk" whose MD5 equals the server's is installed at once without
        // downloading.
        View view = getLayoutInflater().inflate(R.layout.dialog_app_download, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        ProgressBar progressSb = view.findViewById(R.id.progress_sb);//总的进度条
        TextView percentageTv = view.findViewById(R.id.percentage_tv);//百分比
        TextView progressTv = view.findViewById(R.id.progress_tv);//进度
        TextView totalTv = view.findViewById(R.id.total_tv);//总进度
        String path = response.data.update.fullInstall;
        String appPath = ConfigSP.getResourcePath();
        String apkName = "spap_v" + response.data.update.version + ".apk";
        String fileMD5 = response.data.update.fileMD5;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File localApk = new File(appPath, apkName);
            if (localApk.exists()) {
                if (MD5Util.getStreamMD5(localApk.getPath()).equals(fileMD5)) {
                    progressSb.setProgress(100);
                    dialog.dismiss();
                    //弹出安装窗口
                    installApk(response, localApk);
                    return;
                }
            }
        }
        FileInfo fileInfo = new FileInfo();
        fileInfo.url = path;
        fileInfo.path = appPath;
        fileInfo.name = apkName;
        // Zero fraction digits, so the percentage is shown as a whole number.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        DownloadUtil.getInstance().downloadApp(fileInfo, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File appFile) {
                dialog.dismiss();
                installApk(response, appFile);
            }

            @Override
            public void onDownloading(long progress, long total) {
                // Max and progress are cast to int, so the bar holds byte counts up to
                // Integer.MAX_VALUE.
                progressSb.setMax((int) total);
                progressSb.setProgress((int) progress);
                String progressStr = FileUtil.byte2FitMemorySize(progress);
                progressTv.setText(progressStr);

                String totalStr = " / " + FileUtil.byte2FitMemorySize(total);
                totalTv.setText(totalStr);

                // Example: 2,621,440 of 10,485,760 bytes gives 25.0, shown as "25%", next to sizes
                // formatted by FileUtil.
                float precentageFloat = ((float) progress / total) * 100;
                String percentageStr = nf.format(precentageFloat) + "%";
                percentageTv.setText(percentageStr);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                dialog.dismiss();
                ToastUtil.showToast(mContext, "下载新版本失败");
            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloadPause(long progress, long total) {

            }

            @Override
            public void onDownloadCancel(File file) {
            }
        });
    }

    /**
     * Runs on the UI thread so it can be called from the download callback. It installs only when
     * the file exists, the server supplied an MD5, the file's MD5 matches it ignoring case, and
     * the name ends in ".apk"; MD5 failures show a toast.
     */
    private void installApk(final AppVersionData response, final File apkfile) {
        runOnUiThread(() -> {
            if (apkfile != null && apkfile.exists()) {
                if (response == null || response.data.update == null || response.data.update.fileMD5 == null) {
                    ToastUtil.showToast("下载新版本失败");
                    return;
                }
                if (!response.data.update.fileMD5.equalsIgnoreCase(MD5Util.getStreamMD5(apkfile.getPath()))) {
                    ToastUtil.showToast("下载新版本失败");
                    return;
                }
                if (apkfile.getName().endsWith(".apk")) {
                    try {
                        Uri uri = null;
                        Intent it = new Intent(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            uri = FileProvider.getUriForFile(SpapApplication.getInstance(), SpapApplication.getInstance().getPackageName() + ".fileprovider", apkfile);
                        } else {
                            uri = Uri.fromFile(apkfile);
                        }
                        it.setDataAndType(uri, "application/vnd.android.package-archive");
                        // The install activity is started from the application context, which
                        // requires FLAG_ACTIVITY_NEW_TASK.
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SpapApplication.getInstance().startActivity(it);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //电话本上传
    private List<PhoneContactViewModel> phoneContactViewModels = new ArrayList<>();

    @Override
    public void getContact() {
        // Device contacts are loaded, then filtered by PhoneContactsUtil. A null or empty result
        // returns early and keeps the previous list; otherwise the list is stored and sent to the
        // presenter for the server lookup.
        List<PhoneContactViewModel> list = PhoneContactsUtil.loadPhoneContacts(mContext);
        list = PhoneContactsUtil.phoneFiltration(list);
        if (list == null || list.isEmpty()) {
            return;
        }
        LogUtil.d("contact_guide", "查询通讯录成功" + list.toString());
        phoneContactViewModels = list;
        mPresenter.getServerPhContacts(phoneContactViewModels);
    }

    @Override
    public void servesMobileSuccess(List<RegisterUsers> registerUsers) {
        if (registerUsers != null) {
            for (RegisterUsers r : registerUsers) {
                for (PhoneContactViewModel p : phoneContactViewModels) {
                    if (r.mobile.equals(p.phones.get(0))) {
                        p.register = true;
                        p.name = r.nickname;
                        p.isFriend = r.isFriend;
                        p.face = r.face;
                        p.uid = r.uid;
                    }
                }
            }
        }
        List<PhoneContactViewModel> registerFriend = new ArrayList<>();
        List<PhoneContactViewModel> register = new ArrayList<>();
        for (PhoneContactViewModel p : phoneContactViewModels) {
            if (p.register) {
                if (p.phones != null && p.phones.size() > 0 && p.phones.get(0) != null) {
                    if (!p.phones.get(0).equals(UserSP.getInstance().getMobile())) {
                        registerFriend.add(p);
                    }
                } else {
                    registerFriend.add(p);
                }
            } else {
                if (p.phones != null && p.phones.size() > 0 && p.phones.get(0) != null) {
                    if (!p.phones.get(0).equals(UserSP.getInstance().getMobile())) {
                        register.add(p);
                    }
                } else {
                    register.add(p);
                }
            }
        }
        if (!registerFriend.isEmpty()) {
            AddOrInviteDialogActivity.start(mContext, registerFriend, 1);
        } else if (!register.isEmpty()) {
            AddOrInviteDialogActivity.start(mContext, register, 2);
        }
    }

    /**
     * Shown at most once per account per day: the key is the mobile number, the yyyy-MM-dd date
     * and "red". The flag is stored even if building the dialog throws, so a failure is not
     * retried that day. Tapping the invite view closes it and calls TaskApi's red-packet entry.
     */
    private void redPackage() {
        LogUtil.i("999999999", "32u:");
        String date = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        String key = UserSP.getInstance().getMobile() + date + "red";
        if (!SPUtils.getInstance().getBoolean(key, false)) {
            try {
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.main_red_package_dialog, null);
                AlertDialog customDialog = new AlertDialog.Builder(this)
                        .setView(dialogView).create();
                customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogView.findViewById(R.id.mainInvitePackage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                        TaskApi.INSTANCE.redPackage();
                    }
                });
                customDialog.show();
            } catch (Exception e) {
                LogUtil.i("999999999", "52u:" + e.getMessage());
            }
            SPUtils.getInstance().put(key, true);
        }

        LogUtil.i("999999999", "52u:");
    }

    public void redPackageTips() {
        // The name is only used in the log line below.
        String adName;
        if (AdHelper.INSTANCE.isAd(AdType.CSJ)) {
            adName = "穿山甲";
        } else if (AdHelper.INSTANCE.isAd(AdType.GDT)){
            adName = "广点通";
        } else {
            adName = "未知广告";
        }
        LogUtil.i("999999999", "广告商：" + adName);
        String deviceToken = UserSP.getInstance().getToken();
        // The verification state is cached under a per-user key: 0 means not queried yet, 1 means
        // not verified (prompt), 2 means verified (fraud warning and task auth). A cached 1 or 2
        // skips the server, so the query only runs while the value is 0, for example after
        // exitLogin removes the key.
        if (!TextUtils.isEmpty(deviceToken)) {
            // 认证状态：0-未查询，1-未认证，2-已认证
            if (SPUtils.getInstance().getInt(UserSP.getInstance().getVerifyKey(), 0) < 2) {
                if (SPUtils.getInstance().getInt(UserSP.getInstance().getVerifyKey(), 0) == 1) {
                    verifyTips();
                } else {
                    LoginRepository.getInstance().verifyStatus(deviceToken)
                            .compose(RxSchedulers.io_main())
                            .subscribe(new ApiSubscriber<VerifyStatusData>(mContext) {
                                @Override
                                protected void _onNext(VerifyStatusData verifyStatusData) {
                                    LogUtil.i("999999999", "deviceToken上传成功: " + verifyStatusData.code + " " + verifyStatusData.desc + verifyStatusData.toString());
                                    if (verifyStatusData != null && verifyStatusData.mobileVerifyInfo != null) {
                                        //实名认证状态码，200-已认证，其他状态码-未认证
                                        if (verifyStatusData.mobileVerifyInfo.mobileVerifyStatus == 200) { // 通过
                                            SPUtils.getInstance().put(UserSP.getInstance().getVerifyKey(), 2);
                                            fraudTips();
                                            TaskApi.INSTANCE.auth(deviceToken);
                                        } else {
                                            SPUtils.getInstance().put(UserSP.getInstance().getVerifyKey(), 1);
                                            verifyTips();
                                        }
                                    }
                                }

                                @Override
                                protected void _onError(String message, int code) {
                                    ToastUtil.showToast("" + message);
                                }

                                @Override
                                protected void _onCompleted() {

                                }
                            });
                }
            } else {
                //已认证
                fraudTips();
                TaskApi.INSTANCE.auth(deviceToken);
            }
        }
    }

    /**
     * The prompt cannot be cancelled: the user either goes to one-key verification or logs out,
     * which exits the app.
     */
    private void verifyTips() {
        View dialogView = getLayoutInflater().inflate(R.layout.verify_tips_dialog, null);
        AlertDialog customDialog = new AlertDialog.Builder(this)
                .setView(dialogView).show();
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.setCancelable(false);
        dialogView.findViewById(R.id.verify_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                //去认证
                OneKeyActivity.start(MainActivity.this);
            }
        });
        dialogView.findViewById(R.id.verify_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                exitLogin();
            }
        });
    }

    /**
     * Same once-a-day rule as redPackage, keyed on the mobile number and date without the "red"
     * suffix, so the two prompts are tracked separately. The flag is stored as soon as the dialog
     * shows.
     */
    private void fraudTips() {
        String date = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        String key = UserSP.getInstance().getMobile() + date;
        if (!SPUtils.getInstance().getBoolean(key, false)) {
            View dialogView = getLayoutInflater().inflate(R.layout.fraud_tips_dialog, null);
            AlertDialog customDialog = new AlertDialog.Builder(this)
                    .setView(dialogView).show();
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogView.findViewById(R.id.inputDialogCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });
            SPUtils.getInstance().put(key, true);
        }
    }

    private void exitLogin() {
        // The logout request runs asynchronously while the local cleanup below happens at once,
        // without waiting for it to succeed.
        showLoading();
        LoginManager.getInstance().logout().compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<BaseData>(mContext) {
                    @Override
                    protected void _onNext(BaseData data) {

                    }

                    @Override
                    protected void _onError(String error, int code) {
                        LogUtil.e("请求失败：errorMessage:" + error + "&&&&&& errorCode:" + code);
                    }

                    @Override
                    protected void _onCompleted() {
                        hideLoading();
                    }
                });

        // Removing the cached verification state makes the next login query the server again.
        SPUtils.getInstance().remove(UserSP.getInstance().getVerifyKey());

        //清除缓存信息
        UserSP.getInstance().clear();
        LoginSP.getInstance().setLoginStatus(false);
        AppletSp.getInstance().exitClear();

        //关闭所有页面并退出应用
        ActivityManager.getInstance().finishAllActivity();

        AppUtils.exitApp();
    }

    @Override
    public void onTaskAuth(User data) {
        LogUtil.i("999999999", "u:" + data.isReceiveAwardCash());
        if (data.isReceiveAwardCash() == 0) {
            LogUtil.i("999999999", "2u:" + data.isReceiveAwardCash());
            redPackage();
        }
    }

    @Override
    public void onTaskClick(View v, JSONObject data) {

    }

    @Override
    public void onNewsClick(View v, JSONObject data) {
        try {
            if ("task".equals(data.getString("type"))) {
                toTask();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewsAuth(User data) {
    }

    @Override
    public void onTaskError(int code, String msg) {
        LogUtil.e("999999999", "e:" + msg);
    }

    @Override
    public void onNewsError(int code, String msg) {
        LogUtil.e("999999999", "e:" + msg);
    }

    /**
     * Opens its URL in the in-app web view. The underline is removed; the link colour comes from
     * the separate ForegroundColorSpan over the same range.
     */
    private class UserTipsSpan extends ClickableSpan {

        private String mUrl;

        UserTipsSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            TbsWebView.start(MainActivity.this, mUrl);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * NEW_TASK is needed because this may be called from a non-activity context. "automatic" is
     * set so a token refresh logs the chat engine in, and fromNotifacation uses the other extras
     * to open the chat.
     */
    public static void startFromNocification(Context context, String sender, String displayName, boolean isGroup) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("automatic", true);
        intent.putExtra("sender", sender);
        intent.putExtra("displayName", displayName);
        intent.putExtra("isGroup", isGroup);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static final int INSTALL_PERMISS_CODE = 222;


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mNewsMainFragment != null) {
            mNewsMainFragment.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    // 进入看看
    public void toNews(Intent i) {
        if (i.getBooleanExtra("news", false)) {
            toNews();
        }
    }

    /**
     * Creates the news fragment if needed, shows it and sets mCurrentIndex before asking the tab
     * bar to mark icon 1. lastTabIndex is not updated on this path.
     */
    public void toNews() {
        if (mNewsMainFragment == null) {
            mNewsMainFragment = BaiduNewsFragment.newInstance("北京市", false);
        }
        selectFragment(mNewsMainFragment, MAIN_PAGE_NEWS);
        mCurrentIndex = 1;
        mNavigateTabBar.selectIcon(1);
    }

    public void toTask() {
        TaskApi.INSTANCE.open("");
    }

    public void autoLook() {
        // Asks the server for the auto-look rule; when its autoButtonShow flag is true AutoRun
        // starts right away, the same action the hidden "mine" taps trigger. A null response does
        // nothing.
        LoginRepository.getInstance().autoLook()
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<AutoLookData>(this) {
                    @Override
                    protected void _onNext(AutoLookData data) {
                        if (data != null) {
                            Log.i("999999999", " " + data);
                            if (data.rule.autoButtonShow) {
                                AutoRun.getInstance().auto(MainActivity.this);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message, int code) {
                        LogUtil.e("99999999", message + " " + code);
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }
}
