/*
 * Maps a service to the laterality source of its connectors, with no filtering or transformation.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.Laterality
import io.reactivex.ObservableSource

internal object LateralityOfService : Function1<BaseSpapiService, ObservableSource<out Laterality>> {
    override fun invoke(it: BaseSpapiService): ObservableSource<out Laterality> = it.connectors.laterality
}
