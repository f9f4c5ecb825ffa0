/*
 * Loads full-screen interstitial ads through the SDK and shows each one on the stored activity as
 * soon as its load succeeds. The same object is the load listener passed to load and the
 * interaction listener set on each loaded ad. Subclasses call init with another position id and
 * extend the loaded and closed callbacks.
 */
package xiaomi.interstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import xiaomi.screen_utils.LogUtil;

/**
 * Singleton full-screen interstitial. init must run before requestAd, which loads a new ad and
 * shows it as soon as it has loaded.
 */
public class MyNormalInterstitialAd implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener,
        MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {

    private static final String TAG = MyNormalInterstitialAd.class.getSimpleName();
    /**
     * Holds only instances of this exact class; a subclass keeps its own instance field, so
     * getInstance here never returns a subclass object.
     */
    private static volatile MyNormalInterstitialAd instance = null;
    private Activity mActivity;
    private MMAdFullScreenInterstitial mAdInterstitial;

    /**
     * Protected rather than private, so a subclass can be constructed.
     */
    protected MyNormalInterstitialAd() {
    }

    public static MyNormalInterstitialAd getInstance() {
        if (instance == null) {
            synchronized (MyNormalInterstitialAd.class) {
                if (instance == null) {
                    instance = new MyNormalInterstitialAd();
                }
            }
        }
        return instance;
    }

    public void initNormalInterstitialAd(Activity activity) {
        init(activity, "YOUR_INTERSTITIAL_POS_ID");
    }

    protected void init(Activity activity, String posId) {
        // Each init call replaces both the activity and the loader, so a later init redirects
        // every later load.
        mActivity = activity;
        mAdInterstitial = new MMAdFullScreenInterstitial(activity, posId);
        mAdInterstitial.onCreate();
    }

    public void requestAd() {
        // Each call starts a new load with a default config; a failed load is only logged and is
        // never retried.
        mAdInterstitial.load(new MMAdConfig(), this);
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
        // The listener is set before showAd so that the shown and closed callbacks reach this
        // object, including any subclass overrides of them.
        ad.setInteractionListener(this);
        ad.showAd(mActivity);
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError error) {
        LogUtil.d(TAG, "onFullScreenInterstitialAdLoadError: " + error);
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd ad) {
        LogUtil.d(TAG, "onAdShown: ");
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd ad) {
        LogUtil.d(TAG, "onAdClosed: ");
    }
}
