package com.privario.nucleussmart.streamingsetup.viewmodel

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.SyncState
import com.privario.spapi.exceptions.StreamingUnsupportedException
import com.privario.spapi.exceptions.TransportException

/**
 * Outcome of establishing media streaming
 */
internal sealed class StreamingSetupResult {

    /**
     * Indicates streaming setup was successful
     *
     * @param locus Locus which was set up
     */
    data class Success(val locus: Locus) : StreamingSetupResult()

    /**
     * Indicates we could not create a bond with the remote locus or initiate audio streaming
     *
     * @param locus Locus which was set up
     */
    data class CouldNotEstablishBond(val locus: Locus) : StreamingSetupResult()

    /**
     * Indicates streaming setup is not supported on the remote device
     */
    data class NotAvailable(val locus: Locus) : StreamingSetupResult()

    /**
     * Indicates an unhandled error occurred during setup
     *
     * @param locus Locus which was set up
     * @param e Error cause
     */
    data class Error(val locus: Locus, val e: Throwable) : StreamingSetupResult()

    /**
     * Indicates timeout waiting for a bond with the remote locus.
     */
    data class TimeoutWaitingForBond(val locus: Locus) : StreamingSetupResult()

    /**
     * Indicates streaming setup failed as a remote processor disconnected.
     */
    data class ProcessorDisconnected(val locus: Locus) : StreamingSetupResult()

    /**
     * Factory helpers that turn setup outcomes into results; every result carries the locus it
     * refers to.
     */
    companion object {

        /**
         * Create a [StreamingSetupResult.Success]
         */
        fun success(locus: Locus): StreamingSetupResult = Success(locus)

        /**
         * Transform an exception occurring during streaming setup to a [StreamingSetupResult].
         *
         * @param locus Locus which was set up
         * @param t Cause of error
         */
        fun fromError(locus: Locus, t: Throwable): StreamingSetupResult =
            when (t) {
                is StreamingUnsupportedException -> NotAvailable(locus)
                is TransportException -> ProcessorDisconnected(locus)
                else -> Error(locus, t)
            }

        /**
         * Create a [StreamingSetupResult] based on the current [SyncState]
         *
         * @param syncState [SyncState] of the device
         * @return Result to indicate based on [SyncState]
         */
        fun timeout(locus: Locus, syncState: SyncState): StreamingSetupResult {
            // A timeout counts as a disconnect only when the device is out of sync with the
            // remote; any other sync state is treated as still waiting for the bond.
            return if (syncState.isDisconnected()) {
                ProcessorDisconnected(locus)
            } else {
                TimeoutWaitingForBond(locus)
            }
        }

        /**
         * OUT_OF_SYNC_WITH_REMOTE is the only state treated as disconnected.
         */
        private fun SyncState.isDisconnected(): Boolean = this == SyncState.OUT_OF_SYNC_WITH_REMOTE
    }
}
