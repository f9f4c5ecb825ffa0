/*
 * Initialises the ad SDK once per process, when the application is created and before any activity
 * starts.
 */
package xiaomi;

import android.app.Application;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new MiSdkInitUtil().initUnionSDK(this);
    }
}
