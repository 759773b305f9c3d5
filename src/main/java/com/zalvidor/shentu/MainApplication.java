/*
 * Keeps the Application object and the game's activity reachable from static code, so exitApp can
 * end the game from callbacks that hold no Activity.
 */
package com.zalvidor.shentu;

import android.app.Activity;
import android.app.Application;

public class MainApplication extends Application {

    private static MainApplication instance;
    private Activity gameActivity;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set when the process starts, before any activity; getInstance returns null until then.
        instance = this;
    }

    public void setGameActivity(Activity activity) {
        this.gameActivity = activity;
    }

    /**
     * Finishes the game's activity and ends the app's own process.
     */
    public void exitApp() {
        // Needs setGameActivity to have run first, as MainActivity does in onCreate.
        gameActivity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
