/*
 * Maps an SPAPI service to the laterality stream its connectors expose, as a function object for
 * reactive chains.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.Laterality
import io.reactivex.ObservableSource

object AudioSourceLateralityLookup : Function1<BaseSpapiService, ObservableSource<out Laterality>> {
    operator override fun invoke(spapiService: BaseSpapiService): ObservableSource<out Laterality> =
        spapiService.connectors.laterality
}
