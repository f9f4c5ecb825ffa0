// Stand-in for the store's ad SDK (ad service), which no registry here serves: called members only.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMAdFullScreenInterstitial extends MMAdLoader<MMAdFullScreenInterstitial.FullScreenInterstitialAdListener> {

    public MMAdFullScreenInterstitial(Context context, String posId) {
        super(context, posId);
    }

    @Override
    protected void loaded(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        // Hands over a new ad at once and ignores the config and posId, where the real ad SDK
        // first fetches an ad for that slot from its service.
        listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
    }

    @Override
    protected void failed(FullScreenInterstitialAdListener listener, MMAdError error) {
        listener.onFullScreenInterstitialAdLoadError(error);
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
