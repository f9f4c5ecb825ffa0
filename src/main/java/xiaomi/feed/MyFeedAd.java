/*
 * Loads template feed ads through the SDK's MMAdTemplate and lets the SDK render them into one
 * container view. requestAd empties the container, makes it visible and starts a load with this
 * object as the listener. onTemplateAdLoaded keeps the first ad in the list and shows it, again
 * with this object as the listener. hideBannerFeedAd destroys the kept ad, then empties and hides
 * the container. Subclasses set the image size and may extend onAdDismissed.
 */
package xiaomi.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import xiaomi.screen_utils.LogUtil;

/**
 * A feed ad that the SDK renders into its container, at the image size the subclass asks for.
 */
public class MyFeedAd implements MMTemplateAd.TemplateAdInteractionListener,
        MMAdTemplate.TemplateAdListener {

    private static final String TAG = MyFeedAd.class.getSimpleName();
    private final ViewGroup mContainer;
    private final MMAdTemplate mAdTemplate;
    private final int mImageWidth;
    private final int mImageHeight;
    private MMTemplateAd mAd;

    protected MyFeedAd(Activity activity, ViewGroup container, String posId, int imageWidth, int imageHeight) {
        mContainer = container;
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        mAdTemplate = new MMAdTemplate(activity, posId);
        mAdTemplate.onCreate();
    }

    /**
     * Loads a new ad and shows it in place of the one shown before.
     */
    public void requestAd() {
        // Destroys any ad kept from an earlier load before the new load starts.
        hideBannerFeedAd();
        mContainer.setVisibility(View.VISIBLE);
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = mImageWidth;
        adConfig.imageHeight = mImageHeight;
        adConfig.setTemplateContainer(mContainer);
        mAdTemplate.load(adConfig, this);
    }

    public void hideBannerFeedAd() {
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        mContainer.removeAllViews();
        mContainer.setVisibility(View.GONE);
    }

    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> list) {
        // A null or empty list shows nothing, and the container stays visible but empty, because
        // requestAd already cleared it and made it visible.
        if (list != null && !list.isEmpty()) {
            mAd = list.get(0);
            mAd.showAd(this);
        }
    }

    @Override
    public void onTemplateAdLoadError(MMAdError error) {
        LogUtil.d(TAG, "onTemplateAdLoadError: " + error);
    }

    @Override
    public void onError(MMAdError error) {
        LogUtil.d(TAG, "onError: " + error);
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdShow() {
        LogUtil.d(TAG, "onAdShow: ");
    }

    @Override
    public void onAdRenderFailed() {
    }

    /**
     * The user closed the ad.
     */
    @Override
    public void onAdDismissed() {
        // Only drops the reference; the container keeps its visibility until hideBannerFeedAd or
        // the next requestAd changes it.
        mAd = null;
    }

    @Override
    public void onAdClicked() {
    }
}
