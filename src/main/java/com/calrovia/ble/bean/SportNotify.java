package com.calrovia.ble.bean;

/**
 * A pedometer's sports-mode notice: the request type (1 waits for the phone's GPS, 2 wants an
 * answer now), the sports mode and the state the device reports.
 */
public class SportNotify {
    private final int requestType;
    private final int sportsMode;
    private final int state;

    public SportNotify(int requestType, int sportsMode, int state) {
        this.requestType = requestType;
        this.sportsMode = sportsMode;
        this.state = state;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getSportsMode() {
        return sportsMode;
    }

    public int getState() {
        return state;
    }
}
