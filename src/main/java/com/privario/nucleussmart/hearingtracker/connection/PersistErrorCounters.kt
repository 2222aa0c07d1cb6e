/*
 * Merges the counters just reported into the stored map and writes the full merged list to the
 * processor DAO for this connector's side.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.FirmwareErrorCounter
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.data.ProcessorDao
import com.privario.sabretooth.model.toSide
import io.reactivex.CompletableSource

internal class PersistErrorCounters(private val oldErrorCounters: MutableMap<String, FirmwareErrorCounter>,
                              private val processorDao: ProcessorDao,
                              private val connector: SpapiConnector) : (Map<String, FirmwareErrorCounter>) -> CompletableSource {
    override fun invoke(counters: Map<String, FirmwareErrorCounter>): CompletableSource {
        // The shared map is changed in place, so same-name entries are replaced and stored
        // counters missing this round are kept. For example, old A and B plus new B' saves A and
        // B'.
        oldErrorCounters += counters
        return processorDao.setFirmwareErrorCounters(connector.locus.toSide(),
                oldErrorCounters.values.toList())
    }
}
