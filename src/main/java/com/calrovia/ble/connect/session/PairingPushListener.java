package com.calrovia.ble.connect.session;

import com.calrovia.ble.BasePushListener;

/**
 * Whether the push succeeds or fails, it reports 0 if owner.pairingSucceeded, else -1, then
 * advances the owner's flow.
 */
class PairingPushListener extends BasePushListener {

        //assign pair results
        @Override
        public void onSuccess(String uid) {
            super.onSuccess(uid);
            owner.notifyPairResult(owner.deviceInfo, owner.pairingSucceeded ? 0 : -1);
            owner.executeFlowStep(owner.nextCommand());
        }

        @Override
        public void onFailure(int code) {
            super.onFailure(code);
            owner.notifyPairResult(owner.deviceInfo, owner.pairingSucceeded ? 0 : -1);
            owner.executeFlowStep(owner.nextCommand());
        }

    PairingPushListener(DevicePairingSession owner) {
        super();
        this.owner = owner;
    }

    final DevicePairingSession owner;
}
