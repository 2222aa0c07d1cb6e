package com.privario.clientremote

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothStatusCodes
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothAdapter

/**
 * The host's Bluetooth adapter answers the LE Audio broadcast queries too (Robolectric's own shadow leaves
 * them to the framework, which needs a Bluetooth service): this phone supports neither.
 */
@Implements(BluetoothAdapter::class)
class ShadowLeAudioBluetoothAdapter : ShadowBluetoothAdapter() {

    @Implementation(minSdk = 33)
    protected fun isLeAudioBroadcastSourceSupported(): Int = BluetoothStatusCodes.FEATURE_NOT_SUPPORTED

    @Implementation(minSdk = 33)
    protected fun isLeAudioBroadcastAssistantSupported(): Int = BluetoothStatusCodes.FEATURE_NOT_SUPPORTED
}
