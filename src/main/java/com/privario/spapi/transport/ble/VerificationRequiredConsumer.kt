/*
 * Consumes client connection states to settle a Single that tells whether a physical presence test
 * is required. Any of the four physical presence test states yields true and CONNECTED yields
 * false. A DISCONNECTED after a CONNECTING is an error, and other error states go to the client's
 * error handler. The mConnectingSeen field is the only state kept between calls, so each instance
 * tracks one connection attempt.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.SpapiClientConnectionState
import com.privario.spapi.SpapiException
import com.privario.spapi.err.ErrorResolutionStrategy
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

internal class VerificationRequiredConsumer(
    private val emitter: SingleEmitter<Boolean>,
    private val client: BleSpapiClient
) :
    Consumer<SpapiClientConnectionState> {

    /**
     * Stays false until CONNECTING arrives and is never reset afterwards.
     */
    private var mConnectingSeen = false

    override fun accept(spapiClientConnectionState: SpapiClientConnectionState) {
        when (spapiClientConnectionState) {
            SpapiClientConnectionState.CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED,
            SpapiClientConnectionState.CONNECTING_PHYSICAL_PRESENCE_TEST_WAITING_FOR_COIL_DISCONNECT,
            SpapiClientConnectionState.CONNECTING_PHYSICAL_PRESENCE_TEST_COIL_DISCONNECTED,
            SpapiClientConnectionState.CONNECTING_PHYSICAL_PRESENCE_TEST_STARTED -> {
                emitter.onSuccess(true)
            }

            SpapiClientConnectionState.CONNECTED -> {
                emitter.onSuccess(false)
            }

            SpapiClientConnectionState.CONNECTING -> {
                // Remember that a connection attempt has started.
                mConnectingSeen = true
            }

            SpapiClientConnectionState.DISCONNECTED -> {
                // Only a disconnect after a connection attempt is treated as an error.
                if (mConnectingSeen) {
                    // tryOnError is used so that a disconnect arriving after the Single has
                    // already settled does not raise an undeliverable error.
                    emitter.tryOnError(
                        SpapiException(
                            "Could not connect to determine PPT status.",
                            ErrorResolutionStrategy.NON_RETRIABLE
                        )
                    )
                }
            }

            else -> {
                if (spapiClientConnectionState.isError) {
                    client.handleErrors(spapiClientConnectionState, emitter)
                }
            }
        }
    }
}
