package com.privario.nucleussmart.hearingaid.viewmodel

/**
 * Enum representing the reasons for a connection failure during the hearing aid setup process.
 */
enum class ConnectFailedReason {
    /** Indicates the failure occurred on a hearing aid that required a reboot. */
    REBOOT_REQUIRED,

    /** Indicates the connection attempt has timed out. */
    CONNECTION_TIMEOUT,

    /** Indicates a generic reason for the connection failure. */
    OTHER
}
