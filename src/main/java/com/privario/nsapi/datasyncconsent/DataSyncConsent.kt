/*
 * Pairs a data sync status with when it last changed, and derives the enabled and in-progress
 * flags from that status.
 */
package com.privario.nsapi.datasyncconsent

import com.privario.nsapi.cloud.model.DataSyncResponse
import java.time.OffsetDateTime

data class DataSyncConsent(
    val status: DataSyncResponse.Status,
    val updatedAt: OffsetDateTime,
) {
    /**
     * A requested enable already counts as enabled.
     */
    val isEnabled = status == DataSyncResponse.Status.ENABLED || status == DataSyncResponse.Status.ENABLED_REQUESTED
    val isInProgress = status == DataSyncResponse.Status.ENABLED_REQUESTED ||
        status == DataSyncResponse.Status.DISABLED_REQUESTED
}
