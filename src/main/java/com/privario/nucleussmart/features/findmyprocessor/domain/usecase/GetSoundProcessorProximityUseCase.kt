package com.privario.nucleussmart.features.findmyprocessor.domain.usecase

import com.privario.nucleussmart.features.findmyprocessor.domain.ports.LocatableSoundProcessorPort
import com.privario.nucleussmart.shared.domain.soundprocessor.models.NearbySoundProcessors

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * Get the proximity of the sound processors to the hearing device.
 */
class GetSoundProcessorProximityUseCase @Inject constructor(
    private val soundProcessorPort: LocatableSoundProcessorPort,
){

    /**
     * Nearby sound processors flow
     */
    fun getNearbySoundProcessors(): Flow<NearbySoundProcessors> {
        // Passes the port's flow through unchanged; its timing and errors are those of the port.
        return soundProcessorPort.detectNearbySoundProcessors()
    }
}
