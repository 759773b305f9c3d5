package com.lf.sdk;

/**
 * Delivered to the listener after the channel's init succeeds.
 */
public class InitResult {
}
