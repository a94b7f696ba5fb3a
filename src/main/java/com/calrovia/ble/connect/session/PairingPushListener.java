package com.calrovia.ble.connect.session;

import com.calrovia.ble.BasePushListener;

/**
 * Whether the push succeeds or fails, it reports SUCCESS if the device bound the user, else FAIL,
 * then advances the owner's flow.
 */
class PairingPushListener extends BasePushListener {

        //assign pair results
        @Override
        public void onSuccess(String uid) {
            super.onSuccess(uid);
            owner.notifyPairResult(owner.deviceInfo, Integer.valueOf(1).equals(owner.bindResult) ? PairingResult.SUCCESS : PairingResult.FAIL);
            owner.runFlow(owner.nextFlow());
        }

        @Override
        public void onFailure(int code) {
            super.onFailure(code);
            owner.notifyPairResult(owner.deviceInfo, Integer.valueOf(1).equals(owner.bindResult) ? PairingResult.SUCCESS : PairingResult.FAIL);
            owner.runFlow(owner.nextFlow());
        }

    PairingPushListener(DevicePairingFlow owner) {
        super();
        this.owner = owner;
    }

    final DevicePairingFlow owner;
}
