package com.calrovia.ble.core.exception.model;

/**
 * How a connection attempt ended: it never connected, broke at once, lasted a short or a long time,
 * or the stack reported an error.
 */
public enum ConnectionState {
    UNKNOWN, CONNECT_FAILURE, INSTANT_DISCONNECT, SHORT_DISCONNECT, CONNECTION_SUCCESS, CONNECTION_ERROR
}
