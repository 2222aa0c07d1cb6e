/*
 * Turns the can-save flag into a triple of this locus's ASHA state, the service's laterality and
 * the flag; StartRecordingServiceMapper applies it to getCanSaveRecording.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus

/** Get a triple of the [Locus]'s [AshaState], the [Laterality] and [Boolean] for the given details. */
internal class StartRecordingCanSaveMapper(
    private val ashaStates: BiPair.Nullable<AshaState>,
    private val locus: Locus,
    private val service: BaseSpapiService
) : (Boolean) -> Triple<AshaState?, Laterality, Boolean> {

    /**
     * The ASHA state may be null; laterality must already be set, since a null value throws here.
     */
    override fun invoke(canSaveRecording: Boolean): Triple<AshaState?, Laterality, Boolean> =
        Triple(
            ashaStates[locus],
            service.connectors.laterality.value!!,
            canSaveRecording
        )
}
