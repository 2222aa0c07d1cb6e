/*
 * Adapts a function of SPAPI connectors into one over a BaseSpapiService by passing along the
 * service's connectors and returning the resulting Completable as a CompletableSource.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnectors
import io.reactivex.Completable
import io.reactivex.CompletableSource

internal class RemoteUpdateAction(private val updateRemote : (SpapiConnectors) -> Completable
): (BaseSpapiService) -> CompletableSource {

    override fun invoke(spapiService: BaseSpapiService): CompletableSource {
        return updateRemote(spapiService.connectors)
    }
}
