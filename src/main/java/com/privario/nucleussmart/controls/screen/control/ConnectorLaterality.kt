/*
 * Singleton function object that maps a BaseSpapiService to the laterality stream exposed by its
 * connectors, for use where a service-to-stream lambda is expected.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.Laterality

import io.reactivex.ObservableSource

private object ConnectorLaterality : Function1<BaseSpapiService, ObservableSource<out Laterality>> {
    override operator fun invoke(it: BaseSpapiService) = it.connectors.laterality
}
