package com.privario.spapi

import io.reactivex.Observable

/**
 * Keeps the statistics of the SPAPI stack while collection is enabled.
 */
interface SpapiStatisticCollector {

    /** Records the statistic made by [statisticProducer]; the producer runs only while collecting. */
    fun withStatistics(statisticProducer: () -> SpapiStatistic)

    /** The statistics recorded so far. */
    fun getStatistics(): List<SpapiStatistic>

    /** Each statistic as it is recorded. */
    fun getStatisticsObservable(): Observable<SpapiStatistic>

    /** Drops every recorded statistic. */
    fun clearStatistics()
}
