package com.privario.sabretooth.connection

import com.privario.spapi.SpapiClient

import io.reactivex.CompletableSource

/**
 * Map the spapi client to its verify completable.
 */
private object VerifyCompletableMapper : (SpapiClient) -> CompletableSource {
    /**
     * Lets a client stream be flat-mapped into each client's verify step.
     */
    override fun invoke(client: SpapiClient) = client.verify()
}
