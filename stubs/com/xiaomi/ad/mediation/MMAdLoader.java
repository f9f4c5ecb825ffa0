// Stand-in for the store's ad SDK (ad service), which no registry here serves: called members only.
// The loaders' shared part: a load answers on the main thread, with an error until MiMoNewSdk.init.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public abstract class MMAdLoader<L> {

    protected final Context context;
    protected final String posId;

    protected MMAdLoader(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, L listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MiMoNewSdk.initialized) {
                loaded(config, listener);
            } else {
                failed(listener, new MMAdError(-1, "ad SDK not initialised"));
            }
        });
    }

    protected abstract void loaded(MMAdConfig config, L listener);

    protected abstract void failed(L listener, MMAdError error);
}
