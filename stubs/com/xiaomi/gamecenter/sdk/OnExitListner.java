// Stand-in for the store's game SDK (sign-in service), which no registry here serves: called members only.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
