/*
 * Runs the whole flow once to show it, not to assert on it. It starts an LF server on the app's
 * auth URL, starts MainActivity through Robolectric, then calls login, role data, payment, account
 * center, account switch, logout and exit through LFSDKDelegate. Logs go to stdout, and the
 * game-side calls are printed at the end.
 */
package com.zalvidor.shentu;

import com.zalvidor.shentu.sdk.LFSDKDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.GameScript;
import stubs.LFServer;

/**
 * The README's start: the LF server stand-in, then the app as Android starts it, then the game
 * engine's calls into LFSDKDelegate one after another. Run with -Dtest=Example.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // Started before the activity, so the first login's server check has something to reach.
        LFServer server = new LFServer(JobsTest.authUrl(RuntimeEnvironment.getApplication()));
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            JobsTest.idle();

            LFSDKDelegate.doLogin();
            // The login's server check answers on a background thread, so this waits for the first
            // game call.
            JobsTest.waitForGameCalls(1);
            LFSDKDelegate.setData(3, 1200, 8800, 2, "1700000000", "1700000500", "s1", "Server One",
                    "r7", "Hero", "30", "Wolves");
            LFSDKDelegate.pay(2, 600, 1200, 30, "gem60", "60 gems", "a bag of gems", "r7", "Hero",
                    "vip3", "s1", "Server One", "order-1", "http://notify", "ext");
            LFSDKDelegate.showAccountCenter();
            JobsTest.idle();
            LFSDKDelegate.switchLogin();
            // After the switch the game has three calls: the first login, a logout and the new
            // login.
            JobsTest.waitForGameCalls(3);
            LFSDKDelegate.doLogout();
            JobsTest.idle();
            LFSDKDelegate.exit();
            JobsTest.idle();
        } finally {
            // Stopping in finally frees the port even if a step throws, so a later run can bind it
            // again.
            server.stop();
        }
        System.out.println("The game received: " + GameScript.calls);
    }
}
