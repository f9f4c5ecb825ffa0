/*
 * Runs the game's startup and ad flow. onCreate shows the splash and the rule dialog. Agreeing
 * leads to showBeforePolicyDialog, which either requests storage permission or goes straight to
 * policyContinueLogin. That step marks user agreement, starts MiLogin and initializes the ad SDK,
 * and a successful login calls initEngine and initAds on the UI thread. initAds builds each ad
 * wrapper and then mHandler, which requests banner, feed and template ads by message code. A back
 * press rolls random chances against JSBridge.value1 and value2 to show a reward or full video
 * before the exit dialog, and onRestart may show an interstitial with a chance set by
 * JSBridge.value0.
 */
package xiaomi;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.chot.game.mi.R;
import com.db.policylib.PermissionPolicy;
import com.db.policylib.Policy;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import demo.JSBridge;
import demo.MainActivity;
import demo.SplashDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import xiaomi.banner.MyBannerAd;
import xiaomi.feed.MyFeedAd;
import xiaomi.feed.MyFeedAdBanner;
import xiaomi.feed.MyFeedAdLarge;
import xiaomi.interstitial.MyFullVideoInterstitialAd;
import xiaomi.interstitial.MyNormalInterstitialAd;
import xiaomi.privacy.PrivacyActivity;
import xiaomi.privacy.UserAgreeActivity;
import xiaomi.rewardvideo.MyRewardVideoAd;
import xiaomi.screen_utils.LogUtil;
import xiaomi.screen_utils.ScreenAdapterUtil;
import xiaomi.screen_utils.SharedPreferencesHelper;
import xiaomi.template.MyTemplateAd;

public class GameMainActivity extends MainActivity implements Policy.RuleListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, Policy.PolicyClick {

    // logcat tag
    private static final String TAG = GameMainActivity.class.getSimpleName();

    /**
     * Assigned first thing in onCreate; used as the Toast context in showRewardVideoAd and to show
     * the interstitial in onRestart.
     */
    public static GameMainActivity sGameMainActivity; // instance
    /**
     * Stays null until requestFeedAd runs, which happens at the end of initAds after a successful
     * login.
     */
    public Handler mHandler = null;
    /**
     * Set when a back press starts the exit sequence; while true, further back presses are
     * consumed and ignored until quitApp's exit dialog returns a code other than 10001.
     */
    private boolean isRun = false;
    //是否显示Reward广告
    private boolean exitShowRewardVideo = false;
    //是否显示全屏视频广告
    private boolean exitShowFullVideo = false;
    public boolean isReadyRewardVideoAdExit = false;
    public boolean isReadyFullVideoAd = false;
    /**
     * Reset to false in quitApp when the exit dialog is not confirmed, together with
     * isExitFullVideo and isRun.
     */
    public boolean isExitRewardVideo = false; //退出是否显示了Reward广告
    public boolean isExitFullVideo = false; //退出是否显示了全屏视频广告

    /**
     * Values of Message.what that the handler built in requestFeedAd dispatches on.
     */
    public static final int SHOW_BANNER = 1;
    public static final int SHOW_FEEDAD_BANNER = 5;
    public static final int SHOW_FEEDAD_LARGE = 3;
    public static final int SHOW_FEEDAD_SMALL = 4;
    public static final int SHOW_FEEDAD_TEMPLATE = 6;



    public MyFeedAd myFeedAdBanner;
    public MyFeedAd myFeedAdLarge;

    // xiaomi id
    private String sessionId = null;
    private String uid = null;

    private SharedPreferencesHelper mSharedPreferencesHelper;

