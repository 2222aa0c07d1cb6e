package com.privario.nucleussmart.shared.domain.hearingdevices.models

import com.privario.nucleussmart.shared.domain.soundprocessor.models.DomainLocus

/**
 * Represents information about a paired hearing device.
 *
 * @property locus the side of the hearing device
 * @property isConnected the connection status of the hearing device
 */
data class PairedHearingDevice(
    val locus: DomainLocus,
    val isConnected: Boolean,
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy leave it out; it always mirrors
     * isConnected.
     */
    val isDisconnected = !isConnected
}
