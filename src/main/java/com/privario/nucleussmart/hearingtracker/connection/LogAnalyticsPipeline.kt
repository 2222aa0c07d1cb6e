/*
 * Builds the Rx chain that compares current error counters with previously stored ones, reports
 * each newly seen firmware error as an analytics event, and then stores the merged counters. Each
 * Counter becomes a FirmwareErrorCounter, passes through NewErrorReporter, is collected into a
 * name-keyed map and ends in PersistErrorCounters, and both of those share the same mutable map of
 * old counters.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.FirmwareErrorCounter
import com.privario.nucleussmart.hearingtracker.model.Counter
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.data.ProcessorDao
import io.reactivex.CompletableSource
import io.reactivex.Observable

private class LogAnalyticsPipeline(private val errorCounters: List<Counter>,
                              private val connector: SpapiConnector,
                              private val processorDao: ProcessorDao) : (MutableMap<String, FirmwareErrorCounter>) -> CompletableSource {
    override fun invoke(oldErrorCounters: MutableMap<String, FirmwareErrorCounter>): CompletableSource {
        // toMap waits for the whole stream, so the shared map is only mutated after every
        // NewErrorReporter lookup has run, and nothing is saved if any analytics send fails. When
        // two counters share a name, the one emitted later wins.
        return Observable.fromIterable(errorCounters)
                .map(CounterToFirmwareError)
                .flatMapSingle(NewErrorReporter(oldErrorCounters, connector))
                .toMap(FirmwareErrorNameSelector)
                .flatMapCompletable(PersistErrorCounters(oldErrorCounters, processorDao, connector))
    }
}
