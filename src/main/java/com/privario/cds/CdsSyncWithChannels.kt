package com.privario.cds

import io.reactivex.SingleSource

/**
 * Invokes the [CdsInstance.sync] function with the given authentication channels.
 *
 * @property instance the instance on which to sync
 * @property syncContext the context for this sync
 * @property token the authentication token
 * @property replicationType the type of replication
 */
private class CdsSyncWithChannels(
    private val instance: CdsInstance,
    private val syncContext: CdsSyncContext,
    private val token: CdsAuthenticationToken,
    private val replicationType: ReplicationType
) : (List<String>) -> SingleSource<CdsSyncResult> {
    /**
     * Context, token and replication type are fixed when built, so only the channel list changes;
     * every call passes these same values to sync.
     */
    override fun invoke(authChannels: List<String>): SingleSource<CdsSyncResult> =
        instance.sync(
            cdsSyncContext = syncContext,
            authorisedChannels = authChannels,
            token = token,
            replicationType = replicationType
        )
}
