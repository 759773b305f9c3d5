package com.zalvidor.shentu;

import stubs.GameScript;

/**
 * Hands the platform SDK's results to the game engine's script side.
 */
public class PlatformSDK {

    public static void onLogin(boolean success, String token, String uid, String platform, String extra) {
        // Every value goes over as a string; success becomes "true" or "false".
        GameScript.call("onLogin", String.valueOf(success), token, uid, platform, extra);
    }

    public static void onLogout() {
        GameScript.call("onLogout");
    }

    /**
     * The channel's exit was confirmed: the game is told, then the app ends.
     */
    public static void onExit() {
        // The game is told first, since exitApp ends the process.
        GameScript.call("onExit");
        MainApplication.getInstance().exitApp();
    }
}
