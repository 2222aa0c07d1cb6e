package com.privario.spapi.transport.ble.device

import no.nordicsemi.android.kotlin.ble.core.data.util.DataByteArray

// Adapts a plain notification callback to a suspending one
internal class SubscribeToNotificationsAdapter(
    private val receiver: (DataByteArray) -> Unit
) : suspend (DataByteArray) -> Unit {

    /**
     * The receiver runs in the calling coroutine, and invoke returns after it finishes.
     */
    override suspend fun invoke(data: DataByteArray) {
        receiver(data)
    }
}
