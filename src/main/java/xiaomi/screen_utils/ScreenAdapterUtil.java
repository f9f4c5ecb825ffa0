package xiaomi.screen_utils;

import android.app.Activity;
import android.view.View;

public class ScreenAdapterUtil {

    /**
     * Hides the status bar and the navigation keys; a swipe shows them for a while.
     */
    public static void hideStatusAndVirKey(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
