/*
 * Wraps SDK start-up calls. initMiAdSDK starts the MiMo mediation ad SDK with a non-debug,
 * non-staging config and logs whether the mediation config loaded. initUnionSDK fills a MiAppInfo
 * with app id and key, passes it to MiCommplatform.Init, and records the end of the SDK splash in
 * a static flag. GameMainActivity creates an instance after user agreement and calls initUmSdk and
 * initMiAdSDK.
 */
package xiaomi;

import android.content.Context;

import com.chot.game.mi.R;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

import xiaomi.screen_utils.LogUtil;

public class MiSdkInitUtil {

    /**
     * Stays null until initUnionSDK runs.
     */
    public MiAppInfo appInfo;
    /**
     * Static and set only from the init listener; nothing here resets it to false.
     */
    public static boolean miSplashEnd = false;

    private static final String TAG = MiSdkInitUtil.class.getSimpleName();


    public  void initMiAdSDK(Context context) {
        /**
         * 自行指定Application的appId和appName
         */
        MiMoNewSdk.init(context, "YOUR_MI_APP_ID", context.getResources().getString(R.string.app_name),
                new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        /**
                         * 广告配置加载成功
                         */
                        MLog.d(TAG, "mediation config init success");
                        LogUtil.d(TAG, "init onSuccess: ");
                    }

                    @Override
                    public void onFailed(int errCode) {
                        /**
                         * 配置拉取失败
                         */
                        MLog.d(TAG, "mediation config init failed" + errCode);
                        LogUtil.d(TAG, "init failed: " + errCode);

                    }
                });
    }


    /**
     * 小米初始化SDK
     * @param context 上下文
     */
    public void initUnionSDK(Context context) {
        appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_MI_APP_ID");
        appInfo.setAppKey("YOUR_MI_APP_KEY");

        // finishInitProcess logs the same success message for any code it receives.
        MiCommplatform.Init(context, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int code) {
                // UNION SDK INIT SUCCESS
                LogUtil.i("TAG", "UNION SDK INIT SUCCESS");

            }

            @Override
            public void onMiSplashEnd() {
                miSplashEnd =true;
            }
        });
    }


    public void initUmSdk(Context context){
    }

}
