package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.model.Locus
import io.reactivex.MaybeSource

/**
 * Notifies the [SpapiConnectors] that the [locus] passed verification, then emits the next
 * processor that requires verification, if any.
 */
internal class VerifiedLociAndNextProcessor(private val locus: Locus)
    : (SpapiConnectors) -> MaybeSource<out SpapiConnector> {

    override fun invoke(connectors: SpapiConnectors): MaybeSource<out SpapiConnector> {
        // andThen starts the lookup only after addVerifiedLoci completes, so this locus is already
        // recorded. An error skips the lookup.
        return connectors.addVerifiedLoci(locus)
                .andThen(connectors.nextVerificationRequiredProcessor())
    }
}
