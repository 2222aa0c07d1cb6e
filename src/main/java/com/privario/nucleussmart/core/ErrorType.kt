/*
 * Enumerates seven error kinds, each binding a constant to a fixed analyticsDescription string
 * passed through the enum constructor and readable as a property.
 */
package com.privario.nucleussmart.core

/**
 * Types of errors
 */
enum class ErrorType(val analyticsDescription: String) {
    NETWORK_TIME_OUT("NetworkTimeOutError"),
    KEY_EXCHANGE("KeyExchangeError"),
    BLUETOOTH_DISABLED("BluetoothDisabledError"),
    PPT_TIME_OUT("PptTimeOutError"),
    GENERAL("General"),
    DISCONNECTED("Disconnect"),
    UNKNOWN_FAILURE("UnknownError")
}
