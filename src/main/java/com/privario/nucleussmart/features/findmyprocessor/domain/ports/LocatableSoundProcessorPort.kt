package com.privario.nucleussmart.features.findmyprocessor.domain.ports

import com.privario.nucleussmart.shared.domain.soundprocessor.models.NearbySoundProcessors

import kotlinx.coroutines.flow.Flow

/**
 * Provide access to the locatable sound processors that are within range of the hearing device.
 */
interface LocatableSoundProcessorPort {

    /**
     * Detect all the locatable sound processors near the hearing device.
     *
     * @return a flow of NearbySoundProcessors
     */
    fun detectNearbySoundProcessors(): Flow<NearbySoundProcessors>
}
