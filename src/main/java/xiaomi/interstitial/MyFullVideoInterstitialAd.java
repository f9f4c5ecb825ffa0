package xiaomi.interstitial;

import android.app.Activity;
import android.os.Handler;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import xiaomi.GameMainActivity;

/**
 * Singleton full-screen video: the interstitial above at its own position, which also tells the
 * back key that it loaded and quits when it was shown on exit.
 */
public class MyFullVideoInterstitialAd extends MyNormalInterstitialAd {

    private static volatile MyFullVideoInterstitialAd instance = null;

    private MyFullVideoInterstitialAd() {
    }

    public static MyFullVideoInterstitialAd getInstance() {
        if (instance == null) {
            synchronized (MyFullVideoInterstitialAd.class) {
                if (instance == null) {
                    instance = new MyFullVideoInterstitialAd();
                }
            }
        }
        return instance;
    }

    public void initFullVideoInterstitialAd(Activity activity) {
        init(activity, "YOUR_FULL_VIDEO_POS_ID");
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
        super.onFullScreenInterstitialAdLoaded(ad);
        GameMainActivity.sGameMainActivity.isReadyFullVideoAd = true;
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd ad) {
        super.onAdClosed(ad);
        if (GameMainActivity.sGameMainActivity.isExitFullVideo) {
            // As the reward video: quits 500 ms after the ad shown on exit is closed.
            new Handler().postDelayed(() -> GameMainActivity.sGameMainActivity.quitApp(), 500);
        }
    }
}
