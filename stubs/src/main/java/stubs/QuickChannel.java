/*
 * Stand-in for the Quick channel SDK, the outside sign-in and billing service that LFQuickSDK talks
 * to; the real one can't be had here. Written from LFQuickSDK's calls, it answers each of them
 * through the one Callback that LFQuickSDK registers. Pay answers "not paid" unless a test's own
 * call to setPaid(true) says otherwise.
 */
package stubs;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class QuickChannel {

    public interface Callback {
        void onInit(boolean success, String message);

        void onLogin(boolean success, String uid, String userName, String token, String message);

        void onLogout();

        void onSwitchAccount(String uid, String userName, String token);

        void onPay(boolean paid, String orderID, String message);

        void onExit();
    }

    private static final QuickChannel instance = new QuickChannel();
    private static int accounts;

    private Callback callback;
    private final Set<String> supported = new HashSet<String>();
    private boolean paid;
    private String uid;
    private int accountCenterShown;
    private Map<String, Object> role;
    private Map<String, Object> order;

    public static QuickChannel getInstance() {
        return instance;
    }

    /** Registers the one callback and starts a new session: every feature supported, no account, nothing paid. */
    public void setCallback(Callback callback) {
        this.callback = callback;
        supported.clear();
        supported.addAll(Arrays.asList("showAccountCenter", "logout", "exit"));
        paid = false;
        uid = null;
        accountCenterShown = 0;
        role = null;
        order = null;
    }

    public void init() {
        log("init");
        callback.onInit(true, "init success");
    }

    public void login() {
        newAccount();
        log("login " + uid);
        callback.onLogin(true, uid, "player" + uid, UUID.randomUUID().toString(), "");
    }

    public void logout() {
        log("logout " + uid);
        uid = null;
        callback.onLogout();
    }

    public void switchAccount() {
        newAccount();
        log("switch account to " + uid);
        callback.onSwitchAccount(uid, "player" + uid, UUID.randomUUID().toString());
    }

    private void newAccount() {
        accounts++;
        uid = String.valueOf(100000 + accounts);
    }

    public void showAccountCenter() {
        accountCenterShown++;
        log("account center opened");
    }

    public void submitRole(Map<String, Object> role) {
        this.role = role;
        log("role data " + role);
    }

    public void pay(Map<String, Object> order) {
        this.order = order;
        log("pay " + order + (paid ? ": paid" : ": not paid"));
        callback.onPay(paid, (String) order.get("orderID"), paid ? "paid" : "not paid");
    }

    /** The channel's exit dialog, answered "confirmed". */
    public void exit() {
        log("exit dialog confirmed");
        callback.onExit();
    }

    public boolean isSupported(String feature) {
        return supported.contains(feature);
    }

    public void turnOff(String feature) {
        supported.remove(feature);
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public String getUid() {
        return uid;
    }

    public int getAccountCenterShown() {
        return accountCenterShown;
    }

    public Map<String, Object> getRole() {
        return role;
    }

    public Map<String, Object> getOrder() {
        return order;
    }

    private static void log(String line) {
        System.out.println("QuickChannel: " + line);
    }
}
