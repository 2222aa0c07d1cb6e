/*
 * Models connectivity as two singleton states; from maps a boolean to a state and isConnected maps
 * it back.
 */
package com.privario.nucleussmart.shared.domain

/**
 * Connection state.
 *
 * Available:
 * - Connection available.
 *
 * Lost:
 * - Connection lost.
 */
sealed class ConnectionState {
    /**
     * True only for the ConnectionAvailable singleton.
     */
    public val isConnected: Boolean
        get() = this == ConnectionAvailable

    companion object {
        fun from(isConnected: Boolean): ConnectionState {
            return if (isConnected) ConnectionAvailable else ConnectionLost
        }
    }

    public object ConnectionAvailable : ConnectionState()
    public object ConnectionLost : ConnectionState()
}
