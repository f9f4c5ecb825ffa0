/*
 * Checks the app shell around the game: start-up with the splash and the rule dialog, the
 * first-run storage permission explanation and request, logging in on a later run, the back-key
 * exit dialog, and hiding the system bars again on return to the foreground. assertGameScreen is
 * the shared end state after login: the game view first in the layout, five children and the SDK
 * initialised.
 */
package xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chot.game.mi.R;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import demo.JSBridge;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

public class ShellTest extends AppTest {

    /**
     * Sticky immersive is left out of the mask, so barsHidden only checks that both bars are
     * hidden.
     */
    private static final int HIDDEN = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    private boolean barsHidden() {
        // Both flags must be set: FULLSCREEN is 4 and HIDE_NAVIGATION is 2, so HIDDEN is 6, and
        // FULLSCREEN alone gives 4 & 6 = 4, which fails.
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & HIDDEN) == HIDDEN;
    }

    private void assertGameScreen() {
        // The screen is found as the parent of the banner container, so the ad containers and the
        // game view share that parent.
        ViewGroup screen = (ViewGroup) container(R.id.banner_ad_container).getParent();
        // The engine view was added at index 0, so it comes first; under the test engine it is a
        // TextView.
        assertEquals("游戏画面", ((TextView) screen.getChildAt(0)).getText().toString());
        // Five children means the game view plus four more views from activity_game.
        assertEquals(5, screen.getChildCount());
        assertTrue(MiMoNewSdk.initialized);
    }

    @Test
    public void startShowsSplashAndRuleDialog() {
        start();
        assertTrue(MiSdkInitUtil.miSplashEnd);
        assertTrue(barsHidden());
        assertTrue(activity.mSplashDialog.isShowing());
        AlertDialog rule = lastAlert();
        assertEquals("用户协议和隐私政策概要", shadowOf(rule).getTitle().toString());
        assertTrue(((TextView) shadowOf(rule).getView()).getText().toString().startsWith("感谢您选择【休闲小游戏】"));
    }

    @Test
    public void declineEndsTheApp() {
        start();
        click(lastAlert(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void firstRunAsksForStorageThenLogsIn() {
        start();
        click(lastAlert(), AlertDialog.BUTTON_POSITIVE);
        AlertDialog explain = lastAlert();
        assertEquals("权限", shadowOf(explain).getTitle().toString());
        TextView item = (TextView) ((ViewGroup) shadowOf(explain).getView()).getChildAt(0);
        assertEquals("存储权限\n缓存图片和视频，降低流量消耗。", item.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable, so the item must show an icon on
        // its left.
        assertTrue(item.getCompoundDrawables()[0] != null);
        click(explain, AlertDialog.BUTTON_POSITIVE);
        String[] perms = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, perms[0]);
        // The grant is made in the shadow application first, so any permission check the activity
        // makes after the result also sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // Robolectric records permission requests but does not answer them, so the test delivers
        // the result itself, with request code 125.
        activity.onRequestPermissionsResult(125, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(prefs().getBoolean("privacy_key", false));
        assertGameScreen();
    }

    @Test
    public void firstRunWithStorageAlreadyGrantedLogsIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        click(lastAlert(), AlertDialog.BUTTON_POSITIVE);
        // A null last request means the activity skipped asking because the permission was already
        // granted.
        assertTrue(shadowOf(activity).getLastRequestedPermission() == null);
        assertGameScreen();
    }

    @Test
    public void decliningTheExplanationStillLogsIn() {
        start();
        click(lastAlert(), AlertDialog.BUTTON_POSITIVE);
        // Declining the explanation must skip the request but still store the agreement and log
        // in.
        click(lastAlert(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(shadowOf(activity).getLastRequestedPermission() == null);
        assertTrue(prefs().getBoolean("privacy_key", false));
        assertGameScreen();
    }

    @Test
    public void laterRunLogsInAtOnceAndGameEndsSplash() {
        startLoggedIn();
        assertGameScreen();
        assertTrue(activity.mSplashDialog.isShowing());
        // The splash stays up after login until the game itself calls hideSplash.
        JSBridge.hideSplash();
        idle();
        assertFalse(activity.mSplashDialog.isShowing());
    }

    @Test
    public void backShowsExitDialogThatStaysOrExits() {
        startLoggedIn();
        back();
        AlertDialog exit = lastAlert();
        assertEquals("确定要退出游戏吗？", shadowOf(exit).getMessage().toString());
        click(exit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        back();
        // A second back must build a new exit dialog rather than show the first one again.
        assertNotSame(exit, lastAlert());
        click(lastAlert(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void foregroundHidesSystemBarsAgain() {
        start();
        // Leaves the activity stopped so that onRestart, onStart and onResume can each be called
        // by hand.
        controller.pause().stop();
        View decor = activity.getWindow().getDecorView();
        for (Runnable step : new Runnable[]{activity::onRestart, activity::onStart, activity::onResume}) {
            // The flags are cleared before each callback, so each callback is shown to hide the
            // bars by itself.
            decor.setSystemUiVisibility(0);
            step.run();
            assertTrue(barsHidden());
        }
    }
}
