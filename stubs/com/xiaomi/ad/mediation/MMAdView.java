// Stand-in for the store's ad SDK (ad service), which no registry here serves: called members only.
// Draws a shown ad: a plain labelled panel with a close button, in a container or full screen.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MMAdView {

    public static View panel(Context context, String label, Runnable onClose) {
        LinearLayout panel = new LinearLayout(context);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(0xFFFFE082);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(0xFF3E2723);
        panel.addView(text, new LinearLayout.LayoutParams(0, -2, 1));
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(v -> onClose.run());
        panel.addView(close);
        return panel;
    }

    public static void dialog(Activity activity, String label, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(panel(activity, label, () -> {
            dialog.dismiss();
            onClose.run();
        }));
        dialog.show();
    }
}
