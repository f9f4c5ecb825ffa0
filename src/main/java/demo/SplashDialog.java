/*
 * A non-cancelable full-screen dialog that shows the app name in white, centred on a blue
 * background; showSplash and dismissSplash only wrap show and dismiss.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.chot.game.mi.R;

/**
 * Full-screen splash, shown until the game calls JSBridge.hideSplash.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(context);
        view.setText(R.string.app_name);
        view.setTextSize(28);
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(0xFF1565C0);
        view.setGravity(Gravity.CENTER);
        setContentView(view);
        // Without this, the back key could close the splash before the game asks for it.
        setCancelable(false);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        dismiss();
    }
}
