package com.privario.sabretooth.data

import com.privario.nsapi.cloud.model.DataSyncResponse
import com.privario.nsapi.datasyncconsent.DataSyncConsent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.time.OffsetDateTime

/**
 * Consent, its confirmation and whether the dialog was shown are stored separately, so a fresh
 * install reads all three as defaults.
 */
interface DataSyncSettingsDao {

    /**
     * The data sync consent.
     */
    val dataSyncConsentValue: Observable<DataSyncConsent>

    /**
     * Indicates whether data sync is confirmed or not
     */
    val dataSyncConfirmed: Single<Boolean>

    /**
     * Indicates whether the data sync dialog is shown or not
     */
    val dataSyncShown: Observable<Boolean>

    /**
     * Sets the data sync consent
     * @param dataSyncConsent the [DataSyncConsent] to be assigned
     */
    fun setDataSyncConsentValue(dataSyncConsent: DataSyncConsent): Completable

    /**
     * Stores the data sync confirmed status
     */
    fun setDataSyncConfirmed(confirmed: Boolean): Completable

    /**
     * Stores the data sync dialog shown status
     */
    fun setDataSyncShown(shown: Boolean): Completable

    companion object {
        /**
         * Stands for no stored consent: status UNKNOWN and OffsetDateTime.MIN, so any consent with
         * a real timestamp is later.
         */
        val DEFAULT_DATA_SYNC_CONSENT_VALUE = DataSyncConsent(DataSyncResponse.Status.UNKNOWN, OffsetDateTime.MIN)
        /**
         * Both flags start false.
         */
        const val DATA_SYNC_SHOWN_DEFAULT = false
        const val DATA_SYNC_CONFIRMED_DEFAULT = false
    }
}
