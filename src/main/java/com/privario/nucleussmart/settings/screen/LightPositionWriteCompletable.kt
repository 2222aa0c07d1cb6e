package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.spapi.`val`.ProcessorLightsVal
import com.privario.sabretooth.model.Locus

import io.reactivex.CompletableSource

/**
 * Returns a completable that writes a new light position to the connector of a locus.
 *
 * @property locus The locus to write the light position to
 * @property newValue The new value to write to the connector
 */
class LightPositionWriteCompletable(
        private val locus: Locus,
        private val newValue: ProcessorLightsVal) : (BaseSpapiService) -> CompletableSource {

    /**
     * The locus must already have a connector; otherwise the !! throws when this is invoked,
     * before any write source is returned.
     */
    override fun invoke(it: BaseSpapiService) =
            it.connectors[locus]!!.control.processorLights.write(newValue)
}
