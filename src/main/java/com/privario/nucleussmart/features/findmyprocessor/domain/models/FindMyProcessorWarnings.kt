/*
 * Groups the Bluetooth flag, the first-proximity-entry flag and a DomainLaterality into one value.
 */
package com.privario.nucleussmart.features.findmyprocessor.domain.models

import com.privario.nucleussmart.shared.domain.DomainLaterality

data class FindMyProcessorWarnings(
    val bluetoothActive: Boolean,
    val firstTimeEnteringProximity: Boolean,
    val domainLaterality: DomainLaterality
)
