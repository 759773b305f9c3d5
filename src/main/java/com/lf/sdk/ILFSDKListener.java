package com.lf.sdk;

import com.lf.sdk.verify.UToken;

/**
 * Receives the LF SDK's results; LFSDK keeps one listener at a time.
 */
public interface ILFSDKListener {

    void onResult(int code, String msg);

    void onInitResult(InitResult result);

    void onLoginResult(String result);

    void onSwitchAccount();

    void onSwitchAccount(String result);

    void onLogout();

    void onPayResult(PayResult result);

    void onExit(String result);

    /**
     * Called on a background thread, after onLoginResult or onSwitchAccount(String) for that
     * account.
     */
    void onAuthResult(UToken authResult);
}
