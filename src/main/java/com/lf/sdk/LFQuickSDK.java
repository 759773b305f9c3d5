/*
 * Bridges the LF SDK and the Quick channel in both directions. Outgoing calls go straight to
 * QuickChannel's singleton, and the channel's callback, registered in init, reports back through
 * LFSDK's singleton. The listener reads results as numeric codes with messages: 1 init success, 2
 * init failure, 5 login failure, 8 logout, 10 pay success and 11 pay failure. Logins and account
 * switches are packed into one JSON string of uid, userName and token, which LFSDK both forwards
 * and checks with the LF server. LFSDK.init must have set up LFSDK's handler and the caller its
 * listener before the channel answers.
 */
package com.lf.sdk;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import stubs.QuickChannel;

/**
 * Adapter to the Quick channel SDK: hands the LF SDK's calls to the channel and turns the
 * channel's answers into LFSDK results, with the codes that the game's listener reads.
 */
public class LFQuickSDK {

    /**
     * Created on the first getInstance call, with no locking, and kept for the life of the
     * process.
     */
    private static LFQuickSDK instance;

    public static LFQuickSDK getInstance() {
        if (instance == null) {
            instance = new LFQuickSDK();
        }
        return instance;
    }

    /**
     * Registers for the channel's answers, then starts the channel on the main thread, after the
     * caller has set the SDK listener.
     */
    public void init() {
        // The callback is set before the channel's init is posted, so the channel's first answer,
        // its init result, already has a receiver.
        QuickChannel.getInstance().setCallback(new QuickChannel.Callback() {
            @Override
            public void onInit(boolean success, String message) {
                // On success the listener gets onInitResult first, then code 1; a failure gets
                // only code 2 with the channel's own message.
                if (success) {
                    LFSDK.getInstance().onInitResult(new InitResult());
                    LFSDK.getInstance().onResult(1, "init success");
                } else {
                    LFSDK.getInstance().onResult(2, message);
                }
            }

            @Override
            public void onLogin(boolean success, String uid, String userName, String token,
                    String message) {
                // A successful login goes to LFSDK as JSON, where it is forwarded and then checked
                // with the server; a failed one is only reported as code 5.
                if (success) {
                    LFSDK.getInstance().onLoginResult(account(uid, userName, token));
                } else {
                    LFSDK.getInstance().onResult(5, message);
                }
            }

            @Override
            public void onLogout() {
                // Logout reaches the listener twice: its own onLogout call, then code 8.
                LFSDK.getInstance().onLogout();
                LFSDK.getInstance().onResult(8, "logout success");
            }

            @Override
            public void onSwitchAccount(String uid, String userName, String token) {
                // A switch carries the new account in the same JSON form as a login, so LFSDK
                // checks it with the server the same way.
                LFSDK.getInstance().onSwitchAccount(account(uid, userName, token));
            }

            @Override
            public void onPay(boolean paid, String orderID, String message) {
                if (paid) {
                    LFSDK.getInstance().onPayResult(new PayResult());
                    LFSDK.getInstance().onResult(10, "pay success");
                } else {
                    // The failure text joins the order ID and the channel's message, e.g. order-1
                    // and "not paid" give "pay failure order-1: not paid".
                    LFSDK.getInstance().onResult(11, "pay failure " + orderID + ": " + message);
                }
            }

            @Override
            public void onExit() {
                // The channel's exit confirmation is passed on with a fixed string, whatever the
                // channel reported.
                LFSDK.getInstance().onExit("exit confirmed");
            }
        });
        // The channel's init is posted to LFSDK's main-thread handler, so it runs as a later
        // main-looper task rather than inside this call.
        LFSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                QuickChannel.getInstance().init();
            }
        });
    }

    /**
     * Builds the account JSON the LF server reads, with keys uid, userName and token; login and
     * account switch both use this form.
     */
    private static String account(String uid, String userName, String token) {
        Map<String, String> account = new HashMap<String, String>();
        account.put("uid", uid);
        account.put("userName", userName);
        account.put("token", token);
        return new JSONObject(account).toString();
    }

    public void login() {
        QuickChannel.getInstance().login();
    }

    public void logout() {
        QuickChannel.getInstance().logout();
    }

    public void switchLogin() {
        QuickChannel.getInstance().switchAccount();
    }

    public void showAccountCenter() {
        QuickChannel.getInstance().showAccountCenter();
    }

    public void exit() {
        QuickChannel.getInstance().exit();
    }

    /**
     * Answers "showAccountCenter", "logout" and "exit" from what the channel supports.
     */
    public boolean isSupport(String method) {
        return QuickChannel.getInstance().isSupported(method);
    }

    /**
     * Copies every role field under its own name; values keep their Java types in the map, e.g.
     * roleCreateTime stays a Long and roleLevel a String.
     */
    public void submitExtraData(UserExtraData data) {
        Map<String, Object> role = new HashMap<String, Object>();
        role.put("dataType", data.getDataType());
        role.put("roleID", data.getRoleID());
        role.put("roleName", data.getRoleName());
        role.put("roleLevel", data.getRoleLevel());
        role.put("serverID", data.getServerID());
        role.put("serverName", data.getServerName());
        role.put("moneyNum", data.getMoneyNum());
        role.put("vipLevel", data.getVipLevel());
        role.put("partyName", data.getPartyName());
        role.put("roleCreateTime", data.getRoleCreateTime());
        role.put("rolePower", data.getRolePower());
        role.put("roleLevelUpTime", data.getRoleLevelUpTime());
        QuickChannel.getInstance().submitRole(role);
    }

    /**
     * Copies every PayParams field into the order map the channel pays from, keyed like the
     * getters, e.g. orderID but roleId and serverId. The channel's answer comes back through onPay
     * above.
     */
    public void pay(PayParams data) {
        Map<String, Object> order = new HashMap<String, Object>();
        order.put("orderID", data.getOrderID());
        order.put("productId", data.getProductId());
        order.put("productName", data.getProductName());
        order.put("productDesc", data.getProductDesc());
        order.put("price", data.getPrice());
        order.put("buyNum", data.getBuyNum());
        order.put("coinNum", data.getCoinNum());
        order.put("roleId", data.getRoleId());
        order.put("roleName", data.getRoleName());
        order.put("roleLevel", data.getRoleLevel());
        order.put("serverId", data.getServerId());
        order.put("serverName", data.getServerName());
        order.put("vip", data.getVip());
        order.put("payNotifyUrl", data.getPayNotifyUrl());
        order.put("extension", data.getExtension());
        QuickChannel.getInstance().pay(order);
    }
}
