/*
 * Keeps the locally stored feature flags in step with the remote feature service. sync fetches the
 * features, passing the root id as a UUID when there is one, and hands the result to
 * toSyncResponse. On success, toSyncResponse keeps only the features whose names match a
 * DomainFeatureKey, saves them through the DAO and returns SUCCESS. On failure it logs the error
 * and turns it into RETRY or FAILED.
 */
package com.privario.nucleussmart.shared.services.featureavailability

import com.privario.cds.RootIdProvider
import com.privario.common.util.SLog
import com.privario.nsapi.Fail
import com.privario.nsapi.NsApiError
import com.privario.nsapi.NsApiFeatures
import com.privario.nsapi.Result
import com.privario.nsapi.Success
import com.privario.nsapi.features.FeatureData
import com.privario.nsapi.features.FeatureKey
import com.privario.nucleussmart.shared.domain.featureavailability.DomainFeatureKey
import com.privario.nucleussmart.shared.domain.featureavailability.DomainNetworkSyncResponse
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySynchroniserPort
import javax.inject.Inject

class DefaultFeatureAvailabilitySynchroniserAdapter @Inject constructor(
    private val nsApi: NsApiFeatures,
    private val featureAvailabilityDao: FeatureAvailabilityDao,
    private val rootIdProvider: RootIdProvider,
    private val analyticsLogger: FeatureAvailabilityAnalyticsLogger,
) : FeatureAvailabilitySynchroniserPort {
    override suspend fun sync(): DomainNetworkSyncResponse {
        val rootId = rootIdProvider.getRootId()
        val uuid = rootId?.toUUID()
        // When there is no root id, uuid is null and the getFeatures overload without an argument
        // is used.
        val response = if (uuid != null) nsApi.getFeatures(uuid) else nsApi.getFeatures()
        return response.toSyncResponse()
    }

    private suspend fun Result<Map<FeatureKey, FeatureData>, NsApiError>.toSyncResponse(): DomainNetworkSyncResponse {
        return when (this) {
            is Success -> {
                val featuresAvailability: Map<FeatureKey, FeatureData> = value
                SLog.i("Local feature flags has been successfully synchronised with remote")
                val featureFlagsToSave = mutableListOf<FeatureFlagEntity>()
                // Remote features with no matching DomainFeatureKey are dropped. For example, a
                // map of three features where one name is unknown yields two entities.
                featuresAvailability.forEach { feature ->
                    if (DomainFeatureKey.fromFeatureName(feature.key.featureKeyName) != null) {
                        featureFlagsToSave.add(
                            FeatureFlagEntity(
                                featureName = feature.key.featureKeyName,
                                isEnabled = feature.value.enabled,
                            )
                        )
                    }
                }
                // saveAll runs even when the list is empty, which happens when none of the remote
                // names are known.
                featureAvailabilityDao.saveAll(featureFlagsToSave)
                DomainNetworkSyncResponse.SUCCESS
            }

            is Fail -> {
                val error = this.error
                SLog.e("%s Network error: %s received during syncing", "Feature availability: ", error)
                // This when is the branch's result and has no else, so it must cover every
                // NsApiError subtype. A new subtype therefore needs a branch here before the code
                // compiles.
                when (error) {
                    is NsApiError.Unauthorised -> {
                        // Unauthorised is the only error that yields RETRY; every other listed
                        // error yields FAILED.
                        DomainNetworkSyncResponse.RETRY
                    }

                    is NsApiError.CommunicationsFailure,
                    is NsApiError.ServerError,
                    is NsApiError.UnexpectedError,
                    is NsApiError.UnexpectedEmptyResponseBody,
                    is NsApiError.UploadError,
                    is NsApiError.NotFound,
                      -> DomainNetworkSyncResponse.FAILED
                }
            }
        }
    }
}
