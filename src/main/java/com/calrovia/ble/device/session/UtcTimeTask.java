/*
 * Runs the step after the current command type once the delayed UTC time write has settled.
 */
package com.calrovia.ble.device.session;

class UtcTimeTask implements Runnable
{
    final A6SyncWorkerCallback callback;
    
    UtcTimeTask(A6SyncWorkerCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        this.callback.syncWorker.runState(this.callback.syncWorker.nextCommandType());
    }
}
