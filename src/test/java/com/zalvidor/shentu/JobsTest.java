/*
 * Checks each SDK job end to end under Robolectric. @Before starts MainActivity and runs the main
 * looper, then each test drives LFSDKDelegate. Results are read from three places:
 * GameScript.calls for what the game script received, QuickChannel for the role, order and
 * counters it recorded, and ShadowLog entries. Tests that need the LF server start LFServer on the
 * URL from the app's meta-data and stop it in finally; without a server the auth check fails.
 */
package com.zalvidor.shentu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.zalvidor.shentu.sdk.LFSDKDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.GameScript;
import stubs.LFServer;
import stubs.QuickChannel;

/**
 * The jobs, each through the app as Android starts it: MainActivity, then LFSDKDelegate's calls
 * as the game engine makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * The same singleton the SDK calls, so a test can read what it received and set how it
     * answers, e.g. paid or with a method turned off.
     */
    private final QuickChannel channel = QuickChannel.getInstance();
    private Activity activity;

    @Before
    public void start() {
        // GameScript.calls is static, so it is cleared before each test to keep counts such as
        // waitForGameCalls(1) per test.
        GameScript.calls.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the channel init that LFQuickSDK posted, so init has answered before any test step.
        idle();
    }

    static void idle() {
        // Runs every task already queued on Robolectric's main looper, including the posted
        // channel init.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The auth answer comes on another thread: idle the main looper until the game has enough calls. */
    static void waitForGameCalls(int count) throws InterruptedException {
        // Waits at most about 5 seconds (500 rounds of 10 ms), idling the main looper each round.
        // It returns without failing if the count is never reached, so the test's assertion
        // reports the shortfall.
        for (int i = 0; i < 500 && GameScript.calls.size() < count; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /**
     * Reads the same LF_AUTH_URL meta-data that LFSDK.init reads, so LFServer listens where the
     * SDK posts.
     */
    static String authUrl(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("LF_AUTH_URL");
    }

    /**
     * Collects the message text of every log line under one tag, in logging order.
     */
    private static List<String> logs(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * One fixed order shared by the pay tests; idling lets any main-looper work queued by the call
     * run before the checks.
     */
    private static void pay() {
        LFSDKDelegate.pay(2, 600, 1200, 30, "gem60", "60 gems", "a bag of gems", "r7", "Hero",
                "vip3", "s1", "Server One", "order-1", "http://notify", "ext");
        idle();
    }

    @Test
    public void startInitialisesSdkAndShowsAccountCenter() {
        // After startup the shentu log is expected to hold init success, and the account center to
        // have been shown once.
        assertTrue(logs("shentu").contains("init success"));
        assertEquals(1, channel.getAccountCenterShown());
    }

    @Test
    public void loginReachesGameWithServerTokenAndUserId() throws Exception {
        LFServer server = new LFServer(authUrl(activity));
        try {
            LFSDKDelegate.doLogin();
            waitForGameCalls(1);
            // The server gives each channel uid one user ID, so the ID is looked up from the uid
            // the channel logged in with, and the expected token is the one issued for that ID.
            int userID = server.userIDOf(channel.getUid());
            // The expected call puts the token before the user ID, then 14 and an empty last
            // value, e.g. onLogin(true, <token>, 10000, 14, ) for the server's first user.
            assertEquals(Arrays.asList("onLogin(true, " + server.tokenOf(userID) + ", " + userID + ", 14, )"),
                    GameScript.calls);
        } finally {
            server.stop();
        }
    }

    @Test
    public void loginFailsWhenServerCannotBeReached() throws Exception {
        // No server is started, so the connection fails and the game gets a failed login with an
        // empty token and user ID.
        LFSDKDelegate.doLogin();
        waitForGameCalls(1);
        assertEquals(Arrays.asList("onLogin(false, , , 14, )"), GameScript.calls);
    }

    @Test
    public void switchAccountLogsOutThenLogsNewAccountIn() throws Exception {
        LFServer server = new LFServer(authUrl(activity));
        try {
            LFSDKDelegate.doLogin();
            waitForGameCalls(1);
            int firstID = server.userIDOf(channel.getUid());
            LFSDKDelegate.switchLogin();
            // Three calls are awaited: the first login, the logout, then the new account's login.
            waitForGameCalls(3);
            int secondID = server.userIDOf(channel.getUid());
            // The channel switches to another uid, so the server must have given it a different
            // user ID.
            assertNotEquals(firstID, secondID);
            assertEquals("onLogout()", GameScript.calls.get(1));
            assertEquals("onLogin(true, " + server.tokenOf(secondID) + ", " + secondID + ", 14, )",
                    GameScript.calls.get(2));
        } finally {
            server.stop();
        }
    }

    @Test
    public void roleDataReachesChannelWithEveryValue() {
        LFSDKDelegate.setData(3, 1200, 8800, 2, "1700000000", "1700000500", "s1", "Server One",
                "r7", "Hero", "30", "Wolves");
        idle();
        Map<String, Object> role = new HashMap<String, Object>();
        // Map equality compares boxed types, so 3 must be an Integer and the times Longs such as
        // 1700000000L to match the channel's map.
        role.put("dataType", 3);
        role.put("moneyNum", 1200);
        role.put("rolePower", 8800);
        role.put("vipLevel", 2);
        role.put("roleCreateTime", 1700000000L);
        role.put("roleLevelUpTime", 1700000500L);
        role.put("serverID", "s1");
        role.put("serverName", "Server One");
        role.put("roleID", "r7");
        role.put("roleName", "Hero");
        role.put("roleLevel", "30");
        role.put("partyName", "Wolves");
        assertEquals(role, channel.getRole());
    }

    @Test
    public void roleDataWithNonNumericTimeIsNotSubmitted() {
        // An empty create time is not a number, and the test expects no role to reach the channel
        // at all.
        LFSDKDelegate.setData(3, 1200, 8800, 2, "", "1700000500", "s1", "Server One",
                "r7", "Hero", "30", "Wolves");
        idle();
        assertNull(channel.getRole());
    }

    @Test
    public void unpaidOrderReachesChannelWithEveryValueAndFails() {
        pay();
        Map<String, Object> order = new HashMap<String, Object>();
        order.put("buyNum", 2);
        order.put("price", 600);
        order.put("coinNum", 1200);
        // roleLevel is the Integer 30 here because PayParams keeps it as an int, unlike the role
        // map's String "30".
        order.put("roleLevel", 30);
        order.put("productId", "gem60");
        order.put("productName", "60 gems");
        order.put("productDesc", "a bag of gems");
        order.put("roleId", "r7");
        order.put("roleName", "Hero");
        order.put("vip", "vip3");
        order.put("serverId", "s1");
        order.put("serverName", "Server One");
        order.put("orderID", "order-1");
        order.put("payNotifyUrl", "http://notify");
        order.put("extension", "ext");
        assertEquals(order, channel.getOrder());
        // The channel is not set paid in this test, so code 11 with the channel's "not paid"
        // message is expected, and no success.
        assertTrue(logs("shentu").contains("LFSDK  code = 11 onResult = pay failure order-1: not paid"));
        assertFalse(logs("shentu").contains("pay success"));
    }

    @Test
    public void completedPaymentReportsPaySuccess() {
        // Set before paying, so the channel reports the order as paid and code 10's message
        // follows.
        channel.setPaid(true);
        pay();
        assertTrue(logs("shentu").contains("pay success"));
    }

    @Test
    public void accountCenterOpensOnlyWhenChannelSupportsIt() {
        LFSDKDelegate.showAccountCenter();
        idle();
        // Two shows are expected: one from startup and one from this call.
        assertEquals(2, channel.getAccountCenterShown());
        channel.turnOff("showAccountCenter");
        LFSDKDelegate.showAccountCenter();
        idle();
        // With the method turned off the count stays at 2, so the show is skipped rather than
        // attempted.
        assertEquals(2, channel.getAccountCenterShown());
    }

    @Test
    public void logoutReachesGameAndAnalytics() {
        LFSDKDelegate.doLogout();
        idle();
        assertEquals(Arrays.asList("onLogout()"), GameScript.calls);
        assertTrue(logs("shentu").contains("logout success"));
        // A logout must reach the game, the shentu log as code 8's message, and analytics exactly
        // once.
        assertEquals(Arrays.asList("event: logout"), logs("LFAnalytics"));
    }

    @Test
    public void exitThroughChannelTellsGameAndEndsApp() {
        assertTrue(LFSDKDelegate.isSupportExit());
        LFSDKDelegate.exit();
        idle();
        assertEquals(Arrays.asList("onExit()"), GameScript.calls);
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill instead of ending the test's JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void exitWithoutChannelSupportEndsAppDirectly() {
        channel.turnOff("exit");
        assertFalse(LFSDKDelegate.isSupportExit());
        LFSDKDelegate.exit();
        idle();
        // Without channel support the game gets no onExit call, yet the activity still finishes
        // and the process is still killed.
        assertEquals(Arrays.asList(), GameScript.calls);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
