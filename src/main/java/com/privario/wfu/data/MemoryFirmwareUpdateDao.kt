/*
 * Keeps one mutable firmware update state document per locus in memory and exposes each of its
 * fields through Rx setters and getters. Every method wraps its read or write in a deferred
 * source, so nothing is changed or read until the returned Completable, Maybe or Single is
 * subscribed. Maybe getters complete empty when the stored field is null. Single getters turn null
 * into false or 0, because a Single cannot emit null. The three clear methods reset either the
 * whole document, the block-sending progress fields or the consent fields, and leave the rest
 * untouched.
 */
package com.privario.wfu.data

import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.FirmwareUpdatePartialBlockIdentifierVal
import com.privario.wfu.model.FirmwareUpdateStateDocument
import com.privario.wfu.util.FirmwareUpdateVersionInfo
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Holds firmware update state data in memory.
 */
internal class MemoryFirmwareUpdateDao : FirmwareUpdateStateDao {

    /**
     * Both LEFT and RIGHT start with fresh documents. The clear methods replace or reset documents
     * in place rather than removing them.
     */
    private val data = BiPair(
        FirmwareUpdateStateDocument(Locus.LEFT),
        FirmwareUpdateStateDocument(Locus.RIGHT)
    )

    override fun clearAll(locus: Locus): Completable {
        return Completable.fromAction {
            // Swapping in a newly constructed document resets every field at once, including
            // retries, check timestamp, version info and validation, not just the fields the other
            // clear methods touch.
            data[locus] = FirmwareUpdateStateDocument(locus)
        }
    }

    /**
     * Only the fields that track sending firmware blocks are reset. Afterwards the code area
     * index, block index and sent bytes count read as 0, and block verified and activated read as
     * false.
     */
    override fun clearSendingFirmwareState(locus: Locus): Completable {
        return Completable.fromAction {
            data[locus].apply {
                partialBlockIdentifier = null
                codeAreaIndex = null
                blockIndex = null
                sentBytesCount = null
                isBlockVerified = null
                isActivated = null
            }
        }
    }

    override fun clearConsentState(locus: Locus): Completable {
        // Completable discards the document that the callable returns, so this behaves the same as
        // the fromAction calls used elsewhere.
        return Completable.fromCallable {
            data[locus].apply {
                isConsentGiven = null
                remindedTimes = null
                remindRequestedTimestamp = null
            }
        }
    }

    override fun setFailedRetries(locus: Locus, retries: Int): Completable {
        return Completable.fromAction {
            data[locus].apply { failedRetries = retries }
        }
    }

    override fun getFailedRetries(locus: Locus): Maybe<Int> {
        return Maybe.fromCallable {
            data[locus].failedRetries
        }
    }

    override fun setCheckTimestamp(locus: Locus, lastCheckTimestamp: Long): Completable {
        return Completable.fromAction {
            data[locus].apply { updateCheckTimestamp = lastCheckTimestamp }
        }
    }

    override fun getCheckTimestamp(locus: Locus): Maybe<Long> {
        return Maybe.fromCallable {
            data[locus].updateCheckTimestamp
        }
    }

    override fun setFirmwareUpdateVersionInfo(
        locus: Locus,
        versionInfo: FirmwareUpdateVersionInfo?
    ): Completable {
        return Completable.fromAction {
            data[locus].apply {
                // A null versionInfo clears both the version and the release notes together.
                firmwareUpdateVersion = versionInfo?.version
                releaseNotes = versionInfo?.releaseNotes
            }
        }
    }

    override fun getFirmwareUpdateVersionInfo(locus: Locus): Maybe<FirmwareUpdateVersionInfo> {
        return Maybe.fromCallable {
            data[locus].run {
                // If tryCreate yields null, the Maybe completes empty instead of emitting a value.
                FirmwareUpdateVersionInfo.tryCreate(firmwareUpdateVersion, releaseNotes)
            }
        }
    }

    override fun setFirmwareValidated(locus: Locus, isValid: Boolean): Completable {
        return Completable.fromAction {
            data[locus].apply { this.isValid = isValid }
        }
    }

    override fun getFirmwareValidated(locus: Locus): Maybe<Boolean> {
        return Maybe.fromCallable {
            data[locus].isValid
        }
    }

