/*
 * Supplies a DataSyncConsentPoll for callers that need no consent polling; Java sees it as
 * DataSyncConsentPollKt.getNoDataSyncConsentPoll().
 */
@file:JvmName("DataSyncConsentPollKt")

package com.privario.sabretooth.work

import com.privario.nsapi.datasyncconsent.DataSyncConsent
import io.reactivex.Observable
import java.util.UUID

/**
 * An empty [DataSyncConsentPoll] that never emits.
 */
val noDataSyncConsentPoll: DataSyncConsentPoll = object : DataSyncConsentPoll {
    // Ignores both arguments and completes at once without emitting.
    override fun pollDataSyncConsentFinishedUpdating(
        dataSyncConsent: DataSyncConsent,
        userId: UUID
    ): Observable<DataSyncConsent> = Observable.empty<DataSyncConsent>()
}