    private static final int RC_STORAGE_PERM = 125; // main
    /**
     * The write-storage permission, which getPermission checks and requests.
     */
    private static final String[] STORAGE_PERMISSIONS =
            {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
    /**
     * Built in showBeforePolicyDialog and passed to EasyPermissions.requestPermissions in
     * getPermission to describe each requested permission.
     */
    private List<PermissionPolicy> list;
    private Intent mIntent;



    /**
     * 普通插屏广告
     */
    public void showInterstitialAd() {
        MyNormalInterstitialAd.getInstance().requestAd();
    }

    private void initInterstitialAd() {
        MyNormalInterstitialAd.getInstance().initNormalInterstitialAd(this);
    }

    /**
     * Banner
     */

    private void initBannerAd() {
        // Binds the singleton banner to the banner_ad_container view of the current layout, so the
        // layout must already be set.
        MyBannerAd.getInstance().initBannerAd(this, findViewById(R.id.banner_ad_container));
    }

    public void hideBannerAd() {
        // The hide runs on the UI thread, so callers on any thread can use this method.
        runOnUiThread(() -> {
            MyBannerAd.getInstance().hideMyBannerAd();
        });
        // Drops every pending message on mHandler, so queued feed and template requests are
        // cancelled along with banner ones.
        mHandler.removeCallbacksAndMessages(null);

    }

    /**
     * 模板广告
     */

    private void initFeedTemplateAd() {
        MyTemplateAd.getInstance().initAdTemplate(this, findViewById(R.id.feed_template_container));
    }


    public void hideFeedTemplateAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyTemplateAd.getInstance().hideFeedTemplateAd();
                mHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * 信息流广告
     */

    private void initFeedAd() {
        // Each feed wrapper is bound to its own container view; initAds creates them before the
        // handler that calls their requestAd.
        myFeedAdBanner = new MyFeedAdBanner(this, findViewById(R.id.feed_ad_banner_container), "");
        myFeedAdLarge = new MyFeedAdLarge(this, findViewById(R.id.feed_ad_large_container), "");
    }


    public void hideFeedBannerAd() {
        runOnUiThread(() -> {
            // The null check covers calls made before initFeedAd, which only runs after login.
            if (myFeedAdBanner != null) {
                myFeedAdBanner.hideBannerFeedAd();
            }
        });
    }

    /**
     * 激励视频广告
     */
    public void showRewardVideoAd() {
        if (isFastClick()) {
            Toast.makeText(sGameMainActivity, "点击过于频繁，请三秒后再试。", Toast.LENGTH_SHORT).show();
            return;
        }
        MyRewardVideoAd.getInstance().showRewardVideoAd(this);
    }

    private static long mLastClickTime = 0;
    private static final long CLICK_INTERVAL = 500;

    /**
     * The timestamp is static, so all instances share it. For example, with the last accepted call
     * at 1000 ms, a call at 1300 gives 300 < 500 and returns true without updating the time. A
     * call at 1600 gives 600 and is accepted, storing 1600. The very first call is always accepted
     * because the stored time starts at 0.
     */
    protected static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime < CLICK_INTERVAL) {
            return true;
        }
        mLastClickTime = currentTime;
        return false;
    }

    private void initRewardVideoAd() {
        MyRewardVideoAd.getInstance().initRewardVideoAd(this, this);
    }


    /**
     * 全屏视频广告
     */
    public void showFullVideoAd() {
        MyFullVideoInterstitialAd.getInstance().requestAd();
    }

    private void initFullVideoAd() {
        MyFullVideoInterstitialAd.getInstance().initFullVideoInterstitialAd(this);
    }







    /**
     * 请求进行信息流广告
     */
    public void requestFeedAd() {

        // Handler(Callback) binds to the calling thread's looper. Here that is the main thread,
        // because initAds runs inside runOnUiThread in MiLogin.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what == SHOW_BANNER) {
                    // A closeBannerTime of 0 means the banner was not closed, so it is requested
                    // at once. Otherwise it is requested only when 30 s have passed and
                    // isUserClose is set, and the time is then reset. For example, closed at
                    // 100000 ms: a message at 120000 does nothing (20000 ms), while one at 131000
                    // requests and resets.
                    if (Constants.closeBannerTime == 0) {
                        MyBannerAd.getInstance().requestAd();
                    } else {
                        if ((System.currentTimeMillis() - Constants.closeBannerTime) >= 30000L && Constants.closeBannerTime != 0 && Constants.isUserClose) {
                            MyBannerAd.getInstance().requestAd();
                            Constants.closeBannerTime = 0L;
                        }
                    }
                    return true;
                }

                if (msg.what == SHOW_FEEDAD_LARGE) {
                    myFeedAdLarge.requestAd();
                    return true;
                }

                if (msg.what == SHOW_FEEDAD_BANNER) {
                    myFeedAdBanner.requestAd();
                    return true;
                }
                if (msg.what == SHOW_FEEDAD_TEMPLATE) {
                    // Unlike the other branches, this one falls through to return false after
                    // requesting, the same result as an unmatched code.
                    MyTemplateAd.getInstance().requestAd();
                }
                return false;
            }
        });
    }

    /**
     * The order matters: the feed wrappers must exist before requestFeedAd creates the handler
     * that dereferences them.
     */
    public void initAds() {
        initRewardVideoAd();
        initFeedAd();
        initBannerAd();
        initFeedTemplateAd();
        initFullVideoAd();
        initInterstitialAd();
        requestFeedAd();
    }

    public void exitApp() {
        // Kills the process at once, without finishing the activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown: 退出");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The SDK shows its own exit dialog; only result code 10001 leads to killing the
            // process.
            MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {
                @Override
                public void onExit(int code) {
                    if (code == 10001) {
                        exitApp();
                    }
                }
            });
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d(TAG, "dispatchKeyEvent: 退出");
        // Only ACTION_DOWN of back is intercepted; the matching ACTION_UP and all other keys go to
        // the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!isRun) {
                isRun = true;
                //首先判断是否要显示
                exitShowRewardVideo = exitShowRewardVideo();
                exitShowFullVideo = exitShowFullVideo();

                Log.d(TAG, "dispatchKeyEvent: reward " + exitShowRewardVideo + "\t isReadyRewardVideoAdExit=" + isReadyRewardVideoAdExit);

                Log.d(TAG, "dispatchKeyEvent: full " + exitShowFullVideo + "\t isReadyFullVideoAd=" + isReadyFullVideoAd);

                // After an ad starts, isRun stays true and no exit dialog is opened here; the
                // flags record that the ad came from the back press.
                if (exitShowRewardVideo) {
                    isExitRewardVideo = true;
                    MyRewardVideoAd.getInstance().showRewardVideoAd(this);
                } else if (exitShowFullVideo) {
                    isExitFullVideo = true;
                    MyFullVideoInterstitialAd.getInstance().requestAd();
                } else {
                    Log.d(TAG, "退出视频 直接退出");
                    quitApp();
                }
            }

            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    public void quitApp() {
        // Any code other than 10001 clears the exit flags and isRun, so the next back press rolls
        // the ad chances again.
        MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {
            @Override
            public void onExit(int code) {
                if (code == 10001) {
                    exitApp();
                }else {
                    isExitRewardVideo = false;
                    isExitFullVideo = false;
                    isRun = false;
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sGameMainActivity = this;
        ScreenAdapterUtil.hideStatusAndVirKey(this); // 隐藏
        // mSplashDialog is an inherited field from MainActivity.
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        // The preferences file and the stored flag share the name privacy_key.
        mSharedPreferencesHelper = new SharedPreferencesHelper(this, "privacy_key");

        // Starts the consent chain; login and ad setup happen only after the user accepts.
        initRule();
    }


    public void jumpPrivacy() {
        startActivity(new Intent(this, PrivacyActivity.class));
    }

    public void jumpUserAgree() {
        startActivity(new Intent(this, UserAgreeActivity.class));
    }


    @Override
    protected void onResume() {
        super.onResume();
        ScreenAdapterUtil.hideStatusAndVirKey(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ScreenAdapterUtil.hideStatusAndVirKey(this);
        // The logged call and the deciding call roll independently, so the logged value may differ
        // from the one acted on.
        Log.d(TAG, "onRestart: " + autoInsert3Show());
        if (autoInsert3Show()) {
            sGameMainActivity.showInterstitialAd();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ScreenAdapterUtil.hideStatusAndVirKey(this);
    }


    // use xiaomi login method
    private void MiLogin() {
        MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                LogUtil.d(TAG, "登陆code: " + code);
                // Code 0 stores the session and uid and then starts the engine and ads. -18006 is
                // only logged with no retry, and every other code triggers reLogin, which repeats
                // until one of these two codes arrives.
                if (code == 0) {
                    LogUtil.d("TAG", "finishLoginProcess: login success");
                    sessionId = miAccountInfo.getSessionId();
                    uid = miAccountInfo.getUid();
                    // Engine and ad setup touch views, so they are posted to the UI thread.
                    runOnUiThread(() -> {
                        initEngine();
                        initAds();
                    });
                } else if (-18006 == code) {
                    LogUtil.d("TAG", "finishLoginProcess: login operation");

                } else {
                    LogUtil.d("TAG", "finishLoginProcess: login failed");
                    reLogin();
                }
            }
        });

    }


    // re-login method
    private void reLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiLogin();
            }
        });
    }


    /**
     * 文案
     */
    private void initRule() {
        // Passes this as the listener, so the dialog's result arrives in rule().
        Policy.getInstance().showRuleDialog(this,
                "用户协议和隐私政策概要",
                "感谢您选择【" + getResources().getString(R.string.app_name) + "】我们非常重视您的个人信息和隐私保护，为了更好的保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》与《用户协议》内的所有条款，以帮助您充分了解我们收集、使用、存储和共享个人信息的情况:\n" +
                        "1.获取设备识别码：用于用户安卓统计、区分用户来源。\n" +
                        "2.读写存储权限：用于图片下载到本地、分享功能。\n" +
                        "3.访问定位权限：用户提供更好的定制化体验。\n" +
                        "游戏将以弹窗的形式向您请求权限，您可以选择授予或拒绝权限。授予或拒绝权限后，您可以随时在手机的设置界面进行修改。",
                R.color.link, this);
    }


    /**
     * 用户行为 是否点击同意用户协议
     *
     * @param isClicked
     */

    @Override
    public void rule(boolean isClicked) {
        // Declining the agreement kills the process.
        if (isClicked) {
            showBeforePolicyDialog();
        } else {
            exitApp();
        }
    }

    @Override
    public void policyCancelClick(int mode) {

    }

    @Override
    public void oneClick() {
        // The first link in the rule dialog opens the privacy page and the second opens the user
        // agreement.
        mIntent = new Intent(this, PrivacyActivity.class);
        startActivity(mIntent);
    }

    @Override
    public void twoClick() {
        mIntent = new Intent(this, UserAgreeActivity.class);
        startActivity(mIntent);
    }


    /**
     * 授权提示
     *
     * @param requestCode 请求码
     * @param perms       权限
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // All four permission callbacks store privacy_key as true whatever the outcome. Of them,
        // only onRationaleDenied continues login itself; other paths go through
        // policyContinueLogin in onRequestPermissionsResult.
        mSharedPreferencesHelper.put("privacy_key", true);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        mSharedPreferencesHelper.put("privacy_key", true);

    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        mSharedPreferencesHelper.put("privacy_key", true);

    }

    @Override
    public void onRationaleDenied(int requestCode) {
        mSharedPreferencesHelper.put("privacy_key", true);
        policyContinueLogin();
    }

    /**
     * 进行进入游戏前的提示
     */
    private void showBeforePolicyDialog() {
        // The read-storage entry is listed only while write-storage is not yet granted, so the
        // list may be empty.
        list = new ArrayList<>();
        PermissionPolicy policy = new PermissionPolicy();
        policy.setPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        policy.setTitle("存储权限");
        policy.setDes("缓存图片和视频，降低流量消耗。");
        policy.setIcon(R.mipmap.icon_storage);
        policy.setRequest(true);
        if (!Policy.getInstance().hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            list.add(policy);
        }
        // After any permission outcome, privacy_key is stored as true. From then on, or while the
        // permission is already held, the request is skipped and login proceeds directly.
        if (!(boolean) mSharedPreferencesHelper.getSharedPreference("privacy_key", false)
                && !EasyPermissions.hasPermissions(this, STORAGE_PERMISSIONS)) {
            getPermission();
        } else {
            policyContinueLogin();
        }

    }


    @AfterPermissionGranted(RC_STORAGE_PERM)
    public void getPermission() {

        // When the permission is already held, nothing happens. The @AfterPermissionGranted
        // annotation makes EasyPermissions call this method again after a grant, which then lands
        // in this empty branch.
        if (EasyPermissions.hasPermissions(this, STORAGE_PERMISSIONS)) {

        } else {
            EasyPermissions.requestPermissions(this,
                    "权限", RC_STORAGE_PERM,
                    list, STORAGE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_STORAGE_PERM) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        }
        // Login continues after every permission result, granted or not and whatever the request
        // code.
        policyContinueLogin();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_STORAGE_PERM) {
            // Returning from a screen started with this request code rechecks the permission.
            getPermission();
        }

    }

    private void policyContinueLogin() {
        // User agreement is reported to the SDK before login and ad SDK setup start.
        MiCommplatform.getInstance().onUserAgreed(this); // 用户同意隐私协议
        MiLogin(); // 小米登陆

        // sdk
        MiSdkInitUtil miSdkInitUtil = new MiSdkInitUtil();
        miSdkInitUtil.initUmSdk(this);
        miSdkInitUtil.initMiAdSDK(this);
    }


    /**
     * 广告操作
     */
    private static int getRandomNumberInRange(int min, int max) {
        // The range is inclusive. (0, 100) yields one of 101 values, 0 to 100.
        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        return new Random().nextInt((max - min) + 1) + min;
    }

    public static boolean autoInsert3Show() {
        int x = getRandomNumberInRange(0, 100);
        Log.d(TAG, "autoInsert3Show: " + x + "\t value0=" + JSBridge.value0);
        // With value0 = 20, values 0 to 20 pass, which is 21 of 101, about 20.8%. A negative
        // value0 never passes, and 100 or more always passes.
        if (x <= JSBridge.value0) {
            return true;
        } else {
            return false;
        }
    }

    private boolean exitShowRewardVideo() {
        // nextInt(100) + 1 yields 1 to 100, so value1 works as a percentage: 30 passes 30 of 100
        // rolls, and 0 or less never passes.
        return new Random().nextInt(100) + 1 <= JSBridge.value1;
    }

    private boolean exitShowFullVideo() {
        // Same percentage roll, driven by JSBridge.value2.
        return new Random().nextInt(100) + 1 <= JSBridge.value2;
    }


}
