/*
 * Static entry points the game engine calls, each working on the single GameMainActivity held in
 * sGameMainActivity, so that instance must exist before any call. Navigation and full-screen ad
 * calls run on the UI thread through onUiThread. Banner and feed show calls post a message id to
 * the activity's mHandler. Hide calls go straight to the activity. setAdRates only stores three
 * numbers in static fields; the tests show that they decide which ad appears on restart and on
 * back.
 */
package demo;

import java.util.function.Consumer;

import xiaomi.GameMainActivity;

/**
 * Static methods the game calls from the engine's thread; each is handed to the UI thread or to
 * mHandler (the hide calls of GameMainActivity hand themselves to the UI thread).
 */
public class JSBridge {

    // Rates in percent: interstitial on restart, reward video and full-screen video on back.
    public static int value0 = 0;
    public static int value1 = 0;
    public static int value2 = 0;

    /**
     * Stores the rates as given, with no range check; the tests use 0 for never and 100 for every
     * time, and reset all three to 0 before each test.
     */
    public static void setAdRates(int interstitial, int exitRewardVideo, int exitFullVideo) {
        value0 = interstitial;
        value1 = exitRewardVideo;
        value2 = exitFullVideo;
    }

    public static void hideSplash() {
        onUiThread(activity -> activity.mSplashDialog.dismissSplash());
    }

    public static void jumpPrivacy() {
        onUiThread(GameMainActivity::jumpPrivacy);
    }

    public static void jumpUserAgree() {
        onUiThread(GameMainActivity::jumpUserAgree);
    }

    /**
     * Despite its name, this shows the reward video at once on the UI thread; AdsTest sees the
     * reward through a log line that names this method.
     */
    public static void fetchRewardVideoAd() {
        onUiThread(GameMainActivity::showRewardVideoAd);
    }

    public static void showInterstitialAd() {
        onUiThread(GameMainActivity::showInterstitialAd);
    }

    public static void showFullVideoAd() {
        onUiThread(GameMainActivity::showFullVideoAd);
    }

    public static void showBannerAd() {
        sendMessage(GameMainActivity.SHOW_BANNER);
    }

    public static void showFeedBannerAd() {
        sendMessage(GameMainActivity.SHOW_FEEDAD_BANNER);
    }

    public static void showFeedLargeAd() {
        sendMessage(GameMainActivity.SHOW_FEEDAD_LARGE);
    }

    public static void showFeedTemplateAd() {
        sendMessage(GameMainActivity.SHOW_FEEDAD_TEMPLATE);
    }

    public static void hideBannerAd() {
        GameMainActivity.sGameMainActivity.hideBannerAd();
    }

    public static void hideFeedBannerAd() {
        GameMainActivity.sGameMainActivity.hideFeedBannerAd();
    }

    public static void hideFeedTemplateAd() {
        GameMainActivity.sGameMainActivity.hideFeedTemplateAd();
    }

    /**
     * The activity is read once on the caller's thread, so the lambda acts on that same instance;
     * if sGameMainActivity is null, the call throws here on the engine's thread.
     */
    private static void onUiThread(Consumer<GameMainActivity> call) {
        GameMainActivity activity = GameMainActivity.sGameMainActivity;
        activity.runOnUiThread(() -> call.accept(activity));
    }

    /**
     * sendEmptyMessage only queues the id and returns, so the ad shows when the handler's looper
     * next runs; this is why the tests call idle() afterwards.
     */
    private static void sendMessage(int what) {
        GameMainActivity.sGameMainActivity.mHandler.sendEmptyMessage(what);
    }
}
