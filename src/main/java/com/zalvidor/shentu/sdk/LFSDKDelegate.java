/*
 * Connects the game's PlatformSDK layer to the LF SDK in both directions. init registers one
 * listener whose callbacks move onto the activity's UI thread or the LF SDK main thread and report
 * login, logout, account switch and exit back to PlatformSDK. The static methods go the other way:
 * they build LF parameter objects or call LFUser and LFPay, posting that work through
 * LFSDK.runOnMainThread when they post it at all. Login results reach PlatformSDK only through the
 * listener, so init has to run before doLogin for the game to hear about a login. The lazily
 * created singleton is the only state the class keeps.
 */
package com.zalvidor.shentu.sdk;

import android.app.Activity;

import com.lf.sdk.ILFSDKListener;
import com.lf.sdk.InitResult;
import com.lf.sdk.LFSDK;
import com.lf.sdk.PayParams;
import com.lf.sdk.PayResult;
import com.lf.sdk.UserExtraData;
import com.lf.sdk.plugin.LFAnalytics;
import com.lf.sdk.plugin.LFPay;
import com.lf.sdk.plugin.LFUser;
import com.lf.sdk.verify.UToken;
import com.zalvidor.shentu.MainApplication;
import com.zalvidor.shentu.PlatformSDK;
import com.zalvidor.shentu.util.Tools;

public class LFSDKDelegate{

    /**
     * Created by the first getInstance call and returned on every later call; the object itself
     * holds no fields.
     */
    private static LFSDKDelegate instance;
    
    public static LFSDKDelegate getInstance() {
        if (instance == null) {
            instance = new LFSDKDelegate();
        }
        return instance;
    }
    
    /**
     * Replaces any listener set earlier with one that holds on to this activity for the
     * runOnUiThread hops in the callbacks. It then asks for the account center, which does nothing
     * when the channel reports no support for it.
     */
    public void init(final Activity activity) {
        LFSDK.getInstance().setSDKListener(new ILFSDKListener() {
            @Override
            public void onAuthResult(final UToken authResult) {
                activity.runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        if (authResult.isSuc()) {
                            Tools.log("lfserver success");
                            String token = authResult.getToken();
                            String uid = String.valueOf(authResult.getUserID());
                            PlatformSDK.onLogin(true, token, uid, "14", "");
                        }
                        else {
                            Tools.log("lfserver false");
                            PlatformSDK.onLogin(false, "", "", "14", "");
                        }
                    }
                });
            }
            
            @Override
            public void onInitResult(InitResult result) {
                
            }
            
