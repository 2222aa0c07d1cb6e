/*
 * Serves clinic data sharing consent from the CDS store. A shared stream re-reads consent status
 * on each CDS data change, and a command rewrites one clinic's consent. Both first resolve the CDS
 * instance through maybeInstance: with none, the stream emits Option.Empty and the command
 * completes without writing.
 */
package com.privario.nucleussmart.core.data

import com.privario.cdm.CDMConsentStatus
import com.privario.cdm.CDMOrganisation
import com.privario.cdm.CDMRootIdentifier
import com.privario.cds.Cds
import com.privario.cds.dataChanged
import com.privario.cds.getDataSharingStatus
import com.privario.cds.getPersonOrganisationRelationships
import com.privario.sabretooth.model.DataSharingConsentInformation
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.getDataSharingConsent
import com.privario.sabretooth.util.toOption
import com.privario.sabretooth.util.updateDataSharingConsent

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class CdsPrivacySettingsDao(private val cds: Cds) : PrivacySettingsDao {

    /**
     * Each dataChanged emission triggers a fresh consent read, and observeOn moves that work onto
     * the io scheduler.
     */
    private val refreshDataTrigger = cds.dataChanged
        .observeOn(Schedulers.io())

    /**
     * Streams the current clinic data sharing consent information, re-read whenever the CDS data
     * changes. [Option.Empty] is emitted when no CDS instance or consent state is available.
     */
    override val observeConsentInformation: Observable<Option<List<DataSharingConsentInformation>>> =
        refreshDataTrigger
            .observeOn(Schedulers.io())
            .switchMapSingle {
                // switchMapSingle drops an in-flight read once a newer change arrives.
                // toSingle(Option.Empty) covers both a missing instance and an empty status.
                // replay(1).refCount shares one upstream and hands late subscribers the last
                // value.
                cds
                    .maybeInstance()
                    .flatMap { instance ->
                        instance
                            .getDataSharingStatus()
                            .map { it.toOption() }
                    }
                    .toSingle(Option.Empty)
            }
            .distinctUntilChanged()
            .replay(1)
            .refCount()

    /**
     * Reads the clinic and collects its relationships into a list so getDataSharingConsent can
     * pick the consent entry, which is saved updated. A missing clinic or entry completes without
     * saving.
     */
    override fun changeConsentStatus(
        clinicId: CDMRootIdentifier<out CDMOrganisation>,
        status: CDMConsentStatus,
    ): Completable =
        cds
            .maybeInstance()
            .flatMapCompletable { instance ->
                instance
                    .get(clinicId, CDMOrganisation.SCHEMA)
                    .flatMap { clinic ->
                        instance
                            .getPersonOrganisationRelationships(clinicId)
                            .toList()
                            .flatMapMaybe { relationships ->
                                relationships.getDataSharingConsent(clinic, instance.auditData())
                                    ?.let { Maybe.just(it) }
                                    ?: Maybe.empty()
                            }
                    }
                    .flatMapCompletable { consentInformation ->
                        instance.save(
                            consentInformation.relationship.updateDataSharingConsent(
                                status,
                                instance.auditData(),
                            ),
                        )
                    }
            }
}
