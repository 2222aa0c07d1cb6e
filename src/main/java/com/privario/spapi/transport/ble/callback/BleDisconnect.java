package com.privario.spapi.transport.ble.callback;

/**
 * The link dropped while a request was waiting for a callback.
 */
public class BleDisconnect implements BleCallback {

    @Override
    public String toString() {
        return "BleDisconnect";
    }
}
