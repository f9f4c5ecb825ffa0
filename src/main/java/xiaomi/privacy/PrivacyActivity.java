/*
 * Shows one asset text file in a padded, scrollable TextView; the file name comes from document(),
 * which a subclass overrides to show a different file.
 */
package xiaomi.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the privacy policy, read from its asset file.
 */
public class PrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        // try-with-resources closes the stream; if opening throws IOException, the stack trace is
        // printed and the screen shows an empty text view.
        try (InputStream in = getAssets().open(document())) {
            text.setText(PrivacyDialog.getString(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }

    protected String document() {
        return "privacy.txt";
    }
}
