package com.privario.nucleussmart.hearingtracker.data

import java.time.Instant

/**
 * Data from available sources with info on if source/availability could affect trustworthiness
 */
sealed class FetchedData<out T>(val data: T) {
    /**
     * Data fetched directly from its source
     */
    class FromSource<T>(data: T): FetchedData<T>(data)

    /**
     * Data taken from a cache, with the time it was last updated and the reason the cache was used
     */
    class FromCache<T>(val lastUpdated: Instant, val cacheFetchReason: CacheFetchReason, data: T): FetchedData<T>(data)

    enum class CacheFetchReason {
        /** Our source is online but our data is still relatively recent */
        RecentlyCached,
        /** The source could not be connected to when trying to fetch live data */
        CouldNotConnectToSource,
        /** An error was reported when trying to fetch live data */
        SourceError
    }

    /**
     * Null for data taken from its source; only cached data carries an update time and reason.
     */
    val lastUpdate: Instant?
        get() = (this as? FromCache<T>)?.lastUpdated
    val cacheReason: CacheFetchReason?
        get() = (this as? FromCache<T>)?.cacheFetchReason

    /**
     * Transforms only the payload; cached results keep their update time and reason, so staleness
     * survives mapping.
     */
    fun <R> map(f: (T) -> R): FetchedData<R> =
        when(this) {
            is FromCache<T> -> FromCache(lastUpdated, cacheFetchReason, f(data))
            is FromSource<T> -> FromSource(f(data))
        }
}
