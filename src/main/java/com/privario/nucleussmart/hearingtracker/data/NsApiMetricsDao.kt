/*
 * Fetches usage metrics for a user and a date range, trying the network provider first and falling
 * back to the file cache when that fails. A network success is written to the cache; when both
 * sources fail, the cache is cleared and the network error is returned. Fetched data becomes a
 * BatchedMetrics, either a new batch or an extension of the previous one. It is then rewrapped as
 * FromSource or FromCache so callers keep its origin, cache age and fallback reason.
 */
package com.privario.nucleussmart.hearingtracker.data

import com.privario.common.util.SLog
import com.privario.nsapi.Fail
import com.privario.nsapi.NsApiError
import com.privario.nsapi.NsApiMetricsProvider
import com.privario.nsapi.NsCloudApi
import com.privario.nsapi.RecipientRootId
import com.privario.nsapi.Result
import com.privario.nsapi.Success
import com.privario.nsapi.cloud.model.RetrieveMetricsResults
import com.privario.nucleussmart.hearingtracker.model.BatchedMetrics
import com.privario.nucleussmart.hearingtracker.screen.LogData
import com.privario.nucleussmart.hearingtracker.screen.WeeklyData
import com.privario.nucleussmart.hearingtracker.util.description
import com.privario.nucleussmart.shared.domain.NetworkConnectivity
import java.time.Instant
import java.time.LocalDate
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

