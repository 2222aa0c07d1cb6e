package com.privario.lego.compattooth.bluetooth

/**
 * Two states match when their contexts are the same instance, compared by reference; two null
 * states also match.
 */
internal object GattContextComparator : (BluetoothDeviceState?, BluetoothDeviceState?) -> Boolean {
    override fun invoke(
        old: BluetoothDeviceState?,
        new: BluetoothDeviceState?
    ): Boolean = old?.context === new?.context
}
