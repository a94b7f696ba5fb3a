/*
 * Delayed job run on the connection's handler. If the session is still at the UTC-time write step,
 * it logs and hands the next polled state to handleState. Otherwise it only logs the state it
 * found.
 */
package com.calrovia.ble.device.session;

import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.command.CommandType;

class DisconnectTask implements Runnable {
    final ProtocolConnection owner;

    DisconnectTask(ProtocolConnection owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        // Any other state means the sequence already moved on, so no step is taken.
        if(owner.currentState==CommandType.WRITE_UTC_TIME){
            owner.printLogMessage(owner.getAdvancedLogInfo(owner.macAddress, "send disconnect cmd now.", LogType.Warning_Message,null,true));
            owner.handleState(owner.pollNextState());
        }else{
            String message="failed to send disconnect cmd,status error="+owner.currentState;
            owner.printLogMessage(owner.getAdvancedLogInfo(owner.macAddress, message, LogType.Warning_Message,null,true));
        }
    }
}
