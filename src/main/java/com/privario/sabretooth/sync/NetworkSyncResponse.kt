/*
 * Outcome of a sync attempt: retry later, permanent failure, or success.
 */
package com.privario.sabretooth.sync

enum class NetworkSyncResponse {
    RETRY,
    FAILED,
    SUCCESS
}
