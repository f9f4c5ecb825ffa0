package xiaomi.banner;

import android.app.Activity;
import android.view.ViewGroup;

import xiaomi.Constants;
import xiaomi.feed.MyFeedAd;

/**
 * Singleton banner at the bottom of the game screen. A banner the user closes stays away until
 * GameMainActivity's SHOW_BANNER handler sees 30 s have passed.
 */
public class MyBannerAd {

    private static volatile MyBannerAd instance = null;
    private MyFeedAd mBannerAd;

    private MyBannerAd() {
    }

    public static MyBannerAd getInstance() {
        if (instance == null) {
            synchronized (MyBannerAd.class) {
                if (instance == null) {
                    instance = new MyBannerAd();
                }
            }
        }
        return instance;
    }

    public void initBannerAd(Activity activity, ViewGroup container) {
        mBannerAd = new MyFeedAd(activity, container, "YOUR_BANNER_POS_ID", 640, 100) {
            @Override
            public void onAdDismissed() {
                super.onAdDismissed();
                Constants.closeBannerTime = System.currentTimeMillis();
                Constants.isUserClose = true;
            }
        };
    }

    public void requestAd() {
        mBannerAd.requestAd();
    }

    public void hideMyBannerAd() {
        mBannerAd.hideBannerFeedAd();
    }
}
