package com.privario.sabretooth.data

import com.privario.sabretooth.model.Locus
import com.privario.spapi.SpapiClientRecord
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow

interface PairingDao: ClearableDao {

    val hasRecords: Single<Boolean>

    fun setRecord(record: SpapiClientRecord): Completable

    /**
     * The Maybe may complete empty when nothing is stored for the locus.
     */
    fun getRecord(locus: Locus): Maybe<SpapiClientRecord>

    /**
     * Emits a Set of records, so equal records appear only once.
     */
    val records: Flow<Set<SpapiClientRecord>>

    fun removeRecord(locus: Locus): Completable

    /**
     * Sets the timestamp of the last unable to connect issue.
     */
    fun setLastUnableToConnectIssueTimestamp(timestamp: Long): Completable

    /**
     * Returns a single that will return the last time the user was not able to connect.
     */
    fun getLastUnableToConnectIssueTimestamp(): Single<Long>

}
