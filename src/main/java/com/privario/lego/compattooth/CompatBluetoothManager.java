package com.privario.lego.compattooth;

import java.util.List;

/**
 * Simple abstraction of the platform Bluetooth manager: the entry point to the adapter and to the
 * devices connected over a profile.
 */
public interface CompatBluetoothManager {

    /**
     * @return the adapter of this manager.
     */
    CompatBluetoothAdapter getAdapter();

    /**
     * @param profile GATT or GATT_SERVER, as the platform accepts.
     * @return the devices connected over the given profile.
     */
    List<CompatBluetoothDevice> getConnectedDevices(int profile);
}
