/*
 * Contract for components that synchronise themselves, reporting a NetworkSyncResponse outcome.
 */
package com.privario.sabretooth.sync

interface ClinicalCloudSynchronisable {
    suspend fun doSync(): NetworkSyncResponse
}
