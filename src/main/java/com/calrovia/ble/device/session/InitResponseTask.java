/*
 * Runs the step after the current command type once the delayed init-response write has settled.
 */
package com.calrovia.ble.device.session;

class InitResponseTask implements Runnable
{
    final A6SyncWorkerCallback callback;
    
    InitResponseTask(A6SyncWorkerCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        this.callback.syncWorker.runState(this.callback.syncWorker.nextCommandType());
    }
}
