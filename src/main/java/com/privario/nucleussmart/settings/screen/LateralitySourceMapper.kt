package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.Laterality
import io.reactivex.ObservableSource

/**
 * Maps a [BaseSpapiService] to the laterality of its connectors.
 */
internal object LateralitySourceMapper : (BaseSpapiService) -> ObservableSource<out Laterality> {
    /**
     * The connectors' laterality stream is taken from whichever service is passed, on every call.
     */
    override fun invoke(service: BaseSpapiService): ObservableSource<out Laterality> = service.connectors.laterality
}
