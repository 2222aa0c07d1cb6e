package com.privario.spapi.transport.ble.callback;

/**
 * A BLE event handed from the GATT callback thread to a request's executing thread through its
 * callback queue.
 */
public interface BleCallback {
}
