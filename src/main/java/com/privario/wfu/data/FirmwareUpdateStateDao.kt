/*
 * Declares the per-side store for firmware update state: consent and reminders, check timestamps,
 * download retries, validation, version info, and the progress of sending a bundle block by block.
 * Getters that return Maybe may complete empty, while Single getters always yield either a value
 * or an error. Several setters take nullable values, and clearConsentState and
 * clearSendingFirmwareState each act on one side, alongside whatever ClearableDao requires.
 */
package com.privario.wfu.data

import com.privario.sabretooth.data.ClearableDao
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.FirmwareUpdatePartialBlockIdentifierVal
import com.privario.wfu.util.FirmwareUpdateVersionInfo

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Data interface to handle the caching for the firmware update state per single side.
 */
interface FirmwareUpdateStateDao : ClearableDao {

    /**
     * Kept in the companion so that callers can read the default without an instance.
     */
    companion object {

        /**
         * The default number of times the client will attempt to download a bundle.
         */
        const val FAILED_FW_DOWNLOAD_RETRIES_DEFAULT = 3
    }

    fun getConsentGiven(locus: Locus): Maybe<Boolean>

    fun setConsentGiven(locus: Locus, isConsentGiven: Boolean): Completable

    fun clearConsentState(locus: Locus): Completable

    fun getConsentRemindedTimes(locus: Locus): Maybe<Int>

    /**
     * remindedTimes is nullable here and the getter returns Maybe<Int>, so a reminder count can be
     * absent.
     */
    fun setConsentRemindedTimes(locus: Locus, remindedTimes: Int?): Completable

    fun setRemindRequestedTimestamp(locus: Locus, timestamp: Long?): Completable

    fun getRemindRequestedTimestamp(locus: Locus): Maybe<Long>

    fun getCheckTimestamp(locus: Locus): Maybe<Long>

    fun setCheckTimestamp(locus: Locus, lastCheckTimestamp: Long): Completable

    fun getFailedRetries(locus: Locus): Maybe<Int>

    fun setFailedRetries(locus: Locus, retries: Int): Completable

    fun getFirmwareValidated(locus: Locus): Maybe<Boolean>

    fun setFirmwareValidated(locus: Locus, isValid: Boolean): Completable

    fun getFirmwareUpdateVersionInfo(locus: Locus): Maybe<FirmwareUpdateVersionInfo>

    fun setFirmwareUpdateVersionInfo(locus: Locus, versionInfo: FirmwareUpdateVersionInfo?): Completable

    fun setActivated(locus: Locus, activated: Boolean): Completable

    fun getActivated(locus: Locus): Single<Boolean>

    fun setCodeAreaIndex(locus: Locus, index: Int): Completable

    fun getCodeAreaIndex(locus: Locus): Single<Int>

    fun setBlockIndex(locus: Locus, index: Int): Completable

    fun getBlockIndex(locus: Locus): Single<Int>

    fun setBundleAbortedChecksum(locus: Locus, checksum: String?): Completable

    fun getBundleAbortedChecksum(locus: Locus): Maybe<String>

    fun setPartialBlockPrefix(locus: Locus, prefix: FirmwareUpdatePartialBlockIdentifierVal): Completable

    fun getPartialBlockPrefix(locus: Locus): Maybe<FirmwareUpdatePartialBlockIdentifierVal>

    fun setSentBytesCount(locus: Locus, sentBytesCount: Int): Completable

    fun getSentBytesCount(locus: Locus): Single<Int>

    fun setBlockVerified(locus: Locus, verified: Boolean): Completable

    fun getBlockVerified(locus: Locus): Single<Boolean>

    fun clearSendingFirmwareState(locus: Locus): Completable
}
