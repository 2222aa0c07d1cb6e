package com.privario.sabretooth.data

import com.privario.cdm.CDMPrivarioFeature
import com.privario.cdm.CDMPrivarioProgram
import com.privario.cdm.CDMCountry
import com.privario.cdm.CDMRootIdentifier
import com.privario.sabretooth.model.Locus
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Read-only view of feature availability and program enrollment. It has no setters, and the
 * push-notification sync hook does nothing unless an implementation overrides it.
 */
interface FeatureAvailabilityStateDao: ClearableDao {

    /**
     * Observes the countries in which a [CDMPrivarioFeature] is available.
     *
     * @param featureId - the feature root identifier
     * @return an observable that emits a list of countries the feature is available.
     */
    fun observeCountriesAvailableForFeature(featureId: CDMRootIdentifier<out CDMPrivarioFeature>): Observable<List<CDMCountry>>

    /**
     * Observes whether the recipient is enrolled to a given program.
     *
     * @param programId - the program id
     * @return an observable that emits the enrollment state.
     */
    fun isRecipientEnrolledToProgram(programId: CDMRootIdentifier<out CDMPrivarioProgram>): Observable<Boolean>

    /**
     * Observes whether a [CDMPrivarioFeature] is available in the geographical region.
     *
     * @param featureId - the feature root identifier
     * @return an observable that emits the availability state.
     */
    fun isFeatureGeoAvailable(featureId: CDMRootIdentifier<out CDMPrivarioFeature>): Observable<Boolean>

    /**
     * Manually schedule a sync from data caused by a push notification.
     * By default this operation does nothing.
     */
    @Suppress("EmptyFunctionBlock")
    fun scheduleSyncFromPushNotification() {}

    /**
     * Wiping by locus always throws UnsupportedOperationException, because none of this data is
     * keyed by locus. Callers clearing by locus must skip this DAO.
     */
    override fun clearAll(locus: Locus): Completable {
        throw UnsupportedOperationException("FeatureAvailabilityStateDao does not support locus related data wiping.")
    }
}
