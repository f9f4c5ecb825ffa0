// Stand-in for the store's ad SDK (ad service), which no registry here serves: called members only.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMAdRewardVideo extends MMAdLoader<MMAdRewardVideo.RewardVideoAdListener> {

    public MMAdRewardVideo(Context context, String posId) {
        super(context, posId);
    }

    @Override
    protected void loaded(MMAdConfig config, RewardVideoAdListener listener) {
        // Hands over a new ad at once and ignores the config and posId, unlike the real SDK, which
        // fetches one for that slot.
        listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
    }

    @Override
    protected void failed(RewardVideoAdListener listener, MMAdError error) {
        listener.onRewardVideoAdLoadError(error);
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
