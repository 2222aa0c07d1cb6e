/*
 * Runs the secure session for one connected device: on connect it reads the device number, runs a
 * key exchange step, then picks or fetches a device control token, presents it to the device and
 * derives a per-slot session key, finishing by reading the broadcast key. Status changes flow out
 * through statusSubject, and slot masks through currentCombinedSecurityMaskNotifier.
 * cryptoInfoBySlot, locked by synchronizing on it, records which slot holds which sequence number
 * and mask; beginSession fills it, while slot invalidations, endSessionsForSecurityMask and
 * onDisconnect empty it. Failures either restart the connect flow through onConnect or end in
 * disconnectForRetry.
 */
package com.privario.spapi.crypto

import com.privario.account.AccountManager
import com.privario.atlas.Atlas
import com.privario.atlas.AtlasException
import com.privario.atlas.AtlasException.AtlasHttpException
import com.privario.atlas.AtlasException.AtlasNetworkException
import com.privario.atlas.util.Converters
import com.privario.atlas.util.fromBase64
import com.privario.common.util.SLog
import com.privario.spapi.AuthenticatedWithLoginOrigin
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiConfig
import com.privario.spapi.SpapiCryptoError
import com.privario.spapi.SpapiCryptoException
import com.privario.spapi.SpapiCryptoSession
import com.privario.spapi.SpapiDeviceNumber
import com.privario.spapi.SpapiDeviceTokenManager
import com.privario.spapi.SpapiDeviceTokenRecord
import com.privario.spapi.SpapiDeviceTokenValidity
import com.privario.spapi.SpapiException
import com.privario.spapi.SpapiSecurityMask
import com.privario.spapi.attr.SecurityBroadcastSessionKeyAttr
import com.privario.spapi.attr.SecuritySecuritySlotsInvalidatedAttr
import com.privario.spapi.attr.corrected.CorrectedCoreSpDeviceNumberAttr
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.op.SecurityUseTokenOp
import com.privario.spapi.transport.ble.util.AtomicDisposable
import com.privario.spapi.util.plusAssign
import com.privario.spapi.`val`.AesKeyVal
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.EncryptedSpapiTokenClearTextDataAccessKeySeqVal
import com.privario.spapi.`val`.EncryptedSpapiTokenClearTextDataFlagsVal
import com.privario.spapi.`val`.EncryptedSpapiTokenClearTextDataReservedVal
import com.privario.spapi.`val`.EncryptedSpapiTokenClearTextDataVal
import com.privario.spapi.`val`.EncryptedSpapiTokenRandomiserVal
import com.privario.spapi.`val`.EncryptedSpapiTokenSignatureVal
import com.privario.spapi.`val`.EncryptedSpapiTokenVal
import com.privario.spapi.`val`.SecurityMaskVal
import com.privario.spapi.`val`.SecuritySecuritySlotsInvalidatedSlotVal
import com.privario.spapi.`val`.SecuritySecuritySlotsInvalidatedVal
import com.privario.spapi.`val`.SecurityUseTokenParamFirstHalfIvVal
import com.privario.spapi.`val`.SecurityUseTokenParamVal
import com.privario.spapi.`val`.corrected.CorrectedDeviceNumberSerialNumberVal
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxMaybe

