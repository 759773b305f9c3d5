/*
 * Holds the SDK's shared state and relays every channel result to the game's listener. That state
 * is the main-thread handler, the listener and the LF auth URL read from the app's manifest
 * meta-data. init must run first: it reads the URL, gives LFPay its QuickPay plugin and starts the
 * channel adapter, which answers through the on... methods here. For logins and account switches
 * the listener gets the account JSON at once, and later, from a background thread, onAuthResult
 * with the server's UToken.
 */
package com.lf.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lf.sdk.plugin.LFPay;
import com.lf.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * The LF SDK's core: starts the Quick channel, keeps the listener, and passes the channel's
 * answers on to it. Each channel login is checked with the LF server before the game gets it.
 */
public class LFSDK {

    private static final String TAG = "LFSDK";
    private static LFSDK instance;

    /**
     * Created in init; runOnMainThread needs init to have run.
     */
    private Handler mainThreadHandler;
    /**
     * The single listener, replaced by each setSDKListener call; every on... method calls it
     * directly, so it must be set before the channel answers.
     */
    private ILFSDKListener listener;
    private String authUrl;

    public static LFSDK getInstance() {
        if (instance == null) {
            instance = new LFSDK();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.mainThreadHandler = new Handler(Looper.getMainLooper());
        try {
            // If the LF_AUTH_URL key is absent, getString gives null; verify's new URL then throws
            // an IOException and the check ends as an unsuccessful token.
            authUrl = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("LF_AUTH_URL");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no LF_AUTH_URL setting", e);
        }
        // The pay plugin is registered before the channel adapter starts.
        LFPay.getInstance().init(new QuickPay(activity));
        LFQuickSDK.getInstance().init();
    }

    public void setSDKListener(ILFSDKListener listener) {
        this.listener = listener;
    }

    public void runOnMainThread(Runnable runnable) {
        mainThreadHandler.post(runnable);
    }

    public void onResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onInitResult(InitResult result) {
        listener.onInitResult(result);
    }

    public void onLoginResult(String result) {
        listener.onLoginResult(result);
        auth(result);
    }

    public void onSwitchAccount(String result) {
        listener.onSwitchAccount(result);
        auth(result);
    }

    public void onLogout() {
        listener.onLogout();
    }

    public void onPayResult(PayResult result) {
        listener.onPayResult(result);
    }

    public void onExit(String result) {
        listener.onExit(result);
    }

    /**
     * Posts the channel account to the LF server off the main thread; the answer reaches the
     * listener's onAuthResult, a refused or failed check as a UToken that is not a success.
     */
    private void auth(final String account) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onAuthResult(verify(account));
            }
        }).start();
    }

    private UToken verify(String account) {
        try {
            // Sends the account JSON as the raw UTF-8 body of a POST, with 5-second limits on
            // connecting and on reading.
            HttpURLConnection conn = (HttpURLConnection) new URL(authUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            OutputStream out = conn.getOutputStream();
            out.write(account.getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            // The \A delimiter makes Scanner return the whole body as one token; an empty body
            // throws NoSuchElementException, caught below as a RuntimeException.
            JSONObject answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
            // Only state 1 counts as accepted; userID and token must then both be present, or
            // getInt or getString throws JSONException and the check fails.
            if (answer.getInt("state") != 1) {
                Log.e(TAG, "auth refused: " + answer.optString("msg"));
                return new UToken(false, 0, "");
            }
            return new UToken(true, answer.getInt("userID"), answer.getString("token"));
        } catch (IOException | JSONException | RuntimeException e) {
            Log.e(TAG, "auth failed", e);
            return new UToken(false, 0, "");
        }
    }
}
