package com.privario.sabretooth.work

import com.privario.nsapi.datasyncconsent.DataSyncConsent
import io.reactivex.Observable
import java.util.UUID

/**
 * A poll which will check if DataSyncConsent need to be polled for updates and if they have finished
 */
interface DataSyncConsentPoll {

    /**
     * Query status until it isn't UPDATING anymore
     */
    fun pollDataSyncConsentFinishedUpdating(
        dataSyncConsent: DataSyncConsent,
        userId: UUID
    ): Observable<DataSyncConsent>
}
