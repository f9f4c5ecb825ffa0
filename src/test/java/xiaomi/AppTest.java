/*
 * Base for the Robolectric tests. It starts GameMainActivity through an ActivityController and
 * runs the paused main looper with idle so that posted work executes. It also provides helpers to
 * find dialogs, press their buttons, send the back key and click an ad panel's close view. The ad
 * helpers expect each panel to be the first child of its container or dialog content, with the
 * text at child 0 and the close view at child 1.
 */
package xiaomi;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import demo.JSBridge;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app as its host and its user do. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ActivityController<GameMainActivity> controller;
    protected GameMainActivity activity;

    @Before
    public void resetGameState() {
        // Static fields keep their values across tests in one process, so the ad rates and the
        // banner close state are reset before each test.
        JSBridge.setAdRates(0, 0, 0);
        Constants.closeBannerTime = 0L;
        Constants.isUserClose = false;
    }

    protected void start() {
        // setup runs create, start, postCreate and resume and makes the window visible, so the
        // start-up dialogs exist once this returns.
        controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** A later run: the permission was asked before, so agreeing logs in at once. */
    protected void startLoggedIn() {
        // commit writes synchronously before start, so the activity already sees the key when it
        // is created.
        prefs().edit().putBoolean("privacy_key", true).commit();
        start();
        // With the key already stored, agreeing to the rule dialog logs in without the permission
        // steps.
        click(lastAlert(), AlertDialog.BUTTON_POSITIVE);
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("privacy_key", Context.MODE_PRIVATE);
    }

    protected void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static AlertDialog lastAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /** The ad panel shown in a container, or in the last full-screen dialog when null. */
    protected static ViewGroup adPanel(ViewGroup container) {
        // With null, the content frame of the latest dialog is used, so that dialog must be the
        // ad's.
        ViewGroup parent = container != null ? container
                : (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return (ViewGroup) parent.getChildAt(0);
    }

    protected static void closeAd(ViewGroup container) {
        // Child 1 of the panel is taken to be the close view; child 0 is the text that
        // fullScreenAd reads.
        adPanel(container).getChildAt(1).performClick();
        idle();
    }

    protected ViewGroup container(int id) {
        return activity.findViewById(id);
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
