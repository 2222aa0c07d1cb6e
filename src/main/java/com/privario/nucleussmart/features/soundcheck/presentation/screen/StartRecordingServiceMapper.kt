package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import io.reactivex.SingleSource

/**
 * Map the current [BaseSpapiService] to a triple containing the [AshaState] of the [Locus], the
 * [Laterality] of the connection, and whether recordings can be saved.
 */
internal class StartRecordingServiceMapper(
    private val presenter: SoundCheck.Presenter,
    private val ashaStates: BiPair.Nullable<AshaState>,
    private val locus: Locus
) : (BaseSpapiService) -> SingleSource<out Triple<AshaState?, Laterality, Boolean>> {

    /**
     * Laterality is read from the service when canSaveRecording emits, not when this mapper is
     * invoked. ashaStates and locus stay fixed from construction.
     */
    override fun invoke(service: BaseSpapiService): SingleSource<out Triple<AshaState?, Laterality, Boolean>> =
        presenter.soundCheckDao.getCanSaveRecording()
            .map(StartRecordingCanSaveMapper(ashaStates, locus, service))
}