class NsApiMetricsDao(
    private val nsApi: NsApiMetricsProvider,
    private val cache: FileCacheMetricsProvider,
    private val networkConnectivity: NetworkConnectivity
) : MetricsDao {

    /**
     * With a null previousBatch this builds a first batch from the range; otherwise it extends
     * that batch with only the dates it does not yet hold.
     */
    override suspend fun fetch(
        datesToFetch: ClosedRange<LocalDate>,
        userId: UUID,
        previousBatch: BatchedMetrics?
    ): Result<FetchedData<BatchedMetrics>, NsApiError> {

        // An empty range fails fast with IllegalArgumentException before any network or cache
        // access.
        require(!datesToFetch.isEmpty()) { "Must specify a non-empty range, but datesToFetch was ($datesToFetch)" }

        // Used only to label the UnexpectedError and the log messages below.
        val operation = NsCloudApi.Operation.RetrieveMetrics

        // Any exception thrown by the source lookup is turned into an UnexpectedError, except
        // cancellation, which is rethrown so the fetch stops
        val sourceResult: Result<RetrieveMetricsResults, NsApiError> = try {
            nsApi.usageMetrics(
                datesToFetch.start,
                datesToFetch.endInclusive,
                RecipientRootId(userId)
            )
        } catch (e: CancellationException) {
            // Rethrown so the coroutine stays cancelled instead of falling back to the cache as if
            // the source had failed.
            throw e
        } catch (e: Throwable) {
            Fail(NsApiError.UnexpectedError(operation, e.toString()))
        }

        val rawResult: Result<FetchedData<RetrieveMetricsResults>, NsApiError> = sourceResult.let {
            when (it) {
                is Success -> {
                    SLog.d("Caching metrics")
                    // The third argument tells the cache whether this fetch extends an earlier
                    // batch.
                    cache.writeCache(userId, it.value, previousBatch != null)
                    Success(FetchedData.FromSource(it.value))
                }
                is Fail -> {
                    val sourceError = it.error

                    SLog.i(
                        "Could not %s from nsapi, looking up cache.\n" +
                            "Error returned from NsApi lookup: %s",
                        operation.description,
                        sourceError
                    )

                    // With no connection every error counts as CouldNotConnectToSource. With a
                    // connection, only UnexpectedError does, including exceptions caught above;
                    // all other errors count as SourceError. The inner when has no else branch, so
                    // a new error type must be mapped here before this compiles.
                    val hasInternetConnection = networkConnectivity.hasInternetConnection()
                    val fetchReason = if (!hasInternetConnection) {
                        FetchedData.CacheFetchReason.CouldNotConnectToSource
                    } else {
                        when (sourceError) {
                            is NsApiError.UnexpectedError ->
                                FetchedData.CacheFetchReason.CouldNotConnectToSource

                            is NsApiError.CommunicationsFailure,
                            is NsApiError.ServerError,
                            is NsApiError.Unauthorised,
                            is NsApiError.NotFound,
                            is NsApiError.UploadError.InvalidBatchSize,
                            is NsApiError.UploadError.MultipleOwners,
                            is NsApiError.UnexpectedEmptyResponseBody ->
                                FetchedData.CacheFetchReason.SourceError
                        }
                    }

                    // A null timestamp becomes Instant.MIN below, so cached data with no recorded
                    // update reads as older than any real time.
                    val lastCacheUpdate = cache.lastCacheUpdate(userId)

                    when (
                        val cacheResult = cache.usageMetrics(
                            datesToFetch.start,
                            datesToFetch.endInclusive,
                            RecipientRootId(userId)
                        )
                    ) {
                        is Success -> Success(
                            FetchedData.FromCache(
                                lastCacheUpdate ?: Instant.MIN,
                                fetchReason,
                                cacheResult.value
                            )
                        )
                        is Fail -> {
                            // The cache error is only logged; the caller sees the network error
                            // that triggered the fallback.
                            SLog.i(
                                "Could not %s from cache. Cache error: %s",
                                operation.description,
                                cacheResult.error
                            )
                            // Return the original NsApi error rather than the cache error.
                            Fail(sourceError)
                        }
                    }
                }
            }
        }

        // Runs only when neither source produced data, so a failed cache lookup also empties the
        // cache.
        if (rawResult is Fail) {
            SLog.i("Could not get metrics from source or cache. Clearing existing cache")
            cache.clearCache()
        }

        return when (rawResult) {
            is Success -> {
                val fetched = rawResult.value
                // The batch's first argument is the range's last day.
                val metricsToUse = if (previousBatch == null) {
                    BatchedMetrics(
                        datesToFetch.endInclusive,
                        datesToFetch,
                        LogData.aggregate(fetched.data, datesToFetch),
                        fetched.data.hasMoreData()
                    )
                } else {
                    // Drop the data points for dates the previous batch already holds
                    val newDataToAdd = fetched.data.copy(
                        fetched.data.left.filter { dataPoint ->
                            dataPoint.date !in previousBatch.dates
                        },
                        fetched.data.right.filter { dataPoint ->
                            dataPoint.date !in previousBatch.dates
                        }
                    )
                    // Points on dates the previous batch already holds are dropped before
                    // aggregating. For example, with previous dates 1–7 and a fetch of 5–11, only
                    // 8–11 are added. The more-data flag comes from the filtered points, so a
                    // fetch that only overlaps old dates reports no more data.
                    previousBatch.add(
                        datesToFetch,
                        WeeklyData.aggregate(newDataToAdd, datesToFetch),
                        newDataToAdd.hasMoreData()
                    )
                }

                // The origin is kept: cache results keep their timestamp and reason around the
                // rebuilt batch.
                Success(
                    when (fetched) {
                        is FetchedData.FromSource -> FetchedData.FromSource(metricsToUse)
                        is FetchedData.FromCache -> FetchedData.FromCache(
                            fetched.lastUpdated,
                            fetched.cacheFetchReason,
                            metricsToUse
                        )
                    }
                )
            }
            is Fail -> Fail(rawResult.error)
        }
    }

    private fun RetrieveMetricsResults.isEmpty() =
        left.isEmpty() && right.isEmpty()

    /**
     * True when either side holds at least one point, e.g. an empty left with one right point.
     */
    private fun RetrieveMetricsResults.hasMoreData() =
        isEmpty().not()
}
