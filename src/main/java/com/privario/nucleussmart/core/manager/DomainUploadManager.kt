/*
 * Turns account-uplift data into user-domain requests, queues them locally and later posts them to
 * Atlas, writing the returned person reference back into stored account data and CDS.
 * updateDomainIfNeeded builds the request and seeds CDS with the recipient PersonRef. It then
 * stores the request through AtlasAccountDao and calls scheduleUploadWork. uploadPending reads
 * that queue and posts every entry not already flagged as failed. Each post outcome becomes a
 * PostDomainResult, then a DomainUpdateResult, which decides whether the entry is removed, kept
 * for retry or flagged. All CDS access goes through the CdsOperations interface.
 */
package com.privario.nucleussmart.core.manager

import com.privario.cdm.copy
import androidx.annotation.VisibleForTesting
import com.privario.atlas.Atlas
import com.privario.atlas.AtlasException
import com.privario.atlas.model.AtlasErrorCode
import com.privario.atlas.model.DeviceCapturedData
import com.privario.atlas.model.UserCapturedData
import com.privario.atlas.model.UserDomainRequest_1_0
import com.privario.atlas.model.toErrorCode
import com.privario.cdm.CDMPerson
import com.privario.cdm.CDMPersonRef
import com.privario.cdm.CDMRootIdentifier
import com.privario.cdm.value
import com.privario.cds.Cds
import com.privario.cds.CdsContext
import com.privario.cds.CdsIdentifier
import com.privario.cds.UpdateResult
import com.privario.cds.getUserResponse
import com.privario.cds.account.AccountUpliftDeviceData
import com.privario.cds.account.AccountUpliftInformation
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.account.DomainUploadData
import com.privario.cds.account.UserAccountInformation
import com.privario.cds.account.UserInformation
import com.privario.cds.account.convertNonAsciiDigits
import com.privario.cds.account.fixInvalidData
import com.privario.cds.account.getSoundProcessorSerialNumbers
import com.privario.common.util.SLog
import com.privario.sabretooth.rx.sequence
import com.privario.sabretooth.rx.traverse
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toOption
import com.privario.sabretooth.util.toSpapiDeviceNumber
import com.privario.spapi.SpapiDeviceNumber
import com.privario.spapi.SpapiDeviceTokenManager
import com.privario.spapi.SpapiDeviceTokenRecord
import com.privario.spapi.SpapiSecurityMask
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.UUID

/**
 * The primary constructor takes any CdsOperations implementation. scheduleUploadWork is called
 * only after a request has been written to the queue.
 */
