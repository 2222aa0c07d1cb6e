package com.privario.spapi

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.StateFlow

/**
 * Most operations return Rx types. The documented bonded property only queries the platform when
 * it is subscribed to.
 */
interface SpapiClient {

    val spapiProxy: SpapiProxy

    val spapiProvider: SpapiProvider

    var deviceNumber: SpapiDeviceNumber?

    @Deprecated(
        "Use recordStateFlow instead. This property has been left to avoid changing its use to reduce MR sizes.",
        ReplaceWith("recordStateFlow.value")
    )
    /**
     * ReplaceWith points callers to recordStateFlow.value, so both read the same record.
     */
    val record: SpapiClientRecord

    /**
     * SPAPI client record state flow.
     */
    val recordStateFlow: StateFlow<SpapiClientRecord>

    val privacyBondState: Observable<PrivacyBondState>


    /**
     * Enum describing current state of the privacy bond.
     */
    enum class PrivacyBondState {
        /**
         * Initial privacy bond state, not yet bonded.
         */
        NONE,
        /**
         * Privacy bond not required.
         */
        NOT_REQUIRED,
        /**
         * Currently bonding.
         */
        BONDING,
        /**
         * Securely bonded.
         */
        BONDED,
        /**
         * Unable to establish secure bond.
         */
        BOND_FAILED
    }

    /**
     * Streaming state of the processor.
     */
    enum class StreamingState {
        /**
         * Initial state.
         */
        STREAMING_STATE_UNKNOWN,
        /**
         * No SPAPI capability for streaming.
         */
        STREAMING_STATE_UNSUPPORTED,
        /**
         * Is supporting streaming, but streaming is not set up.
         */
        STREAMING_STATE_NOT_SET_UP,
        /**
         * Streaming capable, set up and enabled.
         * The counterpart state is [STREAMING_STATE_SET_UP_AND_DISABLED].
         */
        STREAMING_STATE_SET_UP_AND_ENABLED,
        /**
         * Streaming capable and set up, but disabled.
         * The counterpart state is [STREAMING_STATE_SET_UP_AND_ENABLED].
         */
        STREAMING_STATE_SET_UP_AND_DISABLED,
        /**
         * Streaming capable and bonded, but not set up.
         */
        STREAMING_STATE_BONDED_AND_NOT_SET_UP,
    }

    val analyticsEventObservable: Observable<SpapiClientAnalyticsEvent>

    var cryptoEnabled: Boolean

    var remainConnected: Boolean

    var other: SpapiClient?

    val combinedSecurityMaskObservable: Observable<SpapiSecurityMask>

    val connectionStateObservable: Observable<SpapiClientConnectionState>

    var allowAnonymousPpt: Boolean

    val streamingStateObservable: Observable<StreamingState>

    fun setServiceState(serviceState: SpapiServiceState): Completable

    fun setApplicationState(applicationState: SpapiClientApplicationState)

    val connectionTypeObservable: Observable<ConnectionType>

    /**
     * Check if the device associated with this SPAPI service is bonded.
     *
     * @return a [Single<Boolean>] which when subscribed to tries to fetch the bond state with the platform
     */
    val bonded: Single<Boolean>

    /**
     * UNKNOWN is the value to use before the link type has been determined.
     */
    enum class ConnectionType {
        UNKNOWN,
        BLUETOOTH_1M_PHY,
        BLUETOOTH_2M_PHY,
        CODED,
        SIMULATED
    }

    fun connect(): Completable

    fun disconnect(): Completable

    /**
     * Must complete successfully before any command is requested whenever
     * checkIfVerificationRequired emits true.
     */
    fun verify(): Completable

    fun error()

    /**
     * Handles an exception raised for this client.
     * @return [Boolean]
     */
    suspend fun error(exception: Throwable): Boolean

    /**
     * Subscribe to a [Single] to determine if the device needs to be verified after
     * connect, before commands can be sent to the SP processor.  If true, the
     * verify method must be executed and terminate successfully before commands
     * can be requested.
     */
    fun checkIfVerificationRequired(): Single<Boolean>

    val supportsStreaming: Single<Boolean>

    fun enableStreaming(): Completable

    fun readRemoteRssi(): Single<Int>

    fun logAnalyticsEvent(analyticsEvent: SpapiClientAnalyticsEvent): Completable

    val hearingSystemType: Single<HearingSystemType>

    enum class HearingSystemType {
        UNILATERAL,
        BILATERAL,
        BIMODAL
    }

    /**
     * Emits the set of supported SPAPI ids. hasCapability, filterByCapabilities and
     * chooseCapability check ids against this kind of set.
     */
    val capabilities: Single<Set<Int>>

    fun hasCapability(spapiId: Int): Single<Boolean>

    /**
     * Filter the input capabilities by the supported capabilities.
     *
     * @param spapiIds the input list of capabilities to filter
     * @return the input capabilities filtered to the supported subset
     */
    fun filterByCapabilities(spapiIds: List<Int>): Single<List<Int>>

    /**
     * Choose the first capability in the specified list which is supported.
     *
     * @param spapiIds A list of the desired capabilities, in the order that they should be chosen
     * @return On completion emit the capability tag of the first supported capability in the list
     */
    fun chooseCapability(spapiIds: List<Int>): Single<Int>

    fun ensureAvailableSession(securityMask: SpapiSecurityMask): Completable

    fun clearAvailableSessions(securityMask: SpapiSecurityMask): Completable

    /**
     * Prepare backlink audio.
     */
    fun prepareBacklinkAudio(): Completable

    /**
     * Clean up what [prepareBacklinkAudio] has set up.
     */
    fun cleanupBacklinkAudio(): Completable

    companion object {

        const val CRYPTO_BROADCAST_SLOT: Int = 0x7

        /**
         * The sign encodes the side: -1 for left, +1 for right and 0 when the side is unknown.
         */
        const val LOCUS_LEFT: Int = -0x1

        const val LOCUS_RIGHT: Int = 0x1

        const val LOCUS_UNKNOWN: Int = 0x0

        const val KIND_UNKNOWN_DEVICE = 0X0

        const val KIND_COMPATIBLE_PROCESSOR = 0X1

        const val KIND_VIRTUAL_PROCESSOR = 0X2

        const val KIND_OUTDATED_PROCESSOR = 0X3

        const val KIND_UNRESOLVED_PROCESSOR = 0X4

        /**
         * Kind values are not declared in numeric order: 0x6 comes before 0x5. Compare kinds by
         * value, never by position in this list.
         */
        const val KIND_COMPATIBLE_BLE_PRIVACY_PROCESSOR = 0X6

        const val KIND_UNSUPPORTED_PROCESSOR = 0X5

        /**
         * A Long sentinel of -1 marks an empty own or other id. Compare against this constant
         * rather than against zero.
         */
        const val OWN_OR_OTHER_ID_EMPTY = -0x1L

        /**
         * -1 marks a model that has not been resolved.
         */
        const val MODEL_UNKNOWN = -0x1
    }
}
