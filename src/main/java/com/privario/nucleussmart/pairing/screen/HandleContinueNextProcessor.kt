package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.connection.SpapiConnectors
import io.reactivex.MaybeSource

/**
 * Looks up the next processor that still needs verification.
 */
internal object HandleContinueNextProcessor : (SpapiConnectors) -> MaybeSource<out SpapiConnector> {
    /**
     * The returned source may complete empty when no processor still needs verification.
     */
    override fun invoke(
        connectors: SpapiConnectors
    ) = connectors.nextVerificationRequiredProcessor()
}
