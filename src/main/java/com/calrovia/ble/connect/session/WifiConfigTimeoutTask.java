package com.calrovia.ble.connect.session;

import com.calrovia.ble.command.CommandType;

/**
 * A device that has not answered the Wi-Fi configuration in time has failed it.
 */
class WifiConfigTimeoutTask implements Runnable {
    final WifiConfigConnection owner;

    WifiConfigTimeoutTask(WifiConfigConnection owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handleStep(CommandType.WAITING_FOR_DISCONNECT);
    }
}
