package com.privario.sabretooth.model

/**
 * Comparisons such as >= use declaration order, not level. Both currently run 0 to 9 in step.
 */
enum class SyncState(val level: Int) {
    OUT_OF_SYNC(0),
    SYNCING_WITH_PERSISTED(1),
    SYNCED_WITH_PERSISTED(2),
    OUT_OF_SYNC_WITH_REMOTE(3),
    SYNCING(4),
    SYNCING_CONFIGURATION(5),
    SYNCING_ATTRIBUTES(6),
    SYNCED_WITH_NO_MAP_LOADED(7),
    SYNCED_UNKNOWN_ERROR(8),
    SYNCED(9);

    val isSynced: Boolean
        get() = this == SYNCED

    val isCapabilitiesSynced: Boolean
        get () = when (this) {
            OUT_OF_SYNC,
            SYNCING_WITH_PERSISTED,
            SYNCED_WITH_PERSISTED,
            OUT_OF_SYNC_WITH_REMOTE,
            SYNCING,
            SYNCING_CONFIGURATION -> false

            SYNCING_ATTRIBUTES,
            SYNCED_WITH_NO_MAP_LOADED,
            SYNCED_UNKNOWN_ERROR,
            SYNCED -> true
        }

    /**
     * True from SYNCING up to SYNCED_UNKNOWN_ERROR, but never for SYNCED.
     */
    val isSyncing: Boolean
        get() = this >= SYNCING && !isSynced

    /**
     * True while a sync with the connected processor is under way (SYNCING up to
     * SYNCING_ATTRIBUTES): the state is about to settle, so a step that needs it should wait.
     */
    val shouldWaitSyncing: Boolean
        get() = this >= SYNCING && this < SYNCED_WITH_NO_MAP_LOADED

    /**
     * Also true for every state declared after this one.
     */
    val isSyncedWithPersisted: Boolean
        get() = this >= SYNCED_WITH_PERSISTED

    val isSyncedWithNoMapLoaded: Boolean
        get() = this == SYNCED_WITH_NO_MAP_LOADED
}
