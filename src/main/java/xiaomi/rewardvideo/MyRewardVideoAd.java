/*
 * Wraps a reward-video ad slot as a lazily created singleton and forwards its reward event to the
 * game's script side. initRewardVideoAd must run first, because it stores the activity used for
 * display and creates the ad object that showRewardVideoAd loads into. A successful load shows the
 * ad at once on the stored activity and sets a flag on the main activity; a failed load or a
 * playback error shows a toast instead. When the ad grants its reward, a JSON message goes to a
 * script callback. On close, the app quits after a short delay if the main activity's flag asks
 * for it.
 */
package xiaomi.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import demo.JSBridge;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

import xiaomi.GameMainActivity;
import xiaomi.screen_utils.LogUtil;

public class MyRewardVideoAd {

    private static final String TAG = MyRewardVideoAd.class.getSimpleName();
    /**
     * volatile stops the double-checked creation in getInstance from handing another thread a
     * partly built instance.
     */
    private static volatile MyRewardVideoAd instance = null;
    private MMRewardVideoAd mRewardVideoAd;
    private Activity mActivity;
    private MMAdRewardVideo mAdRewardVideo;

    private MyRewardVideoAd() {
    }

    public static MyRewardVideoAd getInstance() {
        if (instance == null) {
            synchronized (MyRewardVideoAd.class) {
                if (instance == null) {
                    instance = new MyRewardVideoAd();
                }
            }
        }
        return instance;
    }

    public void initRewardVideoAd(Context context, Activity activity) {
        // The ad is shown on this activity in onRewardVideoAdLoaded, not on the one later passed
        // to showRewardVideoAd.
        mActivity = activity;

        mAdRewardVideo = new MMAdRewardVideo(context, "YOUR_REWARD_VIDEO_POS_ID");
        mAdRewardVideo.onCreate();
    }

    /**
     * Only starts a load, and display happens in the loaded callback. It needs initRewardVideoAd
     * to have set mAdRewardVideo first.
     */
    public void showRewardVideoAd(Activity activity){
        MMAdConfig adConfig = new MMAdConfig();

        // The activity passed here goes only into the config. The 1080 by 1920 sizes describe a
        // portrait image and view.
        adConfig.setRewardVideoActivity(activity);
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        mAdRewardVideo.load(adConfig, mRewardVideoAdListener);
    }

    private void giveRewardToUser() {
        callBackToJSOne("fetchRewardVideoAd","onVideoAdReward");
    }

    /**
     * 视频广告加载监听
     */
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            LogUtil.d(TAG, "onRewardVideoAdLoaded: " + mmRewardVideoAd);
            // Kept in a field so the interaction listener stays attached to the ad that is shown.
            mRewardVideoAd = mmRewardVideoAd;
            mRewardVideoAd.setInteractionListener(mRewardVideoAdInteractionListener);
            mRewardVideoAd.showAd(mActivity);
            // Raised on every successful load, and nothing in this class clears it.
            GameMainActivity.sGameMainActivity.isReadyRewardVideoAdExit = true;
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {
            LogUtil.d(TAG, "onRewardVideoAdLoadError: " + mmAdError);
            Toast.makeText(mActivity, "暂无视频，请稍后再试", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * 视频广告事件监听
     */
    private MMRewardVideoAd.RewardVideoAdInteractionListener mRewardVideoAdInteractionListener = new MMRewardVideoAd.RewardVideoAdInteractionListener() {
        @Override
        public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
            LogUtil.d(TAG, "onAdShown: ");
        }

        @Override
        public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
            LogUtil.d(TAG, "onAdClicked: ");
        }

        @Override
        public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
            LogUtil.d(TAG, "onAdError: " + mmAdError);
            Toast.makeText(mActivity, "暂无视频，请稍后再试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
            LogUtil.d(TAG, "onAdVideoComplete: ");
        }

        @Override
        public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
            LogUtil.d(TAG, "onAdClosed: ");
            // Quits only when the main activity has set isExitRewardVideo. The 500 ms delay is
            // posted to a Handler on the calling thread's looper, so the close callback returns
            // first.
            if (GameMainActivity.sGameMainActivity.isExitRewardVideo) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GameMainActivity.sGameMainActivity.quitApp();
                    }
                }, 500);
            }

        }

        @Override
        public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
            LogUtil.d(TAG, "onAdReward: " + "视频观看完成，给予奖励");
            // The reward hangs on this callback, not on onAdVideoComplete, which only logs.
            giveRewardToUser();
        }

        @Override
        public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
            LogUtil.d(TAG, "onAdVideoSkipped: ");
        }
    };

    /**
     * Wraps value as {"value": value} and passes it as a string to the named script function
     * through the JSBridge export. For the reward, fetchRewardVideoAd receives
     * {"value":"onVideoAdReward"}.
     */
    private void callBackToJSOne(String func_name,String value) {
        JSONObject json_result = new JSONObject();
        try {
            json_result.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ExportJavaFunction.CallBackToJS(JSBridge.class, func_name, json_result.toString());
    }

}
