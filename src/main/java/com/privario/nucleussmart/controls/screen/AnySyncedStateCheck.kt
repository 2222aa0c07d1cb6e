/*
 * Returns true when any element equals SyncState.SYNCED; an empty array yields false.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.model.SyncState

internal object AnySyncedStateCheck : Function1<Array<Any>, Boolean> {
    override fun invoke(states: Array<Any>) = states.any { it == SyncState.SYNCED }
}
