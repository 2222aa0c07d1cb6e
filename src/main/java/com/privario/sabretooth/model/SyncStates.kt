package com.privario.sabretooth.model

/**
 * Function form of [SyncState.isSynced], for use as a predicate.
 */
fun SyncState.isSynced(): Boolean = isSynced

/**
 * True when the processor is not connected: nothing beyond the stored copy is known.
 */
val SyncState.isDisconnected: Boolean
    get() = level <= SyncState.OUT_OF_SYNC_WITH_REMOTE.level