    override fun setConsentGiven(locus: Locus, isConsentGiven: Boolean): Completable {
        return Completable.fromAction {
            data[locus].apply { this.isConsentGiven = isConsentGiven }
        }
    }

    override fun getConsentGiven(locus: Locus): Maybe<Boolean> {
        return Maybe.fromCallable { data[locus].isConsentGiven }
    }

    override fun setConsentRemindedTimes(locus: Locus, remindedTimes: Int?): Completable {
        return Completable.fromAction {
            data[locus].apply { this.remindedTimes = remindedTimes }
        }
    }

    override fun getConsentRemindedTimes(locus: Locus): Maybe<Int> {
        return Maybe.fromCallable { data[locus].remindedTimes }
    }

    override fun setRemindRequestedTimestamp(locus: Locus, timestamp: Long?): Completable {
        return Completable.fromAction {
            data[locus].apply { this.remindRequestedTimestamp = timestamp }
        }
    }

    override fun getRemindRequestedTimestamp(locus: Locus): Maybe<Long> {
        return Maybe.fromCallable { data[locus].remindRequestedTimestamp }
    }

    override fun setActivated(locus: Locus, activated: Boolean): Completable {
        return Completable.fromAction {
            data[locus].apply { isActivated = activated }
        }
    }

    override fun getActivated(locus: Locus): Single<Boolean> {
        // Comparing with true maps both false and null (never set, or cleared) to false, which
        // keeps the Single from failing on null.
        return Single.fromCallable { data[locus].isActivated == true }
    }

    override fun setPartialBlockPrefix(
        locus: Locus,
        prefix: FirmwareUpdatePartialBlockIdentifierVal
    ): Completable {
        return Completable.fromAction {
            data[locus].apply { partialBlockIdentifier = prefix }
        }
    }

    override fun getPartialBlockPrefix(locus: Locus): Maybe<FirmwareUpdatePartialBlockIdentifierVal> {
        // Completes empty when no prefix was stored or after clearSendingFirmwareState has reset
        // it.
        return Maybe.fromCallable { data[locus].partialBlockIdentifier }
    }

    override fun setCodeAreaIndex(locus: Locus, index: Int): Completable {
        return Completable.fromAction { data[locus].apply { codeAreaIndex = index } }
    }

    override fun getCodeAreaIndex(locus: Locus): Single<Int> {
        // An unset or cleared index is reported as 0 instead of a null, which a Single cannot
        // emit. For example, after clearSendingFirmwareState this emits 0.
        return Single.fromCallable { data[locus].codeAreaIndex ?: 0 }
    }

    override fun setBlockIndex(locus: Locus, index: Int): Completable {
        return Completable.fromAction { data[locus].apply { blockIndex = index } }
    }

    override fun getBlockIndex(locus: Locus): Single<Int> {
        // Like the code area index, a missing block index is reported as 0.
        return Single.fromCallable { data[locus].blockIndex ?: 0 }
    }

    override fun setSentBytesCount(locus: Locus, sentBytesCount: Int): Completable {
        return Completable.fromAction { data[locus].apply { this.sentBytesCount = sentBytesCount } }
    }

    override fun getSentBytesCount(locus: Locus): Single<Int> {
        // A missing count reads as 0, so a count that was never set looks the same as one where no
        // bytes have been sent.
        return Single.fromCallable { data[locus].sentBytesCount ?: 0 }
    }

    override fun setBlockVerified(locus: Locus, verified: Boolean): Completable {
        return Completable.fromAction { data[locus].apply { isBlockVerified = verified } }
    }

    override fun getBlockVerified(locus: Locus): Single<Boolean> {
        // A null flag reads as false, the same as an explicit false.
        return Single.fromCallable { data[locus].isBlockVerified == true }
    }

    /**
     * Passing null clears the stored checksum, so getBundleAbortedChecksum then completes empty.
     */
    override fun setBundleAbortedChecksum(locus: Locus, checksum: String?): Completable {
        return Completable.fromAction { data[locus].apply { bundleAbortedChecksum = checksum } }
    }

    override fun getBundleAbortedChecksum(locus: Locus): Maybe<String> {
        return Maybe.fromCallable { data[locus].bundleAbortedChecksum }
    }
}
