// Stand-in for the store's ad SDK (ad service), which no registry here serves: called members only.
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate extends MMAdLoader<MMAdTemplate.TemplateAdListener> {

    public MMAdTemplate(Context context, String posId) {
        super(context, posId);
    }

    @Override
    protected void loaded(MMAdConfig config, TemplateAdListener listener) {
        // Always gives one ad in the config's container, with nothing fetched for posId, unlike
        // the real SDK, which requests ads from its service.
        listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config.templateContainer)));
    }

    @Override
    protected void failed(TemplateAdListener listener, MMAdError error) {
        listener.onTemplateAdLoadError(error);
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> list);

        void onTemplateAdLoadError(MMAdError error);
    }
}