            // Only logs; the token and uid the game needs arrive later through onAuthResult.
            @Override
            public void onLoginResult(String result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Tools.log("SDK login success");
                    }
                });
                
            }
            
            // An SDK-side logout is passed on to PlatformSDK.onLogout on the UI thread, the same
            // route onSwitchAccount(String) takes.
            @Override
            public void onLogout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Tools.log("center logout success");
                        PlatformSDK.onLogout();
                    }
                });
            }
            
            @Override
            public void onPayResult(PayResult result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            
            @Override
            public void onResult(final int code, final String msg) {
                // Posts through the LF SDK main thread rather than the activity, then logs by
                // code. Codes that have no case, such as 3, fall to the default branch and log
                // only msg.
                LFSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Tools.log("LFSDK  code = " + code + " onResult = " + msg);
                        // result codes reported by the LF SDK
                        switch (code) {
                        case 1:
                            Tools.log("init success");
                            break;
                        case 2:
                            Tools.log("init failure");
                            break;

                        case 5:
                            Tools.log("login failure");
                            break;

                        case 8:
                            Tools.log("logout success");
                            // A logout reported by code 8 also ends the analytics user session, a
                            // step the onLogout callback does not take.
                            LFAnalytics.getInstance().logout();
                            break;
                        case 10:
                            Tools.log("pay success");
                            break;
                        case 23:
                            Tools.log("share success");
                            break;
                        case 24:
                            Tools.log("share failure");
                            break;
                        default:
                            Tools.log(msg);
                            break;
                        }
                    }
                });
            }
            
            // Unlike the other callbacks this one is not posted, so PlatformSDK.onExit runs on
            // whatever thread the SDK calls it from.
            @Override
            public void onExit(String result) {
                Tools.log("exit success = " + result);
                PlatformSDK.onExit();
            }

            @Override
            public void onSwitchAccount(String result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Tools.log("change account success");
                        PlatformSDK.onLogout();
                    }
                });
            }

            // The no-argument overload does nothing; only the String overload sends the game back
            // to logged-out state.
            @Override
            public void onSwitchAccount() {
                
            }
            
        });
        
        showAccountCenter();
    }

    /**
     * Copies every argument into a PayParams on the LF main thread and starts the payment. balance
     * maps to the coin count, extrasParams to the extension and notifyUrl to the pay notify URL.
     * Nothing is returned here; the outcome comes back through the listener.
     */
    public static void pay(final int count, final int price, final int balance,
            final int roleLevel, final String productId, final String productName,
            final String productDesc, final String roleId, final String roleName,
            final String vip, final String serverId, final String serverName,
            final String orderID, final String notifyUrl, final String extrasParams) {
        LFSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PayParams params = new PayParams();
                params.setBuyNum(count);
                params.setCoinNum(balance);
                params.setExtension(extrasParams);
                params.setPrice(price);
                params.setProductId(productId);
                params.setProductName(productName);
                params.setProductDesc(productDesc);
                params.setRoleId(roleId);
                params.setRoleLevel(roleLevel);
                params.setRoleName(roleName);
                params.setServerId(serverId);
                params.setServerName(serverName);
                params.setVip(vip);
                params.setOrderID(orderID);
                params.setPayNotifyUrl(notifyUrl);
                LFPay.getInstance().pay(params);
            }
        });
    }
    
    /**
     * Sends role and server details as UserExtraData. roleLevel is a String here, while pay takes
     * it as an int. dataType is passed through unchanged and picks which kind of report the SDK
     * records.
     */
    public static void setData(final int dataType, 
            final int balance, final int rolePower, final int vip, final String roleCTime,
            final String roleLevelUpTime, final String serverId, final String serverName, 
            final String roleId, final String roleName, final String roleLevel, final String partyName) {
        LFSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UserExtraData data = new UserExtraData();
                data.setDataType(dataType);
                data.setRoleID(roleId);
                data.setRoleName(roleName);
                data.setRoleLevel(roleLevel);
                data.setServerID(serverId);
                data.setServerName(serverName);
                data.setMoneyNum(balance);
                data.setVipLevel(vip);
                data.setPartyName(partyName);
                // Both time strings must be decimal digits; an empty, null or non-numeric value
                // throws NumberFormatException, caught inside the posted runnable, so no extra data
                // is submitted.
                try {
                    data.setRoleCreateTime(Long.parseLong(roleCTime));
                    data.setRolePower(rolePower);
                    data.setRoleLevelUpTime(Long.parseLong(roleLevelUpTime));
                } catch (NumberFormatException e) {
                    return;
                }
                LFUser.getInstance().submitExtraData(data);
            }
        });
    }
    
    /**
     * Checks the channel's support flag before posting, so a channel without an account center
     * makes this a silent no-op.
     */
    public static void showAccountCenter() {
        if (LFUser.getInstance().isSupport("showAccountCenter"))
        {
          LFSDK.getInstance().runOnMainThread(new Runnable()
          {
            public void run()
            {
              LFUser.getInstance().showAccountCenter();
            }
          });
        }
    }
    
    /**
     * Posted with no support check; the SDK answers through onSwitchAccount(String), which logs
     * the game out.
     */
    public static void switchLogin() {
        LFSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LFUser.getInstance().switchLogin();
            }
        });
    }
    
    /**
     * Starts the SDK login UI; the game is told the result through onAuthResult and
     * PlatformSDK.onLogin, not through this call.
     */
    public static void doLogin() {
        LFSDK.getInstance().runOnMainThread(new Runnable() {
         
          public void run()
          {
            LFUser.getInstance().login();
          }
        });
      }

      /**
       * When the channel does not support logout, nothing happens and PlatformSDK.onLogout is
       * never called. When it is supported, completion comes back through the onLogout callback.
       */
      public static void doLogout()
      {
        if (LFUser.getInstance().isSupport("logout")){
          LFSDK.getInstance().runOnMainThread(new Runnable() {
          public void run()
            {
              LFUser.getInstance().logout();
            }
          });
        }
      }
    
    /**
     * With SDK exit support, the SDK runs its own exit flow, and its onExit callback calls
     * PlatformSDK.onExit. Without that support, the app is closed directly through
     * MainApplication.
     */
    public static void exit()
    {
        if (LFUser.getInstance().isSupport("exit"))
      {
        LFSDK.getInstance().runOnMainThread(new Runnable() {
          public void run()
          {
            LFUser.getInstance().exit();
          }
        }); } else {
      MainApplication.getInstance().exitApp();
    }
  }

    /**
     * Uses the same support check as exit, so a caller can tell in advance which of the two exit
     * paths will run.
     */
    public static boolean isSupportExit()
    {
      return LFUser.getInstance().isSupport("exit");
    }
}
