package com.privario.nucleussmart.shared.domain.hearingdevices.models

/**
 * Keeps the input order and is empty when the list is empty or every device is connected.
 */
val List<PairedHearingDevice>.disconnected: List<PairedHearingDevice>
    get() = filterNot { it.isConnected }

/**
 * Indicates of the current devices count represents a bilateral configuration.
 *
 * @return  `true` if the current devices count represents a bilateral configuration, `false` otherwise
 */
val List<PairedHearingDevice>.isBilateral: Boolean get() = size > 1
