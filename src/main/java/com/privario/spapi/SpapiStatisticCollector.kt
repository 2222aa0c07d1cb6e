package com.privario.spapi

import io.reactivex.Observable

/**
 * Collects statistics of SPAPI connections and operations while collection is switched on.
 */
interface SpapiStatisticCollector {

    fun getStatistics(): List<SpapiStatistic>

    fun getStatisticsObservable(): Observable<SpapiStatistic>

    fun clearStatistics()

    /**
     * Records the statistic [statisticProducer] makes; the producer only runs while collection
     * is on.
     */
    fun withStatistics(statisticProducer: () -> SpapiStatistic)
}
