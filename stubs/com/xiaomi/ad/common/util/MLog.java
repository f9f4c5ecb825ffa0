// Stand-in for the store's ad SDK (ad service), which no registry here serves: called members only.
package com.xiaomi.ad.common.util;

import android.util.Log;

public class MLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
