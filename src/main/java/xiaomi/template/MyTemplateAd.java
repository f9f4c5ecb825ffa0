/*
 * Shows one Xiaomi mediation template ad inside a caller-supplied container, through a single
 * shared instance. initAdTemplate must run first: it stores the activity and container, and
 * creates and starts the MMAdTemplate that requestAd loads into. The same object is the load
 * listener and the show listener. The loaded ad is kept in mAd so hideFeedTemplateAd can destroy
 * it later, and load failures are stored in mAdError and logged.
 */
package xiaomi.template;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class MyTemplateAd implements MMTemplateAd.TemplateAdInteractionListener,
        MMAdTemplate.TemplateAdListener {

    /**
     * Being volatile lets the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    private static volatile MyTemplateAd instance;
    private ViewGroup mContainer;
    private Activity mActivity;
    private MMAdTemplate mAdTemplate;
    /**
     * LiveData setValue throws off the main thread, so the callbacks that write mAd and mAdError
     * must arrive on it.
     */
    private final MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();
    private final MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    private MyTemplateAd() {
    }

    public static MyTemplateAd getInstance() {
        if (instance == null) {
            synchronized (MyTemplateAd.class) {
                // The second check stops two threads that both saw null from each creating an
                // instance.
                if (instance == null) {
                    instance = new MyTemplateAd();
                }
            }
        }
        return instance;
    }

    public void initAdTemplate(Activity context, ViewGroup container) {
        mActivity = context;
        mContainer = container;
        mAdTemplate = new MMAdTemplate(context, "YOUR_TEMPLATE_AD_ID");
        mAdTemplate.onCreate();
    }

    public void requestAd() {
        if (mContainer != null) {
            // Clears any earlier ad view so the new template renders alone in the container.
            mContainer.removeAllViews();
            mContainer.setVisibility(View.VISIBLE);
        }
        MMAdConfig adConfig = new MMAdConfig();
        // Asks for portrait creatives, 1080 wide by 1920 high.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        mContainer.setPadding(0, 0, 0, 0);
        adConfig.setTemplateContainer(mContainer);
        mAdTemplate.load(adConfig, this);
    }

    public void hideFeedTemplateAd() {
        MMTemplateAd mmTemplateAd = mAd.getValue();
        if (mmTemplateAd != null) {
            mmTemplateAd.destroy();
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
            // INVISIBLE hides the container but keeps its layout space, unlike GONE.
            mContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onError(MMAdError error) {
        Log.e("TemplateAdFragment", "code = " + error.errorCode + "msg = " + error.errorMessage);
    }

    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> list) {
        // Only the first ad is shown. A null or empty list goes the way of a real load failure,
        // as error -100 on mAdError and in the log.
        if (list != null && !list.isEmpty()) {
            mAd.setValue(list.get(0));
            mAd.getValue().showAd(this);
        } else {
            onTemplateAdLoadError(new MMAdError(-100));
        }
    }

    @Override
    public void onTemplateAdLoadError(MMAdError error) {
        mAdError.setValue(error);
        onError(error);
    }

    /**
     * These show-time callbacks take no action, so a render failure leaves the container as
     * requestAd set it.
     */
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdRenderFailed() {
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdClicked() {
    }
}
