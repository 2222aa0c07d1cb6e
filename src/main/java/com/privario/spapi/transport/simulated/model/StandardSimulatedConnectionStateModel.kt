/*
 * Simulates a connection handshake as a state machine that a caller drives by calling tick
 * repeatedly. connect and disconnect only set a flag; the state changes only inside tick, at most
 * one step per call. Each real change is pushed to a BehaviorSubject for subscribers. The public
 * simulate flags pick which handshake branches are taken. verify, buttonPress and coilCoupling let
 * the caller release states that otherwise hold forever. With the default flags, a connect
 * followed by seven ticks reaches CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED, and one more tick
 * reaches the coil-wait state, which holds while coilCoupling stays coupled.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.SpapiClientConnectionState
import com.privario.spapi.SpapiClientConnectionState.*
import com.privario.spapi.`val`.CoilCoupling1Val
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * An implementation of a [SimulatedConnectionStateModel] that represents very simple behavior.
 * Commands and configuration options can be sent to the model and it will simulate a particular
 * action taking place. Value are updates accordingly and a notification triggered.
 *
 * @constructor Creates an instance of this model.
 *
 * @param connectionState the initial connection state, defaults to [SpapiClientConnectionState.DISCONNECTED]
 */
class StandardSimulatedConnectionStateModel(
    connectionState: SpapiClientConnectionState = SpapiClientConnectionState.DISCONNECTED
) : SimulatedConnectionStateModel {

    /**
     * Seeded with the constructor state, so a new subscriber receives the current state at once,
     * even before any tick.
     */
    private val connectionStateSubject: BehaviorSubject<SpapiClientConnectionState> = BehaviorSubject.createDefault(connectionState)

    /**
     * Exposed with the Observable type, so callers can subscribe to it but cannot push states
     * through this property.
     */
    override val connectionStateObservable: Observable<SpapiClientConnectionState> = connectionStateSubject

    /**
     * Set only when the key-exchange step leads into the presence test, and cleared by verify.
     * While it is true, CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED repeats on every tick.
     */
    private var waitingForVerify = false
    /**
     * Picks which of the two transition tables tick uses. Changing it does not move the state
     * until the next tick.
     */
    private var connected = false

    /**
     * Every transition assigns through this setter, so an assignment that keeps the same state
     * emits nothing.
     */
    private var connectionState: SpapiClientConnectionState = connectionState
        set(value) {
            val old = field
            field = value
            if (old != value) {
                connectionStateSubject.onNext(value)
            }
        }

    override var hasSignal = true

    override var powered = true

    override var simulateDhkeCheck = false

    override var simulateDhkeRequired = false

    /**
     * Cleared by the model itself after a presence test succeeds. Later reconnects on the same
     * instance then skip the test unless the caller sets it again.
     */
    override var simulatePhysicalPresenceTestRequired = true

    override var simulateCheckingDeviceToken = true

    /**
     * Copied into waitingForButtonPress when a presence test starts. When it is false, the test
     * succeeds on the next tick.
     */
    override var simulateRequiredButtonPressesDuringPpt = false

    /**
     * Starts at zero and is not raised in this class, so each tick advances the state. A positive
     * value would make tick skip that many calls while counting down.
     */
    private var ticksUntilNextState = 0

    /**
     * Counts down only while the test has started and a button press is still awaited.
     */
    private var ticksUntilPptTimeout = 0

    private var waitingForButtonPress = false

    /**
     * Starts coupled, so the presence test waits in the coil-disconnect state until the caller
     * assigns a different value.
     */
    override var coilCoupling: CoilCoupling1Val = CoilCoupling1Val.Enum.CONNECTED_AND_COUPLED.value()!!

    /**
     * Clearing this while the test has started makes the next tick move to
     * CONNECTING_PHYSICAL_PRESENCE_TEST_SUCCESSFUL.
     */
    override fun buttonPress() {
        waitingForButtonPress = false
    }

    override fun connect() {
        connected = true
    }

    override fun disconnect() {
        connected = false
    }

    /**
     * Advances the state by at most one step per call. tickCount is not read.
     */
    override fun tick(tickCount: Long) {
        if (ticksUntilNextState == 0) {
            connectionState = if (connected) {
                when (connectionState) {
                    DISCONNECTED -> CONNECTING
                    CONNECTING -> NEGOTIATING_MTU
                    NEGOTIATING_MTU -> SERVICE_DISCOVERY
                    SERVICE_DISCOVERY -> SETTING_UP_NOTIFICATIONS
                    SETTING_UP_NOTIFICATIONS -> READING_CAPABILITIES
                    READING_CAPABILITIES -> CONNECTING_READING_SP_DEVICE_NUMBER
                    // The first flag that is true wins, in this order: key-exchange check,
                    // presence test, access-token check. If none is set, the model goes straight
                    // to the session token.
                    CONNECTING_READING_SP_DEVICE_NUMBER -> {
                        if (simulateDhkeCheck)
                            CONNECTING_CHECKING_TKS_STATUS_WITH_ATLAS
                        else if (simulatePhysicalPresenceTestRequired)
                            CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED
                        else if (simulateCheckingDeviceToken)
                            CONNECTING_CHECKING_FOR_ACCESS_TOKEN
                        else CONNECTING_OBTAINING_SESSION_TOKEN
                    }
                    CONNECTING_CHECKING_TKS_STATUS_WITH_ATLAS ->
                        CONNECTING_CHECKING_TKS_STATUS_WITH_SP
                    CONNECTING_CHECKING_TKS_STATUS_WITH_SP -> {
                        if (simulateDhkeRequired)
                            CONNECTING_PERFORMING_DIFFIE_HELLMAN_KEY_EXCHANGE
                        else if (simulatePhysicalPresenceTestRequired)
                            CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED
                        else if (simulateCheckingDeviceToken)
                            CONNECTING_CHECKING_FOR_ACCESS_TOKEN
                        else CONNECTING_OBTAINING_SESSION_TOKEN
                    }
                    // This is the only path that sets waitingForVerify, so only here must the
                    // caller call verify before the presence test can go on.
                    CONNECTING_PERFORMING_DIFFIE_HELLMAN_KEY_EXCHANGE -> {
                        if (simulatePhysicalPresenceTestRequired) {
                            waitingForVerify = true
                            CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED
                        } else
                            CONNECTING_CHECKING_FOR_ACCESS_TOKEN
                    }
                    // When the test is reached without the key exchange, or after a timeout,
                    // waitingForVerify is already false and the next tick moves on.
                    CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED -> {
                        if (waitingForVerify)
                            CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED
                        else
                            CONNECTING_PHYSICAL_PRESENCE_TEST_WAITING_FOR_COIL_DISCONNECT
                    }
                    // The model waits here, one tick at a time, until coilCoupling differs from
                    // the coupled value.
                    CONNECTING_PHYSICAL_PRESENCE_TEST_WAITING_FOR_COIL_DISCONNECT -> {
                        if (coilCoupling == CoilCoupling1Val.Enum.CONNECTED_AND_COUPLED.value())
                            CONNECTING_PHYSICAL_PRESENCE_TEST_WAITING_FOR_COIL_DISCONNECT
                        else
                            CONNECTING_PHYSICAL_PRESENCE_TEST_COIL_DISCONNECTED
                    }
                    // If the coil becomes coupled again before the test starts, the model goes
                    // back to waiting for a disconnect.
                    CONNECTING_PHYSICAL_PRESENCE_TEST_COIL_DISCONNECTED -> {
                        if (coilCoupling == CoilCoupling1Val.Enum.CONNECTED_AND_COUPLED.value()) {
                            CONNECTING_PHYSICAL_PRESENCE_TEST_WAITING_FOR_COIL_DISCONNECT
                        } else {
                            waitingForButtonPress = simulateRequiredButtonPressesDuringPpt
                            // PPT timeout, in ticks
                            ticksUntilPptTimeout = ((1000f * 60.0f * 10.0f) / 200.0f).toInt()
                            CONNECTING_PHYSICAL_PRESENCE_TEST_STARTED
                        }
                    }
                    // Each tick without a press uses up one tick of the timeout. Starting from
                    // 3000, the 3000th such tick brings the counter to 0 and returns the model to
                    // CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED, which then restarts the coil
                    // wait.
                    CONNECTING_PHYSICAL_PRESENCE_TEST_STARTED -> {
                        if (waitingForButtonPress) {
                            ticksUntilPptTimeout -= 1
                            if (ticksUntilPptTimeout > 0) CONNECTING_PHYSICAL_PRESENCE_TEST_STARTED
                            else CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED
                        } else {
                            simulatePhysicalPresenceTestRequired = false
                            CONNECTING_PHYSICAL_PRESENCE_TEST_SUCCESSFUL
                        }
                    }
                    CONNECTING_PHYSICAL_PRESENCE_TEST_SUCCESSFUL -> {
                        if (simulateCheckingDeviceToken)
                            CONNECTING_CHECKING_FOR_ACCESS_TOKEN
                        else CONNECTING_OBTAINING_SESSION_TOKEN
                    }
                    CONNECTING_CHECKING_FOR_ACCESS_TOKEN -> CONNECTING_OBTAINING_DEVICE_CONTROL_TOKEN
                    CONNECTING_OBTAINING_DEVICE_CONTROL_TOKEN -> CONNECTING_OBTAINING_SESSION_TOKEN
                    // The access-token path takes two extra ticks before this step. The direct
                    // path comes here at once.
                    CONNECTING_OBTAINING_SESSION_TOKEN -> CONNECTED
                    // Once the model is CONNECTED, it holds while the flag stays set. Error states
                    // and RESTARTING also hold, since nothing here leads out of them.
                    CONNECTED -> CONNECTED
                    // While connected, this goes to DISCONNECTED, and the next tick starts a new
                    // handshake from CONNECTING.
                    DISCONNECTING -> DISCONNECTED
                    RESTARTING -> connectionState
                    CONNECTED_NO_CRYPTO -> connectionState
                    ERROR -> connectionState
                    ERROR_NEW_ATLAS_OAUTH_TOKEN_REQUIRED -> connectionState
                    ERROR_NETWORK_ERROR -> connectionState
                    ERROR_KEY_EXCHANGE_ERROR -> connectionState
                    ERROR_COULD_NOT_ESTABLISH_BOND -> connectionState
                    ERROR_COULD_NOT_VERIFY_BOND -> connectionState
                    ERROR_COULD_NOT_START_PPT -> connectionState
                    ERROR_DISCONNECT_DURING_PPT -> connectionState
                    ERROR_COULD_NOT_CONNECT_BEFORE_PPT -> connectionState
                    ERROR_PPT_TIMEOUT -> connectionState
                    ERROR_BLUETOOTH_DISABLED -> connectionState
                    ERROR_STREAMING_DEVICE_HAS_BEEN_UNBONDED -> connectionState
                    ERROR_MISSING_OR_INVALID_PROCESSOR_KEY -> connectionState
                    else -> connectionState
                }
            } else {
                // While disconnected, only CONNECTED and DISCONNECTING move. A disconnect during
                // the handshake leaves the state frozen where it was until connect is called
                // again.
                when (connectionState) {
                    DISCONNECTED -> connectionState
                    CONNECTING -> connectionState
                    NEGOTIATING_MTU -> connectionState
                    SERVICE_DISCOVERY -> connectionState
                    SETTING_UP_NOTIFICATIONS -> connectionState
                    READING_CAPABILITIES -> connectionState
                    CONNECTING_READING_SP_DEVICE_NUMBER -> connectionState
                    CONNECTING_CHECKING_TKS_STATUS_WITH_ATLAS -> connectionState
                    CONNECTING_CHECKING_TKS_STATUS_WITH_SP -> connectionState
                    CONNECTING_PERFORMING_DIFFIE_HELLMAN_KEY_EXCHANGE -> connectionState
                    CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED -> connectionState
                    CONNECTING_PHYSICAL_PRESENCE_TEST_STARTED -> connectionState
                    CONNECTING_PHYSICAL_PRESENCE_TEST_WAITING_FOR_COIL_DISCONNECT -> connectionState
                    CONNECTING_PHYSICAL_PRESENCE_TEST_SUCCESSFUL -> connectionState
                    CONNECTING_CHECKING_FOR_ACCESS_TOKEN -> connectionState
                    CONNECTING_OBTAINING_DEVICE_CONTROL_TOKEN -> connectionState
                    CONNECTING_OBTAINING_SESSION_TOKEN -> connectionState
                    CONNECTING_PHYSICAL_PRESENCE_TEST_COIL_DISCONNECTED -> connectionState
                    // Two ticks after disconnect, a connected model reaches DISCONNECTED, passing
                    // through DISCONNECTING.
                    CONNECTED -> DISCONNECTING
                    RESTARTING -> connectionState
                    DISCONNECTING -> DISCONNECTED
                    CONNECTED_NO_CRYPTO -> connectionState
                    ERROR -> connectionState
                    ERROR_NEW_ATLAS_OAUTH_TOKEN_REQUIRED -> connectionState
                    ERROR_NETWORK_ERROR -> connectionState
                    ERROR_KEY_EXCHANGE_ERROR -> connectionState
                    ERROR_COULD_NOT_ESTABLISH_BOND -> connectionState
                    ERROR_COULD_NOT_VERIFY_BOND -> connectionState
                    ERROR_COULD_NOT_START_PPT -> connectionState
                    ERROR_DISCONNECT_DURING_PPT -> connectionState
                    ERROR_COULD_NOT_CONNECT_BEFORE_PPT -> connectionState
                    ERROR_PPT_TIMEOUT -> connectionState
                    ERROR_BLUETOOTH_DISABLED -> connectionState
                    ERROR_STREAMING_DEVICE_HAS_BEEN_UNBONDED -> connectionState
                    ERROR_MISSING_OR_INVALID_PROCESSOR_KEY -> connectionState
                    else -> connectionState
                }
            }
        } else {
            // The state is not changed on a tick that only counts down.
            ticksUntilNextState -= 1
        }
    }

    /**
     * This only has an effect while the model is in the presence-test-required state after a key
     * exchange. Calling it earlier clears a flag that the key-exchange step will set again.
     */
    override fun verify() {
        waitingForVerify = false
    }
}
