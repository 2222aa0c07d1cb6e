package com.privario.nucleussmart.controls.ui.view.status

import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus

/**
 * An item displaying part of a processor's status.
 */
interface StatusItem {

    /**
     * Sets the side of the processor.
     */
    fun setSide(laterality: Laterality, locus: Locus)

    /**
     * Flag indicating whether or not an intro should be shown.
     */
    var hasIntro: Boolean

    /**
     * Flag indicating whether or not this [StatusItem] should be Laid out, and shown to the user.
     */
    var isAvailable: Boolean

    /**
     * Starts the in transition for this view.
     */
    fun startIntro()
}