class AtlasSpapiCryptoSession internal constructor(
    val atlas: Atlas,
    private val accountManager: AccountManager,
    internal val deviceTokenManager: SpapiDeviceTokenManager,
    private val crypto: Crypto,
    spapiConfig: SpapiConfig,
    spapiClientFetcher: () -> SpapiClient
) : SpapiCryptoSession(spapiConfig, spapiClientFetcher) {

    /**
     * Read from the client's current record state on each access, so it follows changes to that
     * state rather than a value fixed at construction.
     */
    override val loggingIdentifier: String
        get() = spapiClient.recordStateFlow.value.loggingIdentifier

    /**
     * Taken once per instance from the engine; every encrypt, decrypt and session initialisation
     * call passes it, so this device's slots stay apart from those of other sessions sharing the
     * same Crypto.
     */
    override val engineDeviceIndex = crypto.getNextDeviceIndex()

    /**
     * Order matters: the invalidation listener is subscribed before checkSerialNumber starts the
     * session chain, so invalidations arriving during setup are seen. Each invalidation starts its
     * own invalidateCryptoSlots run held in disposables. onErrorComplete ends the listener quietly
     * after a stream error, leaving no listener until the next onConnect.
     */
    override fun onConnect() {
        securitySlotInvalidationDisposable.set(setUpSecuritySlotInvalidation()
            .doOnNext {
                SLog.i("Received slot invalidation: %s %s", it.slot, it.seqNum)
                disposables += invalidateCryptoSlots(it).subscribe()
            }
            .ignoreElements()
            .onErrorComplete()
            .subscribe())

        disposables += checkSerialNumber().subscribe()
    }

    /**
     * Resets all per-connection state (pending chains, the listener, slot records, the advertised
     * mask as an empty SpapiSecurityMask, and the broadcast key flag), so a later onConnect starts
     * from scratch.
     */
    override fun onDisconnect() {
        disposables.clear()
        securitySlotInvalidationDisposable.disposeAndClear()

        synchronized(cryptoInfoBySlot) {
            cryptoInfoBySlot.clear()
        }
        currentCombinedSecurityMaskNotifier.notify(SpapiSecurityMask())
        hasValidBroadcastSessionKey = false
    }

    /**
     * distinctUntilChanged drops repeats, e.g. CRYPTO_DONE emitted twice in a row reaches
     * observers once; as statusSubject is a BehaviorSubject, new observers first get the latest
     * status.
     */
    override val statusObservable: Observable<Status>
        get() = statusSubject.distinctUntilChanged()

    /**
     * True only between a successful readBroadcastSessionKey and either a disconnect or a
     * broadcast slot invalidation; beginSession uses it to skip rereading the key.
     */
    override var hasValidBroadcastSessionKey = false
        private set

    /**
     * Set by processBeginSessionException just before onConnect restarts the DHKE step: false
     * after an expired token, true after other token or crypto errors.
     */
    internal var forceDhke = false

    /**
     * When true, the next token fetch failure in obtainDeviceControlToken is logged as a PPT
     * issue; that method clears it on both success and failure.
     */
    internal var logFailureToObtainToken = false

    internal val dhkeManager = DhkeManager(RetrofitAtlasSpapiDhkeOperation(atlas))

    internal val pptOperation = RetrofitAtlasSpapiPptOperation(atlas)

    /**
     * Statuses the PPT manager reports are forwarded unchanged into statusSubject.
     */
    internal val pptManager = PptManager(pptOperation) {
        statusSubject.onNext(it)
    }

    /**
     * Null until checkSerialNumber has read the device; while null, checkDeviceControlToken does
     * nothing and verify starts no PPT check.
     */
    private var cachedAtlasDeviceNumber: SpapiDeviceNumber? = null

    /**
     * Raw device number kept for the engine; beginSession and readBroadcastSessionKey dereference
     * it with !!, so they must run after checkSerialNumber.
     */
    private var cachedSpapiDeviceNumberVal: DeviceNumberVal? = null

    /**
     * Context for the coroutine that runs performSerialDhke in checkSerialNumber.
     */
    internal val dispatcher = Dispatchers.IO

    private val disposables = CompositeDisposable()

    /**
     * Merged into the device's notifications in setUpSecuritySlotInvalidation; as a PublishSubject
     * it reaches only current subscribers, so events sent while no listener is subscribed are
     * dropped.
     */
    private val localSlotInvalidation = PublishSubject.create<SecuritySecuritySlotsInvalidatedVal>()

    private val securitySlotInvalidationDisposable = AtomicDisposable()

    /**
     * Created with no initial value, so firstOrError in verify waits for the first status to be
     * emitted.
     */
    internal val statusSubject: BehaviorSubject<Status> = BehaviorSubject.create<Status>()

    /**
     * The PPT check runs detached in disposables; the returned Completable completes as soon as
     * the current status is read, without waiting for verifyPpt. Nothing starts unless the status
     * is CRYPTO_PHYSICAL_PRESENCE_TEST_REQUIRED and both the device number and the PPT mask are
     * known.
     */
    override fun verify(): Completable {
        return statusSubject.firstOrError()
            .subscribeOn(Schedulers.computation())
            .flatMapCompletable {
                val serialNumber = cachedAtlasDeviceNumber
                val securityMaskForVerifying = pptManager.getSecurityMaskForVerifying()
                if (it == Status.CRYPTO_PHYSICAL_PRESENCE_TEST_REQUIRED
                    && serialNumber != null
                    && securityMaskForVerifying != null
                ) {
                    disposables += rxMaybe {
                        verifyPpt(serialNumber, securityMaskForVerifying)
                    }
                        .flatMapCompletable { VerifyResultHandler(this, serialNumber, securityMaskForVerifying)(it) }
                        .subscribe()
                }
                Completable.complete()
            }
    }

    /**
     * Sends a synthetic invalidation through the same path as device notifications. It sets only
     * the broadcast flag and no seqNum, so invalidateCryptoSlots removes no slot record and, while
     * the basic mask is held, just rereads the broadcast key.
     */
    override fun invalidateBroadcastKey() {
        if (hasValidBroadcastSessionKey) {
            localSlotInvalidation.onNext(SecuritySecuritySlotsInvalidatedVal().apply {
                slot = SecuritySecuritySlotsInvalidatedSlotVal(0).apply {
                    setBroadcastSlot(true)
                }
            })
        }
    }

    /**
     * Only the first current combined mask is taken; it and the requested mask are both passed to
     * completeOrCheckDeviceControlToken.
     */
    override fun beginSessionForSecurityMask(securityMask: SpapiSecurityMask): Completable {
        return currentCombinedSecurityMaskObservable
            .observeOn(Schedulers.io())
            .firstOrError()
            .flatMapCompletable { mask ->
                completeOrCheckDeviceControlToken(securityMask, mask)
            }
    }

    override fun decryptBlock(cryptoSlot: Int, block: Block): Int {
        return crypto.decryptBlock(engineDeviceIndex, cryptoSlot, block)
    }

    /**
     * Same as decryptBlock but on the engine's fixed broadcast slot, which readBroadcastSessionKey
     * fills.
     */
    override fun decryptBroadcastBlock(block: Block): Int {
        return crypto.decryptBlock(engineDeviceIndex, crypto.broadcastSlotIndex, block)
    }

    override fun encryptBlock(cryptoSlot: Int, block: Block): Int {
        return crypto.encryptBlock(engineDeviceIndex, cryptoSlot, block)
    }

    override fun obtainDeviceToken() {
    }

    /**
     * Ends every slot whose mask passes has(securityMask). filterValues builds a new map, so
     * removing from cryptoInfoBySlot inside map does not disturb the iteration. The notifier is
     * called only when a slot went, e.g. if just slot 2 matches, slot 2 is removed and the
     * combined mask of the rest is sent.
     */
    override fun endSessionsForSecurityMask(securityMask: SpapiSecurityMask): Completable {
        return Completable.fromAction {
            val changed = synchronized(cryptoInfoBySlot) {
                cryptoInfoBySlot.filterValues {
                    it.securityMask.has(securityMask)
                }.map {
                    cryptoInfoBySlot.remove(it.key)
                    it.key
                }
            }

            if (changed.isNotEmpty()) {
                currentCombinedSecurityMaskNotifier.notify(cryptoInfoBySlot.values.combinedSecurityMask())
            }
        }
    }

    /**
     * Presents a stored token to the device and turns the reply into a session key for the slot
     * the device picks.
     */
    private fun beginSession(accessToken: SpapiDeviceTokenRecord): Completable {
        SLog.v("start beginSession...")

        val token = accessToken.token

        // Client half of the IV; it is sent in the request and reused in generateSessionKey, so
        // the key is derived from the same value the device received.
        val clientRandom = crypto.getRandomBytes(SecurityUseTokenParamFirstHalfIvVal.BYTES)
        val useTokenParam = SecurityUseTokenParamVal()
        useTokenParam.firstHalfIv = SecurityUseTokenParamFirstHalfIvVal(clientRandom)
        val encryptedToken = EncryptedSpapiTokenVal()
        encryptedToken.clearTextData = EncryptedSpapiTokenClearTextDataVal().apply {
            accessKeySeq = EncryptedSpapiTokenClearTextDataAccessKeySeqVal(token.clearTextData.accessKeyGenerationCount.toLong())
            accessMask = SecurityMaskVal(token.clearTextData.accessMask.toLong())
            // Converts the token's text timestamp to epoch and then to the device's seconds
            // timestamp; issuedTimestamp below is built the same way.
            expiryTime = com.privario.spapi.util.Converters.secTimestampFromEpoch(Converters.parseTimestamp(token.clearTextData.expiryTimestamp))
            flags = EncryptedSpapiTokenClearTextDataFlagsVal(token.clearTextData.flags.toLong())
            // Two zero bytes fill the reserved field.
            reserved = EncryptedSpapiTokenClearTextDataReservedVal(byteArrayOf(0x00, 0x00))
        }
        encryptedToken.encryptedControlKey = AesKeyVal(token.encryptedControlKey.fromBase64())
        encryptedToken.issuedTimestamp = com.privario.spapi.util.Converters.secTimestampFromEpoch(Converters.parseTimestamp(token.nonce.issueTimestamp))
        encryptedToken.randomiser = EncryptedSpapiTokenRandomiserVal(token.nonce.randomiser)
        encryptedToken.signature = EncryptedSpapiTokenSignatureVal(token.signature.fromBase64())
        useTokenParam.token = encryptedToken

        // The op only runs 1250 ms after subscription.
        val securityUseTokenReturnValSingle = SecurityUseTokenOp(spapiClient)
            .execute(useTokenParam)
            .delaySubscription(1250, TimeUnit.MILLISECONDS)

        return securityUseTokenReturnValSingle
            .flatMapCompletable {
                // Output buffer: generateSessionKey writes the 16-byte key into it, which then
                // becomes the slot's sessionKey.
                val reusable = ByteArray(16)
                val nonce = TokenSessionNonce().apply {
                    slot = it.slot!!.get()
                    slotIdentifier = it.seqNum!!.get()
                    setNonce(it.secondHalfIv!!.get())
                    signature = it.signature!!.get()
                    reserved = it.padding!!.get()
                }
                val result = crypto.generateSessionKey(nonce, clientRandom, accessToken.controlKey.fromBase64(), reusable)
                // Zero means the key was derived; any other value marks the token INVALID, stores
                // that (storeToken ignores store errors) and hands the code to
                // retryAfterKeyFailure.
                if (result == 0) {
                    val slotNumber = it.slot!!.get()
                    val slotSeq = it.seqNum!!.get()
                    // Sequences start at 0 for a fresh slot; the slot number comes from the device
                    // reply and the access mask from the token.
                    crypto.initializeCryptoSession(engineDeviceIndex, slotNumber.toInt(), CryptoSession().apply {
                        sessionKey = reusable
                        sessionKeyExpirationTime = 1
                        sessionRxSequence = 0
                        sessionTxSequence = 0
                        accessMask = token.clearTextData.accessMask.toLong()
                        deviceSerialNumber = cachedSpapiDeviceNumberVal!!.toDeviceByteArray()
                    })
                    // The slot record and the notify happen under one lock, so the advertised mask
                    // matches the map; the stored seqNum is what invalidateCryptoSlots later
                    // compares.
                    synchronized(cryptoInfoBySlot) {
                        cryptoInfoBySlot[slotNumber.toInt()] =
                            CryptoInfo(
                                slotSeq.toInt(),
                                SpapiSecurityMask(token.clearTextData.accessMask.toLong())
                            )
                        currentCombinedSecurityMaskNotifier.notify(cryptoInfoBySlot.values.combinedSecurityMask())
                    }

                    SLog.i("Successfully established crypto session key...")

                    // The broadcast key is read once per connection; later sessions finish at once
                    // with CRYPTO_DONE.
                    if (hasValidBroadcastSessionKey) {
                        statusSubject.onNext(Status.CRYPTO_DONE)
                        Completable.complete()
                    } else {
                        readBroadcastSessionKey()
                    }
                } else {
                    accessToken.validity = SpapiDeviceTokenValidity.INVALID
                    storeToken(accessToken)
                        .andThen(rxCompletable {
                            retryAfterKeyFailure(result)
                        })
                }
            }
            .onErrorResumeNext { processBeginSessionException(it) }
            .doOnComplete { SLog.v("end beginSession...") }
    }

    /**
     * Begins a session with the first valid stored token for the device and mask; with none, it
     * asks the account manager for an access token and fetches a device token. Lookup errors count
     * as no tokens. toSingle turns an empty result into an error, which goes to
     * checkTokenAfterFailure like any other failure.
     */
    internal fun checkDeviceControlToken(mask: SpapiSecurityMask): Completable {
        SLog.v("start checkDeviceControlToken...")

        val serialNumber = cachedAtlasDeviceNumber
        return if (serialNumber != null) {
            statusSubject.onNext(Status.CRYPTO_CHECKING_FOR_ACCESS_TOKEN)

            deviceTokenManager.tokensMatchingMask(serialNumber, mask)
                .map { filterValidTokens(it) }
                .onErrorReturnItem(emptyList())
                .flatMapCompletable { currentTokens ->
                    val currentToken = currentTokens
                        .firstOrNull()

                    if (currentToken != null) {
                        beginSession(currentToken)
                    } else {
                        accountManager.retrieveAccessToken()
                            .toSingle()
                            .flatMapCompletable { accessToken ->
                                obtainTokenAfterAccess(serialNumber, mask, accessToken)
                            }
                            .onErrorResumeNext { throwable ->
                                checkTokenAfterFailure(serialNumber, mask, throwable)
                            }
                    }
                }
                .doOnComplete { SLog.v("end checkDeviceControlToken...") }
        } else {
            // With no device number read yet, completes without checking anything.
            Completable.complete()
        }
    }

    /**
     * Reads the device number, caches it in both forms, then runs performSerialDhke on the IO
     * dispatcher and passes its result to establishSessionAfterDhke. If performSerialDhke returns
     * null the Maybe is empty and that step is skipped. Any error in the chain ends in
     * disconnectForRetry.
     */
    internal fun checkSerialNumber(): Completable {
        return CorrectedCoreSpDeviceNumberAttr(spapiClient)
            .read()
            .doOnSubscribe { statusSubject.onNext(Status.CRYPTO_READING_SP_DEVICE_NUMBER) }
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
            .flatMapCompletable { serialNumber ->
                cachedSpapiDeviceNumberVal = serialNumber

                // Each field is narrowed to an unsigned type; the serial number uses the raw value
                // when the attribute is a CorrectedDeviceNumberSerialNumberVal and get()
                // otherwise.
                val spapiDeviceNumber = SpapiDeviceNumber(
                    companyIdentifier = serialNumber.companyIdentifier!!.get().toUByte(),
                    productType = serialNumber.productType!!.get().toUByte(),
                    productModel = serialNumber.productModel!!.get().toUShort(),
                    serialNumber = serialNumber.serialNumber!!.let {
                        (
                            if (it is CorrectedDeviceNumberSerialNumberVal) {
                                it.raw
                            } else {
                                it.get()
                            }
                            ).toUInt()
                    },
                    checksumDigit = serialNumber.checksumDigit!!.get().toUByte()
                )
                cachedAtlasDeviceNumber = spapiDeviceNumber

                rxMaybe(context = dispatcher) {
                    performSerialDhke(spapiDeviceNumber)
                }
                    .flatMapCompletable { establishSessionAfterDhke(spapiDeviceNumber, it) }
            }
            .onErrorResumeNext { rxCompletable { disconnectForRetry(it) } }
    }

    /**
     * The CRYPTO_ERROR status is emitted before the client is told of the error.
     */
    internal suspend fun disconnectForRetry(throwable: Throwable) {
        statusSubject.onNext(Status.CRYPTO_ERROR)
        spapiClient.error(throwable)
    }

    /**
     * The first session always asks for the basic mask.
     */
    internal fun establishInitialSession(): Completable {
        return checkDeviceControlToken(SpapiSecurityMask(basic = true))
    }

    /**
     * For each slot named by the invalidation, the stored record is kept only when its sequence
     * equals the invalidation's seqNum; e.g. slot 3 stored with sequence 7 survives seqNum 7 but
     * is removed for seqNum 8. With no seqNum or no slot field nothing is removed. The mask is
     * notified only if it changed.
     */
    private fun invalidateCryptoSlots(invalidation: SecuritySecuritySlotsInvalidatedVal): Completable {
        return Single.fromCallable {
            val previousMask = cryptoInfoBySlot.values.combinedSecurityMask()

            synchronized(cryptoInfoBySlot) {
                invalidation.slot?.toSlotNumbers()?.forEach { slot ->
                    invalidation.seqNum?.let { seqNum ->
                        cryptoInfoBySlot[slot]?.cryptoSequence == seqNum.get().toInt()
                    }?.let {
                        if (!it) {
                            cryptoInfoBySlot.remove(slot)
                        }
                    }
                }
            }

            val currentMask = cryptoInfoBySlot.values.combinedSecurityMask()
            if (previousMask != currentMask) {
                currentCombinedSecurityMaskNotifier.notify(currentMask)
            }
            // Errors in this block fall back to the combined mask as it then stands, so the choice
            // below still runs.
            currentMask
        }
            .onErrorReturnItem(cryptoInfoBySlot.values.combinedSecurityMask())
            .flatMapCompletable { currentMask ->
                if (!currentMask.basic) {
                    // Once the basic mask is lost, a full session is set up again; otherwise only
                    // a broadcast slot invalidation leads to more work, rereading the key after
                    // clearing hasValidBroadcastSessionKey.
                    establishInitialSession()
                } else {
                    val slot = invalidation.slot!!
                    if (slot.isBroadcastSlot) {
                        statusSubject.onNext(Status.CRYPTO_BROADCAST_KEY_INVALIDATED)
                        hasValidBroadcastSessionKey = false
                        readBroadcastSessionKey()
                    } else {
                        Completable.complete()
                    }
                }
            }
    }

    /**
     * Fetches a token valid for 63,072,000 seconds, stores it and begins a session. On failure, a
     * device challenge marks the device as needing verification at Atlas and then in pptManager,
     * with errors there swallowed; other Atlas errors go to processDeviceControlTokenException,
     * and anything else disconnects.
     */
    internal fun obtainDeviceControlToken(spSerialNumber: SpapiDeviceNumber, securityMask: SpapiSecurityMask): Completable {
        statusSubject.onNext(Status.CRYPTO_OBTAINING_DEVICE_CONTROL_TOKEN)

        return deviceTokenManager.fetchToken(
            spSerialNumber,
            securityMask,
            TimeUnit.DAYS.toSeconds(730), // 2 years
            AuthenticatedWithLoginOrigin
        )
            .flatMapCompletable {
                // Cleared on success so a later failure is logged only if the flag is set again.
                logFailureToObtainToken = false
                processDeviceControlToken(it)
            }
            .onErrorResumeNext { throwable ->
                if (logFailureToObtainToken) {
                    if (throwable is AtlasHttpException) {
                        SLog.issue(
                            "PPT",
                            "Unable to obtain token...",
                            "User completed PPT, but was unable to obtain a token from Atlas. http_code='%s' atlas_code='%s'",
                            throwable.responseHttpCode,
                            throwable.atlasError?.atlasCode
                        )
                    } else {
                        SLog.issue(
                            "PPT",
                            "Unable to obtain token...",
                            "User completed PPT, but was unable to obtain a token from Atlas. %s}",
                            throwable.message
                        )
                    }
                }
                logFailureToObtainToken = false

                // The challenge check comes before the generic AtlasException branch, so a
                // challenge never reaches processDeviceControlTokenException.
                val httpException = throwable as? AtlasHttpException
                if (httpException?.isDeviceChallenge() == true) {
                    atlas.setDeviceRequiresVerification(spSerialNumber.toAtlasDeviceNumber(), true)
                        .andThen(Completable.fromAction {
                            pptManager.setRequiresVerify(securityMask)
                        })
                        .onErrorComplete()
                } else if (throwable is AtlasException) {
                    processDeviceControlTokenException(throwable)
                } else {
                    Completable.fromAction {
                        statusSubject.onNext(Status.CRYPTO_ERROR)
                        spapiClient.error()
                    }
                }
            }
    }

    /**
     * The returned Completable always completes; recovery runs inside it. Expired tokens, from
     * either exception type, restart onConnect without forced DHKE. Because && binds tighter than
     * ||, any other SpapiCryptoException, or an SpapiException with one of the four listed errors,
     * restarts with forceDhke set. Everything else disconnects through a detached
     * disconnectForRetry.
     */
    internal fun processBeginSessionException(throwable: Throwable): Completable {
        return Completable.fromAction {
            if ((throwable is SpapiCryptoException && throwable.spapiCryptoError == SpapiCryptoError.SPAPI_CRYPTO_ERROR_EXPIRED_TOKEN) ||
                (throwable is SpapiException && throwable.spapiError == SpapiErr.EXPIRED_TOKEN)
            ) {
                // Couldn't use the token. Attempt to obtain new token.
                SLog.w("Could not use device control token. Attempting to obtain new.", throwable)

                forceDhke = false

                statusSubject.onNext(Status.CRYPTO_OBTAINING_DEVICE_CONTROL_TOKEN)
                // onConnect reruns the listener setup and checkSerialNumber, so the whole chain
                // starts again from reading the device number.
                onConnect()
            } else if (throwable is SpapiCryptoException || throwable is SpapiException && throwable.spapiError in arrayOf(
                    SpapiErr.TOKEN_INVALID_GENERATION_COUNT,
                    SpapiErr.CRYPTO_ACCESS_KEY_EXPIRED,
                    SpapiErr.CRYPTO_NO_ACCESS_KEY,
                    SpapiErr.TOKEN_VERIFY_FAILED
                )
            ) {
                SLog.issue(
                    "TOKEN_MANAGEMENT",
                    "Could not use device control token",
                    "Forcing DHKE and clearing device control token.",
                    throwable
                )

                forceDhke = true

                statusSubject.onNext(Status.CRYPTO_FORCING_DHKE_COULD_NOT_USE_SESSION_KEY)
                onConnect()
            } else {
                rxCompletable {
                    disconnectForRetry(throwable)
                }.subscribe()
            }
        }
    }

    /**
     * The token is stored before use; store failures are ignored, so beginSession runs anyway.
     */
    private fun processDeviceControlToken(deviceToken: SpapiDeviceTokenRecord): Completable {
        return storeToken(deviceToken)
            .andThen(beginSession(deviceToken))
    }

    /**
     * Only the last branch disconnects; refresh and network problems just report a status and
     * leave the connection up.
     */
    private fun processDeviceControlTokenException(atlasException: AtlasException): Completable {
        return Completable.fromAction {
            val httpException = atlasException as? AtlasHttpException
            when {
                httpException?.isAccessTokenRefreshIssue() == true -> {
                    statusSubject.onNext(Status.CRYPTO_ERROR_NEW_ATLAS_OAUTH_TOKEN_REQUIRED)
                }

                atlasException is AtlasNetworkException -> {
                    statusSubject.onNext(Status.CRYPTO_ERROR_NETWORK)
                }

                else -> {
                    statusSubject.onNext(Status.CRYPTO_ERROR)
                    spapiClient.error()
                }
            }
        }
    }

    /**
     * Fills the engine's broadcast slot with the key, using its sequence number as the receive
     * sequence, with access mask 0 and transmit sequence 0. CRYPTO_BROADCAST_KEY_ESTABLISHED and
     * CRYPTO_DONE are both emitted, with the flag set in between. A failed read disconnects.
     */
    private fun readBroadcastSessionKey(): Completable {
        SLog.i("Reading broadcast session key.")

        return SecurityBroadcastSessionKeyAttr(spapiClient)
            .read()
            .flatMapCompletable { broadcast ->
                Completable.fromAction {
                    SLog.i("Received broadcast session key.")

                    crypto.initializeCryptoSession(
                        engineDeviceIndex,
                        crypto.broadcastSlotIndex,
                        CryptoSession().apply {
                            sessionKey = broadcast.aesKey!!.get()
                            sessionKeyExpirationTime = 1
                            sessionRxSequence = broadcast.sequenceNumber!!.get()
                            sessionTxSequence = 0
                            accessMask = 0
                            deviceSerialNumber = cachedSpapiDeviceNumberVal!!.toDeviceByteArray()
                        }
                    )
                    statusSubject.onNext(Status.CRYPTO_BROADCAST_KEY_ESTABLISHED)
                    hasValidBroadcastSessionKey = true

                    SLog.i("Crypto session complete.")

                    statusSubject.onNext(Status.CRYPTO_DONE)
                }
            }
            .onErrorResumeNext { throwable ->
                rxCompletable {
                    disconnectForRetry(throwable)
                }
            }
    }

    /**
     * Device notifications and local invalidations share one stream subscribed on the io
     * scheduler; on an error a SecuritySlotInvalidationErrorHandler is built with it before the
     * error ends the stream.
     */
    private fun setUpSecuritySlotInvalidation(): Observable<SecuritySecuritySlotsInvalidatedVal> {
        SLog.d("Listening for security slot invalidation...")
        return SecuritySecuritySlotsInvalidatedAttr(spapiClient)
            .notifications()
            .mergeWith(localSlotInvalidation.observeOn(Schedulers.io()))
            .subscribeOn(Schedulers.io())
            .doOnError {
                SecuritySlotInvalidationErrorHandler(it)
            }
    }

    /**
     * Storage errors are dropped, so callers proceed whether or not the token was saved.
     */
    internal fun storeToken(token: SpapiDeviceTokenRecord): Completable {
        return deviceTokenManager.storeToken(token)
            .onErrorComplete()
    }
}
