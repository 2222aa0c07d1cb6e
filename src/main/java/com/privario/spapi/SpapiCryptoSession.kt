package com.privario.spapi

import com.privario.spapi.crypto.Block
import com.privario.spapi.util.ThreadSpecificNotifier
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

// -- Crypto Session Interface -------------------------------------------------------------------------------------------------------

abstract class SpapiCryptoSession(
    protected val spapiConfig: SpapiConfig,
    private val spapiClientFetcher: () -> SpapiClient
) {
    /**
     * Created on first access rather than at construction, so the fetcher may depend on objects
     * built after this session. Kotlin's default lazy is synchronized, so the fetcher runs at most
     * once.
     */
    val spapiClient: SpapiClient by lazy {
        spapiClientFetcher()
    }

    // -- Session Info ---------------------------------------

    /** Crypto sequence and security mask of one crypto slot. */
    data class CryptoInfo(val cryptoSequence: Int, val securityMask: SpapiSecurityMask)

    /**
     * Internal map of crypto slot number to crypto info.
     */
    val cryptoInfoBySlot: MutableMap<Int, CryptoInfo> = mutableMapOf()

    /** Find the crypto slot for a provided security mask. */
    fun findCryptoSlotForSecurityMask(securityMask: SpapiSecurityMask): Int? = synchronized(cryptoInfoBySlot) {
        /**
         * Anything that changes the map must also lock on it. Returns null when no slot matches.
         * When several slots match, the one inserted first wins, because mutableMapOf keeps
         * insertion order.
         */
        cryptoInfoBySlot.filterValues {
            it.securityMask.has(securityMask)
        }.keys.firstOrNull()
    }

    /**
     * Is there a valid broadcast session key?
     */
    abstract val hasValidBroadcastSessionKey: Boolean

    // -- Combined Security Mask Observable -------------------

    protected val currentCombinedSecurityMaskNotifier = ThreadSpecificNotifier<SpapiSecurityMask>(null, "combined security mask [$loggingIdentifier]",
        BehaviorSubject.createDefault(SpapiSecurityMask()))

    /**
     * The current combined security mask observable.
     */
    val currentCombinedSecurityMaskObservable: Observable<SpapiSecurityMask> = currentCombinedSecurityMaskNotifier.observable

    // -- Status Observable -----------------------------------

    /**
     * The observable supplying the status events of the cryptosession, leading up to the [Status.CRYPTO_DONE] status.
     */
    abstract val statusObservable: Observable<Status>

    // -- Allow Anonymous Mode --------------------------------

    /**
     * Whether an anonymous physical presence test is allowed.
     */
    var allowAnonymousPpt = false

    // -- Abstract Interface ----------------------------------

    /** Identifier used in log and notifier names. */
    abstract val loggingIdentifier: String

    abstract fun beginSessionForSecurityMask(securityMask: SpapiSecurityMask): Completable

    @Suppress("BooleanMethodIsAlwaysInverted")
    abstract fun endSessionsForSecurityMask(securityMask: SpapiSecurityMask): Completable

    abstract val engineDeviceIndex: Int

    abstract fun onConnect()

    abstract fun onDisconnect()

    abstract fun obtainDeviceToken()

    /**
     * A check of the application and sound processor state.
     */
    abstract fun verify(): Completable

    abstract fun invalidateBroadcastKey()

    abstract fun encryptBlock(cryptoSlot: Int, block: Block): Int
    abstract fun decryptBlock(cryptoSlot: Int, block: Block): Int

    abstract fun decryptBroadcastBlock(block: Block): Int

    /**
     * Status events of a crypto session.
     *
     * @see SpapiCryptoSession.statusObservable
     */
    enum class Status {
        CRYPTO_READING_SP_DEVICE_NUMBER,

        /** The application is checking the Token Key Set status with Atlas. */
        CRYPTO_CHECKING_TKS_STATUS_WITH_ATLAS,

        /** The application is checking the Token Key Set status with the Sound Processor. */
        CRYPTO_CHECKING_TKS_STATUS_WITH_SP,

        /** The application is performing the Diffie-Hellman Key Exchange with the Sound Processor. */
        CRYPTO_PERFORMING_DIFFIE_HELLMAN_KEY_EXCHANGE,

        /** The user is required to perform a Physical Presence Test to continue. */
        CRYPTO_PHYSICAL_PRESENCE_TEST_REQUIRED,

        /** The application is checking for an Access Token. */
        CRYPTO_CHECKING_FOR_ACCESS_TOKEN,

        /** The application is waiting for the coil to disconnect. */
        CRYPTO_PHYSICAL_PRESENCE_TEST_WAITING_FOR_COIL_DISCONNECT,

        /** The coil has disconnected. */
        CRYPTO_PHYSICAL_PRESENCE_TEST_COIL_DISCONNECTED,

        /** The Physical Presence Test has started. */
        CRYPTO_PHYSICAL_PRESENCE_TEST_STARTED,

        /** The Physical Presence Test has completed. */
        CRYPTO_PHYSICAL_PRESENCE_TEST_COMPLETE,

        CRYPTO_OBTAINING_DEVICE_CONTROL_TOKEN,
        CRYPTO_OBTAINING_SESSION_TOKEN,

        /** The session has been invalidated. */
        CRYPTO_SESSION_KEY_INVALIDATED,

        /** The session is ready. */
        CRYPTO_SESSION_KEY_ESTABLISHED,

        CRYPTO_BROADCAST_KEY_INVALIDATED,
        CRYPTO_BROADCAST_KEY_ESTABLISHED,

        /** The crypto session has forced a new key because a PPT verify failed. */
        CRYPTO_FORCING_DHKE_BECAUSE_PPT_VERIFY_FAILED,

        /** The crypto session has forced a new key because of a crypto error. */
        CRYPTO_FORCING_DHKE_BECAUSE_OF_CRYPTO_ERROR,

        /** The crypto session has forced a new key because the session key could not be used. */
        CRYPTO_FORCING_DHKE_COULD_NOT_USE_SESSION_KEY,

        /** General crypto error. */
        CRYPTO_ERROR,

        /** The Processor Key is missing or invalid. */
        CRYPTO_ERROR_MISSING_OR_INVALID_PROCESSOR_KEY,

        CRYPTO_ERROR_NEW_ATLAS_OAUTH_TOKEN_REQUIRED,

        /**
         * A request failed on network error.
         */
        CRYPTO_ERROR_NETWORK,

        /**
         * Diffie-Hellman Key Exchange failed.
         */
        CRYPTO_ERROR_KEY_EXCHANGE,

        /**
         * Could not start physical presence test.
         */
        CRYPTO_ERROR_COULD_NOT_START_PPT,

        /**
         * The Physical Presence Test timed out.
         */
        CRYPTO_ERROR_PPT_TIMEOUT,

        /** The session is complete and there is nothing more to do. */
        CRYPTO_DONE
    }
}
