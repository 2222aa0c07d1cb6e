package com.privario.nucleussmart.core

/**
 * Listener for error events.
 */
interface ErrorEventListener {
    /**
     * Receives the ErrorType of the error being closed.
     */
    fun onCloseError(type: ErrorType)
}
