/*
 * Enumerates connection states, each with a display description, an error flag and an
 * isNonAuthorizedSpapiAvailable flag. Entries are grouped as connecting, connected, disconnected
 * and error states, and this order sets their ordinals. Every entry whose name starts with ERROR
 * sets isError, and no other entry does. The constructor has no defaults, so any new state must
 * choose both flags explicitly.
 */
package com.privario.spapi

import androidx.annotation.NonNull

/**
 * Enumeration of the device connection state.
 */
enum class SpapiClientConnectionState(
    @NonNull
    val description: String,
    val isError: Boolean,
    val isNonAuthorizedSpapiAvailable: Boolean
) {

    // -- CONNECTING STATES
    CONNECTING("Connecting to processor.", false, false),
    NEGOTIATING_MTU("Negotiating MTU.", false, false),
    SERVICE_DISCOVERY("Service discovery.", false, false),
    CHECKING_BOND("Checking the bond.", false, false),
    CREATING_BOND("Creating the bond.", false, false),
    REMOVING_BOND("Removing the bond.", false, false),
    SETTING_UP_NOTIFICATIONS("Setting up notifications.", false, false),
    /**
     * From here through CONNECTING_OBTAINING_SESSION_TOKEN, every connecting state sets the third
     * flag. The link, MTU, discovery, bond and notification steps above leave it false.
     */
    READING_CAPABILITIES("Reading capabilities.", false, true),
    CONNECTING_READING_SP_DEVICE_NUMBER("Reading the SP device number.", false, true),
    CONNECTING_CHECKING_TKS_STATUS_WITH_ATLAS("Checking TKS status with Atlas", false, true),
    CONNECTING_CHECKING_TKS_STATUS_WITH_SP("Checking TKS status with the SP", false, true),
    CONNECTING_PERFORMING_DIFFIE_HELLMAN_KEY_EXCHANGE("Connected performing Diffie Hellman key exchange.", false, true),
    CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED("Physical presence test required by Atlas.", false, true),
    CONNECTING_CHECKING_FOR_ACCESS_TOKEN("Connecting and checking for access token.", false, true),
    CONNECTING_PHYSICAL_PRESENCE_TEST_WAITING_FOR_COIL_DISCONNECT(
        "Waiting for coil disconnect before starting physical presence test.", false, true
    ),
    CONNECTING_PHYSICAL_PRESENCE_TEST_COIL_DISCONNECTED(
        "The coil is uncoupled or disconnected and the physical presence test can be started.", false, true
    ),
    CONNECTING_PHYSICAL_PRESENCE_TEST_STARTED("Physical presence test started.", false, true),
    CONNECTING_PHYSICAL_PRESENCE_TEST_SUCCESSFUL("Physical presence test successful.", false, true),
    CONNECTING_OBTAINING_DEVICE_CONTROL_TOKEN("Obtaining device control token.", false, true),
    CONNECTING_OBTAINING_SESSION_TOKEN("Obtaining session token.", false, true),
    /**
     * RESTARTING and OPENED_BONDING_WINDOW set the third flag back to false, even though they
     * follow states that set it.
     */
    RESTARTING("Restarting the processor.", false, false),
    OPENED_BONDING_WINDOW("Window for bonding re-opened.", false, false),

    // -- CONNECTED STATES
    CONNECTED("Connected and ready.", false, true),
    /**
     * Both connected states set the third flag, unlike the two disconnect states below.
     */
    CONNECTED_NO_CRYPTO("Connected no crypto.", false, true),

    // -- DISCONNECTED STATES
    DISCONNECTED("Disconnected.", false, false),
    /**
     * DISCONNECTING sits with DISCONNECTED rather than among the connecting states, and both leave
     * the third flag false.
     */
    DISCONNECTING("Disconnecting.", false, false),

    // -- ERROR STATES
    ERROR("Error.", true, false),
    /**
     * Unlike the plain ERROR above, this state and most later error states keep the third flag
     * true.
     */
    ERROR_NEW_ATLAS_OAUTH_TOKEN_REQUIRED("Error, new Atlas OAuth token required.", true, true),
    ERROR_NETWORK_ERROR("Network error or timeout.", true, true),
    ERROR_KEY_EXCHANGE_ERROR("Error, exchanging keys.", true, true),
    /**
     * The two bond errors here and ERROR_BLUETOOTH_DISABLED are the only error states besides
     * ERROR that leave the third flag false.
     */
    ERROR_COULD_NOT_ESTABLISH_BOND("Error, could not establish bond.", true, false),
    ERROR_COULD_NOT_VERIFY_BOND("Error, could not verify bond.", true, false),
    ERROR_COULD_NOT_START_PPT("Error, could not start PPT.", true, true),
    ERROR_DISCONNECT_DURING_PPT("Error, disconnected during PPT.", true, true),
    ERROR_COULD_NOT_CONNECT_BEFORE_PPT("Error, could not establish connection before PPT.", true, true),
    ERROR_PPT_TIMEOUT("Error timeout during PPT.", true, true),
    ERROR_BLUETOOTH_DISABLED("Error, the Bluetooth adapter was disabled.", true, false),
    /**
     * Used when the device is streaming capable and has been un-bonded.
     */
    ERROR_STREAMING_DEVICE_HAS_BEEN_UNBONDED("Error, the device is streaming capable " +
        "and has been un-bonded.", true, true),

    /**
     * Used when the Nearby devices permission required for the Bluetooth connection is missing.
     */
    ERROR_MISSING_BLUETOOTH_CONNECT_PERMISSION("Error, Nearby devices permission is required for bluetooth connection.", true, true),

    /**
     * When the processor key is missing or invalid.
     */
    ERROR_MISSING_OR_INVALID_PROCESSOR_KEY("Missing or invalid processor key.", true, true)
}