class DomainUploadManager(
    private val atlas: Atlas,
    private val atlasAccountDao: AtlasAccountDao,
    private val deviceTokenManager: SpapiDeviceTokenManager,
    private val cds: CdsOperations,
    private val scheduleUploadWork: () -> Unit
) : DomainUploader {

    /**
     * Adapts a concrete Cds into CdsOperations using the companion's getOperations, then delegates
     * to the primary constructor.
     */
    constructor(
        atlas: Atlas,
        atlasAccountDao: AtlasAccountDao,
        deviceTokenManager: SpapiDeviceTokenManager,
        cds: Cds,
        scheduleUploadWork: () -> Unit
    ) : this(atlas, atlasAccountDao, deviceTokenManager, getOperations(cds), scheduleUploadWork)

    /**
     * The CDS actions this class needs: setting the context, inserting a PersonRef, and updating
     * the refPerson of a stored PersonRef.
     */
    interface CdsOperations {
        fun ensureCdsHasPersonRef(personRef: CDMPersonRef): Completable
        fun setContext(context: CdsContext?): Completable
        fun updateCdsPersonRef(personRef: CDMPersonRef): Maybe<UpdateResult<CDMPersonRef>>
    }

    /**
     * Clears the whole queue, including entries already flagged as permanently failed.
     */
    fun removePendingUploads() = atlasAccountDao.removeAllDomainUploadData()

    /**
     * Precondition: deviceDataList must not be empty, because first() throws
     * NoSuchElementException on an empty list. Every device's roles are flattened into one
     * DeviceCapturedData, but the recipient is taken only from the first entry.
     */
    fun updateDomainIfNeeded(
        userAccountInformation: UserAccountInformation,
        upliftInformation: AccountUpliftInformation,
        deviceDataList: List<AccountUpliftDeviceData>,
        spRecipientId: UUID
    ): Completable {
        // The result is a pair of (request, recipient data for CDS), or null when getPerson
        // returns no person for the uplift recipient's identifier.
        val updatedUplift = upliftInformation.run {
            userAccountInformation.getPerson(recipient?.identifier)?.let { person ->
                val recipientData = userAccountInformation.buildRecipientData(
                    atlas.config.cdmRefClientId,
                    deviceDataList.first().recipientFromSp
                )
                // Only the copy, whose refPerson points at the person's CDM id, goes to CDS. The
                // DeviceCapturedData below receives recipientData exactly as buildRecipientData
                // returned it.
                recipientData
                    .copy(refPerson = person.cdmPerson.id)
                    .let { updatedRecipientData ->

                        val addDomainUploadData = DeviceCapturedData(
                            deviceDataList.flatMap { it.deviceAndRelationshipRoles },
                            recipientData
                        )

                        // prepareForUpload may shrink the person to an id-only CDMPerson; see its
                        // comment in the companion.
                        val postUserRequest =
                            UserCapturedData(prepareForUpload(person.cdmPerson), relationshipRole)

                        UserDomainRequest_1_0(
                            addDomainUploadData,
                            postUserRequest
                        ) to updatedRecipientData
                    }
            }
        }


        // A null pair is treated as "no recipient chosen", so nothing is written to CDS or to the
        // queue.
        return if (updatedUplift == null) {
            SLog.i("Uplift: No selected recipient means user has selected temporary control, so no update is needed")
            Completable.complete()
        } else {
            val (userRequest, updatedRecipientData) = updatedUplift

            // The context is set before the PersonRef insert, and andThen keeps that order. Any
            // failure in either step is logged and then swallowed by onErrorComplete, so the
            // upload is still queued and CDS receives the data later through sync.
            val setCdsAndEnsurePerson = cds.setContext(
                userAccountInformation.toCdsContext(spRecipientId, atlas.config.url)
            ).andThen(
                cds.ensureCdsHasPersonRef(updatedRecipientData)
            ).doOnError { e ->
                SLog.issue(
                    "Uplift",
                    "Could not insert PersonRef from uplift into CDS",
                    "Could not insert PersonRef from uplift into CDS. Will have to wait for this data from CDS sync instead.",
                    e
                )
            }.onErrorComplete()

            // The id the DAO emits for the insert is discarded. The scheduling callback and the
            // refreshed flag run only after a successful insert. If the insert fails, neither runs
            // and the error reaches the caller.
            val queuedUpload = atlasAccountDao.addDomainUploadData(spRecipientId, userRequest)
                .ignoreElement()
                .doOnSubscribe { SLog.i("Uplift: Queuing domain upload") }
                .doOnComplete {
                    scheduleUploadWork()
                    atlasAccountDao.hasDomainBeenRefreshed = true
                }

            // The CDS step always finishes, by success or swallowed error, before the queue insert
            // is subscribed.
            setCdsAndEnsurePerson.andThen(queuedUpload)
        }
    }

    /**
     * Reads the queue on the io scheduler. An empty queue gives Maybe.empty, which toSingle turns
     * into DomainUpdateSummary.noUpdates. Entries with a non-null error were flagged by an earlier
     * PermanentError and are not posted again; they only appear in the log count. For example, 5
     * stored entries with 2 flagged log "3 (plus 2 permanently failed)" and post 3. traverse
     * combines the per-entry Singles into the value wrapped by DomainUpdateSummary.
     */
    override fun uploadPending(): Single<DomainUpdateSummary> {
        return atlasAccountDao.getDomainUploadDataList()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMapMaybe { domainUploadDataList ->
                if (domainUploadDataList.isEmpty()) {
                    SLog.i("No pending uplift uploads")
                    Maybe.empty()
                } else {
                    domainUploadDataList.filter { it.error == null }.let { uploads ->
                        SLog.i(
                            "Pending uplift uploads: %d (plus %d permanently failed)",
                            uploads.count(),
                            domainUploadDataList.count() - uploads.count()
                        )

                        // Digit conversion and the data fixes are applied to the copy being
                        // posted, and that same converted copy is later used to remove or flag the
                        // queue entry.
                        uploads
                            .traverse { domainUploadData ->
                                postDomain(domainUploadData.convertNonAsciiDigits().fixInvalidData())
                            }
                            .map(::DomainUpdateSummary)
                            .toMaybe()
                    }
                }
            }
            .toSingle(DomainUpdateSummary.noUpdates)
    }

    /**
     * Posts one queued request and returns its outcome, updating the queue entry as a side effect.
     * lastModified is read only so it can be logged if device authorisation is refused.
     */
    private fun postDomain(uploadData: DomainUploadData): Single<DomainUpdateResult> {
        val lastModified = uploadData.userDomainRequest
            .deviceCapturedData
            .recipientRef
            .lastModified?.value?.dateTime?.value

        // The current Atlas user id and the SP tokens are gathered before posting, so they are on
        // hand if Atlas answers DeviceAuthRequired. A missing user response becomes Option.Empty.
        // An error from this lookup or from the token lookup is outside the onErrorResumeNext
        // below, so it fails the whole Single.
        return atlas.getUserResponse(atlasAccountDao)
            .map { UserInformation(it).id.toOption() }
            .toSingle(Option.Empty)
            .zipWith(soundProcessorTokensInUploadData(uploadData)) { currentAtlasId, spTokens ->
                currentAtlasId to spTokens
            }
            .flatMap { (currentAtlasId, spTokens) ->
                atlas.endpoint.post5UserDomain(uploadData.userDomainRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap { personRef -> handlePostResponse(uploadData, personRef) }
                    .onErrorResumeNext { t: Throwable ->
                        Single.just(
                            PostDomainResult.fromError(
                                t,
                                lastModified,
                                spTokens,
                                currentAtlasId
                            )
                        )
                    }
                    .map { it.toUpdateResult() }
                    .flatMap { updateResult ->
                        val queueCompletable = when (updateResult) {
                            DomainUpdateResult.Done -> removeFromQueue(uploadData)
                            DomainUpdateResult.TransientError -> Completable.complete() // Nothing to do - it will stay in the queue
                            DomainUpdateResult.PermanentError -> flagAsFailedInQueue(uploadData)
                        }
                        queueCompletable.andThen(Single.just(updateResult))
                    }
            }
    }

    /**
     * Builds a map from SP device number to its basic-mask control tokens. Serial numbers that do
     * not convert are dropped by mapNotNull. A failed lookup for one device becomes an empty list
     * rather than failing the map. sequence keeps the input order, so zip pairs each serial with
     * its own tokens by index. A duplicated serial number keeps only the last pair, because
     * associate overwrites earlier keys.
     */
    private fun soundProcessorTokensInUploadData(uploadData: DomainUploadData) =
        uploadData.userDomainRequest
            .deviceCapturedData
            .getSoundProcessorSerialNumbers()
            .mapNotNull { it.toSpapiDeviceNumber() }
            .let { serialNumbers ->
                serialNumbers
                    .map {
                        deviceTokenManager.tokensMatchingMask(it, SpapiSecurityMask(basic = true))
                            .onErrorReturnItem(emptyList())
                    }
                    .sequence()
                    .map { tokensMatchingMasks ->
                        serialNumbers.zip(tokensMatchingMasks).associate { (serialNumber, tokens) -> serialNumber to tokens }
                    }
            }

    /**
     * Runs blocking DAO and CDS calls inside fromCallable on the io scheduler. The order matters:
     * the account information is updated and persisted first, then the CDS context is set from
     * that updated information, and only then is the CDS PersonRef updated. An exception from any
     * blocking call becomes an error of this Single, which postDomain converts with fromError.
     */
    private fun handlePostResponse(
        uploadData: DomainUploadData,
        personRef: CDMPersonRef
    ): Single<out PostDomainResult> =
        Single
            .fromCallable<PostDomainResult> {
                val refPerson = personRef.refPerson
                    ?: return@fromCallable PostDomainResult.NoPersonRefInResponse

                // blockingGet on the Maybe returns null when no account information is stored,
                // which selects UserNotPersisted.
                val userAccountInformation = atlasAccountDao.userAccountInformation.blockingGet()
                    ?: return@fromCallable PostDomainResult.UserNotPersisted

                userAccountInformation.updateCdmPersonIdentifier(uploadData.spRecipientId, refPerson)
                atlasAccountDao.setUserAccountInformation(userAccountInformation).blockingAwait()

                cds.setContext(
                    userAccountInformation.toCdsContext(uploadData.spRecipientId, atlas.config.url)
                ).blockingAwait()

                // blockingGet returns null when the Maybe is empty, for example when no CDS
                // instance exists; logging is then skipped.
                cds.updateCdsPersonRef(personRef).blockingGet()?.logUpdate("PersonRef alias")

                PostDomainResult.Done
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * The predicate returns true, so a failed flag is logged and treated as done. The entry then
     * stays unflagged and will be posted again on the next run.
     */
    private fun flagAsFailedInQueue(domainUploadData: DomainUploadData) =
        atlasAccountDao.failDomainUploadData(domainUploadData.identifier)
            .onErrorComplete {
                SLog.e("Error flagging domain data as failed", it)
                true
            }

    /**
     * A failed removal is logged and swallowed in the same way. The entry stays queued and will be
     * posted again on the next run.
     */
    private fun removeFromQueue(domainUploadData: DomainUploadData) =
        atlasAccountDao.removeDomainUploadData(domainUploadData.identifier)
            .onErrorComplete {
                SLog.e("Error removing domain data", it)
                true
            }

    /**
     * Only an AtlasError can become PermanentError; every other outcome is transient and leaves
     * the entry queued. isPermanentError is called once here and may write extra device-auth logs
     * as a side effect.
     */
    private fun PostDomainResult.toUpdateResult(): DomainUpdateResult = when (this) {
        PostDomainResult.Done -> {
            DomainUpdateResult.Done.also { SLog.i("Domain upload successful") }
        }

        PostDomainResult.NoPersonRefInResponse -> {
            DomainUpdateResult.TransientError
                .also {
                    SLog.issue(
                        "Domain upload",
                        "Domain upload: response without person ref",
                        "Domain upload: user domain response did not include person ref. " +
                                "This should not happen! Requesting retry"
                    )
                }
        }

        PostDomainResult.UserNotPersisted -> {
            DomainUpdateResult.TransientError
                .also {
                    SLog.issue(
                        "Domain upload",
                        "Domain upload: User information not persisted",
                        "Domain upload: could not update user domain as user not persisted. " +
                                "This should not happen! Requesting retry"
                    )
                }
        }

        is PostDomainResult.AtlasError -> {
            if (isPermanentError()) {
                DomainUpdateResult.PermanentError
            } else {
                DomainUpdateResult.TransientError
            }.also {
                SLog.issue(
                    "Domain upload",
                    String.format(Locale.US, "Domain upload: result contained an Atlas error: %d", error.atlasCode),
                    "Error: %s (%s) - %s",
                    error.error,
                    exception.toString(),
                    if (it.shouldRetry()) {
                        "Requesting retry"
                    } else {
                        "Permanent error; not retrying"
                    }
                )
            }
        }

        is PostDomainResult.OtherError -> {
            DomainUpdateResult.TransientError.also {
                SLog.issue(
                    "Domain upload",
                    "Domain upload: result contained an error",
                    "Domain upload: upload result contained an error. Requesting retry",
                    error
                )
            }
        }
    }

    /**
     * Internal classification of a single post attempt. AtlasError also carries the diagnostic
     * context needed for device-auth logging.
     */
    @VisibleForTesting
    internal sealed class PostDomainResult {
        object Done : PostDomainResult()
        object NoPersonRefInResponse : PostDomainResult()
        object UserNotPersisted : PostDomainResult()
        class OtherError(val error: Throwable) : PostDomainResult()

        class AtlasError(
            val error: com.privario.atlas.model.AtlasError,
            val exception: AtlasException,
            val lastModified: String?,
            private val deviceControlTokensForSps: Map<SpapiDeviceNumber, List<SpapiDeviceTokenRecord>>,
            private val currentAtlasId: Option<String>
        ) : PostDomainResult() {

            /**
             * Server errors are never permanent. Among authorisation errors, only
             * DeviceAuthRequired is permanent, and it also triggers the detailed logging.
             * Validation errors are always permanent, and any other code is treated as transient.
             */
            fun isPermanentError() =
                when (val errorCode = error.toErrorCode()) {
                    is AtlasErrorCode.Server -> false
                    is AtlasErrorCode.Authorisation -> {
                        (errorCode == AtlasErrorCode.Authorisation.DeviceAuthRequired).also {
                            if (it) logDeviceAuthError()
                        }
                    }
                    is AtlasErrorCode.Validation -> true
                    else -> false
                }

            private fun logDeviceAuthError() {
                SLog.issue(
                    "Domain upload",
                    "Domain upload: device auth. required - upload doc last modified",
                    "Domain upload: Device authorization required. [last modified: %s]",
                    lastModified
                )

                // For each SP, compares every token's stored Atlas user id with the current one.
                // Worked examples: results [true, null] give 1 non-null out of 2, so "No ID saved
                // with token"; [true, false] give "N"; [true, true] give "Y". An SP with no tokens
                // gives 0 == 0 and all() on an empty list is true, so it logs "Y".
                currentAtlasId.let { option ->
                    when (option) {
                        is Option.Just -> {
                            deviceControlTokensForSps.forEach { (_, spTokens) ->
                                val tokensWithOrWithoutAtlasIds =
                                    spTokens.map { it.retrievedWithAtlasId(option.value) }

                                val atlasIdUsed = if (tokensWithOrWithoutAtlasIds.filterNotNull().size != spTokens.count()) {
                                    "No ID saved with token"
                                } else {
                                    if (tokensWithOrWithoutAtlasIds.filterNotNull().all { it }) "Y" else "N"
                                }

                                SLog.issue(
                                    "Domain upload",
                                    String.format(
                                        Locale.US,
                                        "Domain upload: device auth. required - " +
                                                "current atlas user id used to fetch SP control token? [%s]",
                                        atlasIdUsed
                                    ),
                                    "Detailed comparison for this SP: %s",
                                    tokensWithOrWithoutAtlasIds
                                )
                            }
                        }
                        else -> {
                            SLog.issue(
                                "Domain upload",
                                "Domain upload: device auth. required. Unable to fetch current Atlas ID to compare with token ID",
                                ""
                            )
                        }
                    }
                }
            }
        }

        companion object {
            /**
             * Recurses down the cause chain until it finds an AtlasException. If none is found,
             * OtherError wraps the innermost cause rather than t itself. For example, a
             * RuntimeException caused by an IOException gives OtherError(IOException).
             */
            fun fromError(
                t: Throwable,
                lastModified: String?,
                deviceControlTokensForSps: Map<SpapiDeviceNumber, List<SpapiDeviceTokenRecord>>,
                currentAtlasId: Option<String>
            ): PostDomainResult =
                if (t is AtlasException) {
                    fromAtlasException(t, lastModified, deviceControlTokensForSps, currentAtlasId)
                } else {
                    t.cause
                        ?.let { cause -> fromError(cause, lastModified, deviceControlTokensForSps, currentAtlasId) }
                        ?: OtherError(t)
                }

            /**
             * An AtlasException with no atlasError becomes OtherError, and so is treated as
             * transient.
             */
            private fun fromAtlasException(
                ex: AtlasException,
                lastModified: String?,
                deviceControlTokensForSps: Map<SpapiDeviceNumber, List<SpapiDeviceTokenRecord>>,
                currentAtlasId: Option<String>
            ): PostDomainResult = ex
                .atlasError
                ?.let { AtlasError(it, ex, lastModified, deviceControlTokensForSps, currentAtlasId) }
                ?: OtherError(ex)
        }

        /**
         * Null when the token was saved without an Atlas user id; otherwise whether that id equals
         * the given one.
         */
        fun SpapiDeviceTokenRecord.retrievedWithAtlasId(id: String): Boolean? = atlasUserId?.equals(id)
    }

    companion object {

        private fun getOperations(cds: Cds) = object : CdsOperations {

            override fun setContext(context: CdsContext?): Completable = cds.setContext(context)

            // When cds.maybeInstance is empty, the result is an empty Maybe. Returning null from
            // the update lambda signals no change when refPerson already matches; otherwise a copy
            // with the new refPerson is stored.
            override fun updateCdsPersonRef(personRef: CDMPersonRef): Maybe<UpdateResult<CDMPersonRef>> =
                cds.maybeInstance()
                    .flatMap { cdsInstance ->
                        cdsInstance.update(
                            CdsIdentifier.fromEntity(personRef),
                            CDMPersonRef.SCHEMA
                        ) { cdsPersonRef ->
                            when (cdsPersonRef.refPerson) {
                                personRef.refPerson -> {
                                    SLog.i("PersonRef's refPerson already set correctly.")
                                    null
                                }
                                else -> {
                                    SLog.i("Updating PersonRef's refPerson")
                                    cdsPersonRef.copy(refPerson = personRef.refPerson)
                                }
                            }
                        }
                    }

            // Completes without inserting anything when no CDS instance is available.
            override fun ensureCdsHasPersonRef(personRef: CDMPersonRef): Completable =
                cds.maybeInstance().flatMapCompletable { cdsInstance ->
                    cdsInstance.insertWithoutModification(personRef).ignoreElement()
                }
        }

        /**
         * The when covers only Updated and NoUpdateRequired; any other UpdateResult is not logged.
         */
        private fun <T> UpdateResult<T>.logUpdate(updateType: String) {
            when (this) {
                is UpdateResult.Updated -> SLog.d("DomainUpload: updated %s in CDS", updateType)
                is UpdateResult.NoUpdateRequired -> SLog.d("DomainUpload: no update to %s in CDS required", updateType)
            }
        }

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        fun CDMPerson.hasRemoteId(): Boolean = (id != CDMRootIdentifier.zero) && id.value.isValid

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        fun prepareForUpload(person: CDMPerson): CDMPerson = if (person.hasRemoteId()) {
            CDMPerson(id = person.id)
        } else {
            person
        }
    }
}
