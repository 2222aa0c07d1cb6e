package com.privario.wfu.data

import com.privario.sabretooth.data.CouchbaseDao
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.persist.PersistModel
import com.privario.sabretooth.util.persist.PersistProperties
import com.privario.spapi.`val`.FirmwareUpdatePartialBlockIdentifierVal
import com.privario.wfu.model.FirmwareUpdateStateDocument
import com.privario.wfu.model.toFirmwareUpdateStateDocument
import com.privario.wfu.util.FirmwareUpdateVersionInfo
import com.couchbase.lite.Collection
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class CouchbaseFirmwareUpdateDao(
        override val collection: Collection,
        override val model: PersistModel,
        // Invoked once on construction, before the deferred updater is started.
        rumMigration: (CouchbaseFirmwareUpdateDao) -> Unit
) : CouchbaseDao<FirmwareUpdateStateDocument>(), FirmwareUpdateStateDao {

    /**
     * Both calls run inside the constructor, so if the migration throws, construction of the DAO
     * fails.
     */
    init {
        rumMigration(this)
        startDeferredUpdater()
    }

    /**
     * Gives the inherited CouchbaseDao a new document bound to the given locus.
     */
    override fun newDocument(locus: Locus): FirmwareUpdateStateDocument {
        return FirmwareUpdateStateDocument(locus)
    }

    /**
     * Maps raw persisted properties to the typed document through the model's extension function.
     */
    override fun toDocument(properties: PersistProperties): FirmwareUpdateStateDocument {
        return properties.toFirmwareUpdateStateDocument()
    }

    /**
     * Sets all fifteen persisted fields to null. This is the only method here that passes false as
     * immediateUpdate's second argument; every other write passes true.
     */
    override fun clearAll(locus: Locus): Completable = Completable.fromCallable {
        immediateUpdate(locus, false) {
            this.isActivated = null
            this.blockIndex = null
            this.isBlockVerified = null
            this.bundleAbortedChecksum = null
            this.updateCheckTimestamp = null
            this.codeAreaIndex = null
            this.isConsentGiven = null
            this.remindedTimes = null
            this.failedRetries = null
            this.firmwareUpdateVersion = null
            this.releaseNotes = null
            this.isValid = null
            this.partialBlockIdentifier = null
            this.remindRequestedTimestamp = null
            this.sentBytesCount = null
        }
    }

    /**
     * Resets only the consent flow: the consent answer, the reminder count and the reminder
     * request time. Transfer progress and version info are kept.
     */
    override fun clearConsentState(locus: Locus): Completable = Completable.fromCallable {
        immediateUpdate(locus, true) {
            this.isConsentGiven = null
            this.remindedTimes = null
            this.remindRequestedTimestamp = null
        }
    }

    /**
     * Resets transfer progress. For example, after this runs, getBlockIndex, getCodeAreaIndex and
     * getSentBytesCount emit 0, getBlockVerified emits false and getPartialBlockPrefix completes
     * empty. Activation, validity and consent are left as they were.
     */
    override fun clearSendingFirmwareState(locus: Locus): Completable = Completable.fromCallable {
        immediateUpdate(locus, true) {
            this.codeAreaIndex = null
            this.blockIndex = null
            this.sentBytesCount = null
            this.partialBlockIdentifier = null
            this.isBlockVerified = null
        }
    }

    /**
     * Getters that return Single supply a default because Single.fromCallable signals an error on
     * a null result. A missing document or an unset field gives false here.
     */
    override fun getActivated(locus: Locus): Single<Boolean> = Single.fromCallable {
        fetchDocument(locus)?.isActivated ?: false
    }

    override fun getBlockIndex(locus: Locus): Single<Int> = Single.fromCallable {
        fetchDocument(locus)?.blockIndex ?: 0
    }

    override fun getBlockVerified(locus: Locus): Single<Boolean> = Single.fromCallable {
        fetchDocument(locus)?.isBlockVerified ?: false
    }

    /**
     * Getters that return Maybe pass null through, and Maybe.fromCallable turns null into an empty
     * completion rather than an error. Callers can therefore tell a field that was never set from
     * a stored value.
     */
    override fun getBundleAbortedChecksum(locus: Locus): Maybe<String> = Maybe.fromCallable {
        fetchDocument(locus)?.bundleAbortedChecksum
    }

    override fun getCheckTimestamp(locus: Locus): Maybe<Long> = Maybe.fromCallable {
        fetchDocument(locus)?.updateCheckTimestamp
    }

    override fun getCodeAreaIndex(locus: Locus): Single<Int> = Single.fromCallable {
        fetchDocument(locus)?.codeAreaIndex ?: 0
    }

    override fun getConsentGiven(locus: Locus): Maybe<Boolean> = Maybe.fromCallable {
        fetchDocument(locus)?.isConsentGiven
    }

    override fun getConsentRemindedTimes(locus: Locus): Maybe<Int> = Maybe.fromCallable {
        fetchDocument(locus)?.remindedTimes
    }

    override fun getFailedRetries(locus: Locus): Maybe<Int> = Maybe.fromCallable {
        fetchDocument(locus)?.failedRetries
    }

    /**
     * With no document, both arguments are null. If tryCreate returns null, the Maybe completes
     * empty.
     */
    override fun getFirmwareUpdateVersionInfo(locus: Locus): Maybe<FirmwareUpdateVersionInfo> = Maybe.fromCallable {
        with(fetchDocument(locus)) {
            FirmwareUpdateVersionInfo.tryCreate(this?.firmwareUpdateVersion, this?.releaseNotes)
        }
    }

    override fun getFirmwareValidated(locus: Locus): Maybe<Boolean> = Maybe.fromCallable {
        fetchDocument(locus)?.isValid
    }

    override fun getPartialBlockPrefix(locus: Locus): Maybe<FirmwareUpdatePartialBlockIdentifierVal> = Maybe.fromCallable {
        fetchDocument(locus)?.partialBlockIdentifier
    }

    override fun getRemindRequestedTimestamp(locus: Locus): Maybe<Long> = Maybe.fromCallable {
        fetchDocument(locus)?.remindRequestedTimestamp
    }

    /**
     * Emits 0 when no count is stored or the send state was cleared.
     */
    override fun getSentBytesCount(locus: Locus): Single<Int> = Single.fromCallable {
        fetchDocument(locus)?.sentBytesCount ?: 0
    }

    override fun setActivated(locus: Locus, activated: Boolean): Completable = Completable.fromCallable {
        immediateUpdate(locus, true) {
            this.isActivated = activated
        }
    }

    override fun setBlockIndex(locus: Locus, index: Int): Completable = Completable.fromCallable {
        immediateUpdate(locus, true) {
            this.blockIndex = index
        }
    }

    override fun setBlockVerified(locus: Locus, verified: Boolean): Completable = Completable.fromCallable {
        immediateUpdate(locus, true) {
            this.isBlockVerified = verified
        }
    }

    /**
     * Uses fromAction instead of fromCallable, but it completes after the update in the same way.
     * A null checksum clears the stored value.
     */
    override fun setBundleAbortedChecksum(locus: Locus, checksum: String?): Completable = Completable.fromAction {
        immediateUpdate(locus, true) {
            this.bundleAbortedChecksum = checksum
        }
    }

    override fun setCheckTimestamp(locus: Locus, lastCheckTimestamp: Long): Completable = Completable.fromCallable {
        immediateUpdate(locus, true) {
            this.updateCheckTimestamp = lastCheckTimestamp
        }
    }

    override fun setCodeAreaIndex(locus: Locus, index: Int): Completable = Completable.fromCallable {
        immediateUpdate(locus, true) {
            this.codeAreaIndex = index
        }
    }

    override fun setConsentGiven(locus: Locus, isConsentGiven: Boolean): Completable = Completable.fromCallable {
        immediateUpdate(locus, true) {
            this.isConsentGiven = isConsentGiven
        }
    }

    /**
     * Passing null clears only this field, while clearConsentState also clears the consent answer
     * and the reminder request time.
     */
    override fun setConsentRemindedTimes(locus: Locus, remindedTimes: Int?): Completable = Completable.fromCallable {
        immediateUpdate(locus, true) {
            this.remindedTimes = remindedTimes
        }
    }

    override fun setFailedRetries(locus: Locus, retries: Int): Completable = Completable.fromCallable {
        immediateUpdate(locus, true) {
            this.failedRetries = retries
        }
    }

    /**
     * Writes version and release notes as a pair. A null versionInfo clears both, so
     * getFirmwareUpdateVersionInfo then passes two nulls to tryCreate.
     */
    override fun setFirmwareUpdateVersionInfo(locus: Locus, versionInfo: FirmwareUpdateVersionInfo?): Completable = Completable.fromCallable {
        immediateUpdate(locus, true) {
            this.firmwareUpdateVersion = versionInfo?.version
            this.releaseNotes = versionInfo?.releaseNotes
        }
    }

    override fun setFirmwareValidated(locus: Locus, isValid: Boolean): Completable = Completable.fromCallable {
        immediateUpdate(locus, true) {
            this.isValid = isValid
        }
    }

    override fun setPartialBlockPrefix(locus: Locus, prefix: FirmwareUpdatePartialBlockIdentifierVal): Completable = Completable.fromCallable {
        immediateUpdate(locus, true) {
            this.partialBlockIdentifier = prefix
        }
    }

    /**
     * A null timestamp clears only the reminder request time.
     */
    override fun setRemindRequestedTimestamp(locus: Locus, timestamp: Long?): Completable = Completable.fromCallable {
        immediateUpdate(locus, true) {
            this.remindRequestedTimestamp = timestamp
        }
    }

    /**
     * Stores the given value as it is, replacing the earlier count rather than adding to it.
     */
    override fun setSentBytesCount(locus: Locus, sentBytesCount: Int): Completable = Completable.fromCallable {
        immediateUpdate(locus, true) {
            this.sentBytesCount = sentBytesCount
        }
    }

}
