/*
 * Declares a suspend fetch of one user's batched metrics over a closed date range, giving either
 * the fetched data or an NsApiError.
 */
package com.privario.nucleussmart.hearingtracker.data

import com.privario.nsapi.NsApiError
import com.privario.nsapi.Result
import com.privario.nucleussmart.hearingtracker.model.BatchedMetrics
import java.time.LocalDate
import java.util.UUID
import kotlin.ranges.ClosedRange

interface MetricsDao {

    suspend fun fetch(datesToFetch: ClosedRange<LocalDate>, userId: UUID, previousBatch: BatchedMetrics? = null):
            Result<FetchedData<BatchedMetrics>, NsApiError>
}
