package com.lf.sdk;

/**
 * Delivered to the listener after a completed payment.
 */
public class PayResult {
}
