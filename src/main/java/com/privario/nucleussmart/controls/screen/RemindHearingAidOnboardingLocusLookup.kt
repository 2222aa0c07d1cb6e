/*
 * Maps a WfuSpapiService to the remindHearingAidOnboardingLocus stream of its connectors, whose
 * Option items may or may not carry a Locus.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.Option
import com.privario.wfu.connection.WfuSpapiService
import io.reactivex.ObservableSource

internal object RemindHearingAidOnboardingLocusLookup : Function1<WfuSpapiService, ObservableSource<out Option<Locus>>> {
    override fun invoke(it: WfuSpapiService) =
        it.connectors.remindHearingAidOnboardingLocus
}
