/*
 * Checks the links and buttons of the first-run rule dialog and of PrivacyDialog, and the bridge
 * calls that open the two documents. A link is clicked by finding the ClickableSpan that covers
 * its text. An opened screen is checked by taking the next started intent, building that activity
 * from it and reading the start of its text. Disagreeing must store false under the key and kill
 * the process.
 */
package xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chot.game.mi.R;

import demo.JSBridge;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

import xiaomi.privacy.PrivacyActivity;
import xiaomi.privacy.PrivacyDialog;
import xiaomi.privacy.UserAgreeActivity;

public class PrivacyTest extends AppTest {

    private static void clickLink(TextView view, String link) {
        Spanned text = (Spanned) view.getText();
        // Takes the first span that overlaps the link text; the link must be present, because
        // indexOf returns -1 otherwise.
        int at = text.toString().indexOf(link);
        text.getSpans(at, at + link.length(), ClickableSpan.class)[0].onClick(view);
    }

    /** The next screen that from opened must be the expected one, showing its document. */
    private static void assertOpened(Activity from, Class<? extends Activity> expected, String heading) {
        // getNextStartedActivity removes the intent it returns, so each call of assertOpened
        // checks one new start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Builds the target screen from the captured intent, since Robolectric records the start
        // but does not launch the activity.
        Activity screen = Robolectric.buildActivity(expected, intent).setup().get();
        ScrollView scroll = (ScrollView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        TextView text = (TextView) scroll.getChildAt(0);
        // The document text must begin with its heading line, which shows the asset file was read
        // and set.
        assertTrue(text.getText().toString().startsWith(heading + "\n"));
    }

    @Test
    public void ruleDialogLinksOpenTheDocuments() {
        start();
        TextView summary = (TextView) shadowOf(lastAlert()).getView();
        clickLink(summary, "《隐私政策》");
        assertOpened(activity, PrivacyActivity.class, "隐私政策");
        clickLink(summary, "《用户协议》");
        assertOpened(activity, UserAgreeActivity.class, "用户协议");
    }

    @Test
    public void gameOpensTheDocuments() {
        startLoggedIn();
        JSBridge.jumpPrivacy();
        assertOpened(activity, PrivacyActivity.class, "隐私政策");
        JSBridge.jumpUserAgree();
        assertOpened(activity, UserAgreeActivity.class, "用户协议");
    }

    @Test
    public void privacyDialogLinksAndAgree() {
        // PrivacyDialog is an activity here, built on its own without GameMainActivity.
        PrivacyDialog screen = Robolectric.setupActivity(PrivacyDialog.class);
        AlertDialog dialog = lastAlert();
        assertEquals("用户协议与隐私政策提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("【休闲小游戏】"));
        TextView links = dialog.findViewById(R.id.tv_button);
        clickLink(links, "《用户协议》");
        assertOpened(screen, UserAgreeActivity.class, "用户协议");
        clickLink(links, "《隐私政策》");
        assertOpened(screen, PrivacyActivity.class, "隐私政策");
        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing must close the dialog and store true under privacy_key in the preferences file
        // of the same name.
        assertTrue(prefs().getBoolean("privacy_key", false));
    }

    @Test
    public void privacyDialogDisagreeEndsTheApp() {
        start();
        Robolectric.setupActivity(PrivacyDialog.class);
        lastAlert().findViewById(R.id.tv_disagree).performClick();
        assertFalse(prefs().getBoolean("privacy_key", false));
        // contains shows that disagreeing stored an explicit false rather than leaving the key
        // absent; getBoolean reads false in both cases.
        assertTrue(prefs().contains("privacy_key"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
