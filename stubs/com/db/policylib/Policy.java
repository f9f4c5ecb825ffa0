// Stand-in for the consent and permission library com.db.policylib, which no registry here serves: called members only.
package com.db.policylib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class Policy {

    private static final Policy INSTANCE = new Policy();

    public static Policy getInstance() {
        return INSTANCE;
    }

    /**
     * Shows title and text; 《隐私政策》 calls oneClick and 《用户协议》 twoClick, drawn in the colour
     * resource linkColor. Agree answers rule(true), disagree rule(false).
     */
    public <L extends RuleListener & PolicyClick> void showRuleDialog(Activity activity, String title, String text,
                                                                      int linkColor, L listener) {
        SpannableString content = new SpannableString(text);
        int color = activity.getColor(linkColor);
        link(content, "《隐私政策》", color, listener::oneClick);
        link(content, "《用户协议》", color, listener::twoClick);
        TextView view = new TextView(activity);
        view.setText(content);
        view.setPadding(48, 24, 48, 0);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        new AlertDialog.Builder(activity).setTitle(title).setView(view).setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> listener.rule(true))
                .setNegativeButton("不同意", (dialog, which) -> listener.rule(false))
                .show();
    }

    private static void link(SpannableString text, String word, int color, Runnable onClick) {
        int start = text.toString().indexOf(word);
        if (start < 0) {
            return;
        }
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(color);
            }
        }, start, start + word.length(), 0);
    }

    public boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public interface RuleListener {
        void rule(boolean isClicked);
    }

    public interface PolicyClick {
        void policyCancelClick(int mode);

        void oneClick();

        void twoClick();
    }
}
