package com.privario.nucleussmart.core.data

import com.privario.cdm.CDMConsentStatus
import com.privario.cdm.CDMOrganisation
import com.privario.cdm.CDMRootIdentifier
import com.privario.sabretooth.model.DataSharingConsentInformation
import com.privario.sabretooth.util.Option

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * DAO to manage clinic data sharing consent.
 */
interface PrivacySettingsDao {

    /**
     * Streams the current clinic data sharing consent information. [Option.Empty] is emitted when
     * the consent state can't be read.
     */
    val observeConsentInformation: Observable<Option<List<DataSharingConsentInformation>>>

    /**
     * Change the data sharing configuration for the specified clinic.
     */
    fun changeConsentStatus(
        clinicId: CDMRootIdentifier<out CDMOrganisation>,
        status: CDMConsentStatus,
    ): Completable
}
