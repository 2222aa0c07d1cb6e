/*
 * Inspects a remote lookup result. On an unauthorized failure, it refreshes the account's access
 * token and converts it to a CDS token through the dao. It then hands that token to
 * RetryWithCdsToken for another lookup; other results are returned unchanged.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.cds.CdsIdentifier
import com.privario.cds.CdsRemoteLookupResult
import com.privario.cds.LookupFailed
import com.privario.common.util.SLog

import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Refreshes the access token and retries the remote lookup
 * when it failed as unauthorized (401); passes any other result through.
 */
private class RemoteLookupRetry(
    private val authContext: CdsFeatureAvailabilityStateDao.AuthContext,
    private val dao: CdsFeatureAvailabilityStateDao,
    private val id: CdsIdentifier
) : (CdsRemoteLookupResult<String>) -> SingleSource<out CdsRemoteLookupResult<String>> {
    override fun invoke(result: CdsRemoteLookupResult<String>): SingleSource<out CdsRemoteLookupResult<String>> {
        // Only a LookupFailed with response code 401 triggers the refresh; other failures and all
        // successes pass through as they are.
        return if (result is LookupFailed && result.responseCode == 401) {
            SLog.i("Remote lookup: refreshing access token")
            SLog.d("Remote lookup: replacing old token")
            dao
                .getCdsToken(dao.accountManager.refreshAccessToken())
                .flatMap(RetryWithCdsToken(authContext, dao, id))
        } else {
            Single.just(result)
        }
    }

}
