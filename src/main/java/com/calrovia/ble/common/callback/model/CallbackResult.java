package com.calrovia.ble.common.callback.model;

/**
 * The result a session hears for an operation it started.
 */
public class CallbackResult {
}
