package com.privario.spapi.transport.ble

import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice

import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * A source that transforms a list of connected devices to an observable that raises all
 * the devices separately
 */
internal object ConnectedDevicesSource : (List<AbstractBluetoothDevice>) -> ObservableSource<out AbstractBluetoothDevice> {
    /**
     * Emits the devices in list order, then completes; an empty list completes without emitting.
     */
    override fun invoke(devices: List<AbstractBluetoothDevice>) = Observable.fromIterable(devices)
}
