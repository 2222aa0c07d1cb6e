/*
 * Maps a sync result to a Maybe: Unauthorised triggers a token refresh and another sync of the
 * same replication type, while any other result is logged and emitted unchanged.
 */
package com.privario.cds

import com.privario.common.util.SLog
import io.reactivex.Maybe
import io.reactivex.MaybeSource

internal class SyncTaskResultMapper(
    private val description: String,
    private val instance: CdsInstance,
    private val replicationType: ReplicationType
) : (CdsSyncResult) -> MaybeSource<out CdsSyncResult> {

    override fun invoke(result: CdsSyncResult): MaybeSource<out CdsSyncResult> {
        return if (result == CdsSyncResult.Unauthorised) {
            SLog.i("CDS: Sync job: Replication %s job sync not authorised. Trying again after token refresh.", description)
            // The original result is not emitted here; the refresh call's outcome is.
            instance.refreshTokenAndSync(replicationType).toMaybe()
        } else {
            SLog.i("CDS: Sync job: Replication %s job status %s", description, result)
            Maybe.just(result)
        }
    }

}
