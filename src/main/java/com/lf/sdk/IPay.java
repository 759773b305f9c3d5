package com.lf.sdk;

/**
 * A channel's pay plugin, called by LFPay.
 */
public interface IPay {

    /**
     * LFSDK.init installs a QuickPay as the plugin LFPay uses.
     */
    void pay(PayParams data);

    boolean isSupportMethod(String payMethod);
}
