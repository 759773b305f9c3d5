/*
 * Gives the game one entry point for account actions. Each method only forwards to LFQuickSDK's
 * singleton, which calls the Quick channel. Results come back later through LFSDK's listener, not
 * as return values; isSupport is the one call that answers directly.
 */
package com.lf.sdk.plugin;

import com.lf.sdk.LFQuickSDK;
import com.lf.sdk.UserExtraData;

/**
 * The LF SDK's user plugin: each call is handed on to the Quick channel through LFQuickSDK.
 */
public class LFUser {

    private static LFUser instance;

    public static LFUser getInstance() {
        if (instance == null) {
            instance = new LFUser();
        }
        return instance;
    }

    public void login() {
        LFQuickSDK.getInstance().login();
    }

    public void logout() {
        LFQuickSDK.getInstance().logout();
    }

    public void switchLogin() {
        LFQuickSDK.getInstance().switchLogin();
    }

    public void showAccountCenter() {
        LFQuickSDK.getInstance().showAccountCenter();
    }

    public void exit() {
        LFQuickSDK.getInstance().exit();
    }

    public void submitExtraData(UserExtraData data) {
        LFQuickSDK.getInstance().submitExtraData(data);
    }

    /**
     * Lets a caller check showAccountCenter, logout or exit before calling it.
     */
    public boolean isSupport(String method) {
        return LFQuickSDK.getInstance().isSupport(method);
    }
}
