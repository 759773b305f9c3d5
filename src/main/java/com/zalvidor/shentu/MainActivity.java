package com.zalvidor.shentu;

import android.app.Activity;
import android.os.Bundle;

import com.lf.sdk.LFSDK;
import com.zalvidor.shentu.sdk.LFSDKDelegate;

/**
 * The launcher activity: starts the LF SDK and binds the game's bridge to it.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before anything can ask to exit, since exitApp finishes this activity.
        MainApplication.getInstance().setGameActivity(this);
        LFSDK.getInstance().init(this);
        LFSDKDelegate.getInstance().init(this);
    }
}
