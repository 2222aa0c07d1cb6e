/*
 * Reduces a SyncState to its isCapabilitiesSynced flag, for use as a predicate.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.sabretooth.model.SyncState

internal object LastSyncedCapabilityCheck : (SyncState) -> Boolean {

    override fun invoke(input: SyncState) = input.isCapabilitiesSynced
}
