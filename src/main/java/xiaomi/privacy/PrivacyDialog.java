/*
 * Shows a consent dialog when the activity starts and records the user's choice in shared
 * preferences. onCreate first calls showPrivacyDialog, which inflates the layout and captures its
 * views. It then turns the two bracketed titles in the link text into clickable spans that open
 * the agreement and privacy screens. The agree button dismisses the dialog and stores true, while
 * the disagree text stores false and calls the main game activity's exitApp. initAssets and
 * getString read an asset file into one string, with a line break after each line.
 */
package xiaomi.privacy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.chot.game.mi.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import xiaomi.GameMainActivity;
import xiaomi.privacy.widget.MyClickSpan;
import xiaomi.screen_utils.ScreenAdapterUtil;
import xiaomi.screen_utils.SharedPreferencesHelper;

public class PrivacyDialog extends AppCompatActivity implements View.OnClickListener {

    /**
     * The span offsets in onCreate are counted against this exact text, so any edit to it must
     * move them too.
     */
    private String contentDes = "点击“同意并继续”，即表示您同意上述内容并确认您已经阅读《用户协议》和《隐私政策》。";
    private TextView mTextView;
    private Button mBtnAgree;
    private TextView mTvDisAgree;
    /**
     * Kept so that onClick can dismiss the dialog once the user agrees.
     */
    private Dialog dialog;
    private SharedPreferencesHelper sharedPreferencesHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenAdapterUtil.hideStatusAndVirKey(this);
        // Opens a preferences store named privacy_key, and onClick writes a boolean under a key of
        // the same name.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "privacy_key");
        // Must run before the spans are applied, because this call is what assigns mTextView from
        // the inflated layout.
        showPrivacyDialog();
        SpannableString ss = new SpannableString(contentDes);
        MyClickSpan userAgreeSpan = new MyClickSpan(this,Color.parseColor("#4a90d6"),false)
        {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                startActivity(new Intent(PrivacyDialog.this, UserAgreeActivity.class));
            }
        };
        MyClickSpan privacySpan = new MyClickSpan(this,Color.parseColor("#4a90d6"),false){
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                startActivity(new Intent(PrivacyDialog.this, PrivacyActivity.class));
            }
        };

        // Character ranges of 《用户协议》 and 《隐私政策》 in contentDes
        ss.setSpan(userAgreeSpan, 28, 34, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // End offsets are exclusive: the first span covers 28 to 33 (the closing 》) and stops
        // before 和 at 34, and the second covers 35 to 40, leaving the final 。 at 41 unlinked.
        ss.setSpan(privacySpan, 35, 41, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(ss);
        mTextView.setHintTextColor(Color.TRANSPARENT);
        // Lets the TextView pass taps on its text to the spans set above.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void showPrivacyDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_show, null);
        TextView mTvTitle = view.findViewById(com.xiaomi.R.id.tv_title);
        mTvTitle.setText("用户协议与隐私政策提示");
        TextView mTvContent = view.findViewById(R.id.tv_content);
        mTextView = view.findViewById(R.id.tv_button);
        mBtnAgree = view.findViewById(R.id.btn_agree);
        mTvDisAgree = view.findViewById(R.id.tv_disagree);

        mBtnAgree.setOnClickListener(this);
        mTvDisAgree.setOnClickListener(this);

        mTvContent.setText("您需要同意用户协议与隐私政策后才能使用【" + getResources().getString(R.string.app_name) +"】。\n\n如您不同意，很遗憾我们无法为您提供服务。\n\n您可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击\"同意并继续\"开始接受我们的服务。");

        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(view);
        // The window is resized only after show(), so the attributes below replace the size the
        // builder produced.
        dialog = builder.show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Integer math multiplies before dividing, so a 1080 by 1920 screen gives an 864 by 960
        // pixel dialog.
        params.width = dm.widthPixels * 4 / 5;
        params.height = dm.heightPixels * 1 / 2;
        dialog.getWindow().setAttributes(params);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Returns null when the asset cannot be opened or read; try-with-resources closes the stream
     * in every case.
     */
    public String initAssets(String fileName){
        String content = null;
        try (InputStream in = getAssets().open(fileName)) {
            content = getString(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Reads the whole stream as UTF-8 and follows every line, including the last, with a line
     * break. Lines "a" and "b" give "a\nb\n", and an empty stream gives "".
     */
    public static String getString(InputStream inStream){
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(inStream,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader br = new BufferedReader(isr);
        String receiveString = "";
        StringBuffer stringBuffer = new StringBuffer("");

        try {
            while ((receiveString = br.readLine()) != null) {
                stringBuffer.append( receiveString );
                stringBuffer.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();		}
        return stringBuffer.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Agreeing dismisses the dialog and saves true, and the activity itself stays open.
            case R.id.btn_agree:
                Log.e("TAG", "onClick: 同意");
                dialog.dismiss();
                sharedPreferencesHelper.put("privacy_key", true);
                break;
            // Disagreeing saves false before handing off to the main activity's exitApp.
            case R.id.tv_disagree:
                Log.e("TAG", "onClick: 不同意");
                sharedPreferencesHelper.put("privacy_key", false);
                GameMainActivity.sGameMainActivity.exitApp();
                break;
        }
    }
}
