package com.privario.sabretooth.model

/**
 * Represents whether data sync is enabled and is currently in progress or not.
 */
data class DataSyncValue(
    val isEnabled: Boolean,
    val isInProgress: Boolean,
    val isInternetAvailable: Boolean,
    val isInitialLoading: Boolean
)
