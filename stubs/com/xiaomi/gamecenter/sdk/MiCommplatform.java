// Stand-in for the store's game SDK (sign-in service), which no registry here serves: called members only.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;
import java.util.UUID;

public class MiCommplatform {

    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String uid = UUID.randomUUID().toString();
    private MiAppInfo appInfo;
    private boolean userAgreed;
    private boolean loginPending;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /** The answer comes on the main thread, as do the login's. */
    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        INSTANCE.appInfo = appInfo;
        INSTANCE.mainHandler.post(() -> {
            listener.finishInitProcess(new ArrayList<>(), 0);
            listener.onMiSplashEnd();
        });
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    /** Answers 0 with this device's account and a new session; -18006 while a login is pending. */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (loginPending) {
            listener.finishLoginProcess(-18006, null);
            return;
        }
        if (appInfo == null || !userAgreed) {
            throw new IllegalStateException("miLogin before Init and onUserAgreed");
        }
        loginPending = true;
        mainHandler.post(() -> {
            loginPending = false;
            listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString()));
        });
    }

    /** Asks the user: exit answers 10001, stay answers 10000. */
    public void miAppExit(Activity activity, OnExitListner listener) {
        new AlertDialog.Builder(activity).setMessage("确定要退出游戏吗？").setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(10001))
                .setNegativeButton("继续游戏", (dialog, which) -> listener.onExit(10000))
                .show();
    }
}
