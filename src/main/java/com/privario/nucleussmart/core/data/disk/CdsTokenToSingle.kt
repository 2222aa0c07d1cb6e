package com.privario.nucleussmart.core.data.disk

import com.privario.atlas.model.AccessToken
import com.privario.cds.CdsAuthenticationToken
import com.privario.cds.cdsAuthenticationToken
import com.privario.sabretooth.model.FeatureAvailabilityLookupError

import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Retrieves user's CDS token from the access token, or fails with
 * [FeatureAvailabilityLookupError.CdsAuthTokenRetrievalError] when there is none.
 */
private object CdsTokenToSingle : (AccessToken) -> SingleSource<out CdsAuthenticationToken> {
    /**
     * A null token becomes an error rather than an empty result, so a chain using this fails
     * instead of completing silently.
     */
    override fun invoke(accessToken: AccessToken): Single<out CdsAuthenticationToken> =
        accessToken.cdsAuthenticationToken
            ?.let { Single.just(it) }
            ?: Single.error(FeatureAvailabilityLookupError.CdsAuthTokenRetrievalError())
}
