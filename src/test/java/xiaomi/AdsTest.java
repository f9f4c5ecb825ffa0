/*
 * Robolectric tests that drive the ad paths through JSBridge, the way the game calls them, after a
 * logged-in start. Each test calls a bridge method and then runs the main looper with idle or
 * later, so that posted UI work and handler messages execute. It then reads what is on screen: the
 * text inside the latest full-screen dialog, an ad container's child count and visibility, toasts,
 * or the engine's log. AppTest resets the static state before each test, so each test sets its own
 * rates and banner close time.
 */
package xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chot.game.mi.R;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import demo.JSBridge;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends AppTest {

    private static String fullScreenAd() {
        // Returns empty text when the latest dialog is not showing, so a closed ad reads as empty;
        // otherwise the ad panel's first child must be a TextView that names the ad.
        return ShadowDialog.getLatestDialog().isShowing() ? ((TextView) adPanel(null).getChildAt(0)).getText().toString() : "";
    }

    private static void later(int seconds) {
        // idleFor advances the main looper's clock, so posts delayed up to that many seconds run
        // within this one call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private boolean rewarded() {
        // The test sees the reward only as the engine's log line for this bridge method carrying
        // onVideoAdReward.
        return ShadowLog.getLogsForTag("ExportJavaFunction").stream()
                .anyMatch(log -> log.msg.equals("demo.JSBridge.fetchRewardVideoAd {\"value\":\"onVideoAdReward\"}"));
    }

    @Test
    public void rewardVideoRewardsTheGameRefusesFastClicksAndToastsLoadErrors() throws InterruptedException {
        startLoggedIn();
        JSBridge.fetchRewardVideoAd();
        // A second call right after the first must be refused with a toast.
        JSBridge.fetchRewardVideoAd();
        assertEquals("点击过于频繁，请三秒后再试。", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals("激励视频广告", fullScreenAd());
        // No reward may be logged while the video is still open; only closing it grants the
        // reward.
        assertFalse(rewarded());
        closeAd(null);
        assertTrue(rewarded());
        Thread.sleep(500);
        // Marks the SDK as not initialised so that the next load fails and the no-video toast must
        // appear.
        MiMoNewSdk.initialized = false;
        JSBridge.fetchRewardVideoAd();
        idle();
        assertEquals("暂无视频，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialShowsOnCallAndOnRestart() {
        startLoggedIn();
        JSBridge.showInterstitialAd();
        idle();
        assertEquals("插屏广告", fullScreenAd());
        closeAd(null);
        // A rate of 100 means the restart below must show the interstitial.
        JSBridge.setAdRates(100, 0, 0);
        // Takes the activity through pause, stop and restart, the path that the interstitial rate
        // applies to.
        controller.pause().stop().restart();
        idle();
        assertEquals("插屏广告", fullScreenAd());
    }

    private void assertBackShowsAdThenExitDialog(String ad) {
        back();
        assertEquals(ad, fullScreenAd());
        closeAd(null);
        // One second on the looper clock lets the delayed step after the exit ad closes run before
        // the exit dialog is read.
        later(1);
        assertEquals("确定要退出游戏吗？", shadowOf(lastAlert()).getMessage().toString());
    }

    @Test
    public void fullVideoShowsAndOnExitLeadsToExitDialog() {
        startLoggedIn();
        JSBridge.showFullVideoAd();
        idle();
        // Loading the full video must set the activity's ready flag before the back key uses it.
        assertTrue(activity.isReadyFullVideoAd);
        closeAd(null);
        JSBridge.setAdRates(0, 0, 100);
        // Only the full-video exit rate is 100; the full video is built on the interstitial class
        // and shows the interstitial's panel text.
        assertBackShowsAdThenExitDialog("插屏广告");
    }

    @Test
    public void rewardVideoOnExitLeadsToExitDialog() {
        startLoggedIn();
        JSBridge.setAdRates(0, 100, 0);
        // Only the reward-video exit rate is 100, so back must show the reward video before the
        // exit dialog.
        assertBackShowsAdThenExitDialog("激励视频广告");
    }

    @Test
    public void closedBannerComesBackOnlyAfter30Seconds() {
        startLoggedIn();
        ViewGroup banner = container(R.id.banner_ad_container);
        JSBridge.showBannerAd();
        idle();
        assertEquals(1, banner.getChildCount());
        closeAd(banner);
        assertEquals(0, banner.getChildCount());
        // Closing by the user must record the close time and set isUserClose, which the next show
        // request checks.
        assertTrue(Constants.isUserClose && Constants.closeBannerTime > 0);
        // A close 20 s ago is inside the 30 s wait, so the banner must stay away; the 31 s case
        // below is past it and must show.
        Constants.closeBannerTime = System.currentTimeMillis() - 20_000;
        JSBridge.showBannerAd();
        idle();
        assertEquals(0, banner.getChildCount());
        Constants.closeBannerTime = System.currentTimeMillis() - 31_000;
        JSBridge.showBannerAd();
        idle();
        assertEquals(1, banner.getChildCount());
        JSBridge.hideBannerAd();
        idle();
        assertEquals(0, banner.getChildCount());
        // Hiding must both remove the banner view and set its container to not visible.
        assertFalse(shown(banner));
    }

    @Test
    public void feedAdsShowAndFeedBannerHides() {
        startLoggedIn();
        ViewGroup feedBanner = container(R.id.feed_ad_banner_container);
        ViewGroup feedLarge = container(R.id.feed_ad_large_container);
        JSBridge.showFeedBannerAd();
        JSBridge.showFeedLargeAd();
        idle();
        assertEquals(1, feedBanner.getChildCount());
        assertEquals(1, feedLarge.getChildCount());
        JSBridge.hideFeedBannerAd();
        idle();
        assertEquals(0, feedBanner.getChildCount());
        // Hiding the feed banner must leave the large feed ad in its own container.
        assertEquals(1, feedLarge.getChildCount());
    }

    @Test
    public void templateAdShowsAndHides() {
        startLoggedIn();
        ViewGroup template = container(R.id.feed_template_container);
        JSBridge.showFeedTemplateAd();
        idle();
        assertEquals(1, template.getChildCount());
        assertTrue(shown(template));
        JSBridge.hideFeedTemplateAd();
        idle();
        assertEquals(0, template.getChildCount());
        assertFalse(shown(template));
    }
}
