/*
 * Function object that returns the laterality stream from a service's connectors; the element type
 * is nullable, so emitted laterality values may be null.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.Laterality
import io.reactivex.ObservableSource

internal object LateralitySource : (BaseSpapiService) -> ObservableSource<out Laterality?> {
    override fun invoke(it: BaseSpapiService): ObservableSource<out Laterality?> {
        return it.connectors.laterality
    }
}
