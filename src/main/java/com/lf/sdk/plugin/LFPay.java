package com.lf.sdk.plugin;

import com.lf.sdk.IPay;
import com.lf.sdk.PayParams;

/**
 * The LF SDK's pay plugin: hands each payment to the channel's IPay that LFSDK gave it.
 */
public class LFPay {

    private static LFPay instance;
    /**
     * Set by LFSDK.init; pay before that throws NullPointerException, and a later init replaces
     * it.
     */
    private IPay payPlugin;

    public static LFPay getInstance() {
        if (instance == null) {
            instance = new LFPay();
        }
        return instance;
    }

    public void init(IPay payPlugin) {
        this.payPlugin = payPlugin;
    }

    public void pay(PayParams data) {
        payPlugin.pay(data);
    }
}
