/*
 * Payment adapter that passes each pay request to LFQuickSDK.getInstance() and accepts every
 * payment method.
 */
package com.lf.sdk;

import android.app.Activity;

public class QuickPay implements IPay {
	private Activity context;
	public QuickPay(Activity context){
		this.context=context;
	}
    public void pay(final PayParams data) {				
    	LFQuickSDK.getInstance().pay(data);
   	}

	@Override
	public boolean isSupportMethod(String payMethod) {
		// Returns true for any name, including null.
		return true;
	}
}
