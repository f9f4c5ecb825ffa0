/*
 * Finds the launcher activity through the package manager's launch intent, builds and resumes it
 * with Robolectric, and prints whether the splash is showing plus the title and text of the latest
 * alert dialog. It asserts nothing and fails only by an exception, for example when the launch
 * activity is not a GameMainActivity or no alert dialog was created.
 */
package xiaomi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app in its host, Robolectric, from its launcher activity and prints what the first
 * screen shows: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class named by the intent is loaded by reflection, and asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        GameMainActivity activity = (GameMainActivity) Robolectric.buildActivity(main, launch).setup().get();
        // Runs posted main-thread work, so that dialogs shown through a post exist before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog rule = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("splash showing: " + activity.mSplashDialog.isShowing());
        System.out.println("dialog: " + shadowOf(rule).getTitle());
        // The rule dialog's custom view is cast to a TextView, so that dialog must use a single
        // TextView as its view.
        System.out.println(((TextView) shadowOf(rule).getView()).getText());
    }
}
