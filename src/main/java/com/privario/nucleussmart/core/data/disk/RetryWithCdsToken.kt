/*
 * Repeats the CDS remote lookup for one identifier using a newly obtained CDS token.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.cds.CdsAuthenticationToken
import com.privario.cds.CdsIdentifier
import com.privario.cds.CdsRemoteLookupResult
import com.privario.common.util.SLog

import io.reactivex.SingleSource

/**
 * Retry remote lookup to CDS with new CDS token.
 */
internal class RetryWithCdsToken(
    private val authContext: CdsFeatureAvailabilityStateDao.AuthContext,
    private val dao: CdsFeatureAvailabilityStateDao,
    private val id: CdsIdentifier
) : (CdsAuthenticationToken) -> SingleSource<out CdsRemoteLookupResult<String>> {
    override fun invoke(cdsToken: CdsAuthenticationToken): SingleSource<out CdsRemoteLookupResult<String>> {
        SLog.i("Remote lookup: token refreshed")
        SLog.d("Remote lookup: new token received")
        // Stores the new token in the shared auth context before the lookup, so later requests
        // that read authContext use the refreshed token rather than the rejected one.
        authContext.authToken = cdsToken
        return dao.remoteLookup(id, cdsToken)
    }
}
