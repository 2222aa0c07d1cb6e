/*
 * Reports every feature and program as unavailable. Each query emits one fixed value and
 * completes, and clearing succeeds because there is nothing to clear.
 */
package com.privario.nucleussmart.core.data.memory

import com.privario.cdm.CDMPrivarioFeature
import com.privario.cdm.CDMPrivarioProgram
import com.privario.cdm.CDMCountry
import com.privario.cdm.CDMRootIdentifier
import com.privario.sabretooth.data.FeatureAvailabilityStateDao
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * In-memory FeatureAvailabilityStateDao for Demo build, the countries will not be shown
 */
class DemoFeatureAvailabilityStateDao : FeatureAvailabilityStateDao {

    override fun observeCountriesAvailableForFeature(
        featureId: CDMRootIdentifier<CDMPrivarioFeature>
    ): Observable<List<CDMCountry>> {
        // Emits a single empty list, so callers see no countries for any feature.
        return Observable.just(emptyList())
    }

    override fun isRecipientEnrolledToProgram(programId: CDMRootIdentifier<CDMPrivarioProgram>): Observable<Boolean> {
        return Observable.just(false)
    }

    override fun isFeatureGeoAvailable(
        featureId: CDMRootIdentifier<CDMPrivarioFeature>
    ): Observable<Boolean> {
        // Emits false once and completes, so observers never receive a later change.
        return Observable.just(false)
    }

    override fun clearAll(): Completable {
        return Completable.complete()
    }
}
