package com.privario.nucleussmart.shared.domain.hearingdevices

import com.privario.common.util.IndexedBy

/**
 * Locus of ear on which a hearing device is or was placed.
 * Left = -1 Right = 1
 */
@Suppress("MagicNumber")
enum class DeviceLocus(override val index: Int): IndexedBy<Int> {
    /**
     * LEFT = -1
     */
    LEFT(-1),

    /**
     * RIGHT = 1
     */
    RIGHT(1);

    /**
     * Gets the opposite ear of this enum.
     */
    val opposite: DeviceLocus get() =
        when (this) {
            // The when has no else branch, so adding a locus fails to compile until its opposite
            // is given here.
            LEFT -> RIGHT
            RIGHT -> LEFT
        }
}
