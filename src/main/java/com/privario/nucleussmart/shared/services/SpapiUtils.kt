package com.privario.nucleussmart.shared.services

import com.privario.nucleussmart.shared.domain.hearingdevices.DeviceLocus
import com.privario.sabretooth.model.Locus

/**
 * Helper to convert from Sabretooth [Locus] to integration [DeviceLocus].
 */
fun Locus.toDeviceLocus(): DeviceLocus =
        when (this) {
            // The when has no else branch, so a new Locus value will not compile until mapped
            // here.
            Locus.LEFT -> DeviceLocus.LEFT
            Locus.RIGHT -> DeviceLocus.RIGHT
        }
