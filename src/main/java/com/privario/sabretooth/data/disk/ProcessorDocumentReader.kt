/*
 * Loads every persisted processor record through the DAO in one suspend call, then converts each
 * row to a ProcessorDocument with the toProcessorDocument extension.
 */
package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.sabretooth.model.persist.toProcessorDocument
import com.privario.sabretooth.util.persist.PersistProperties
import kotlinx.coroutines.CoroutineScope

/**
 * Reads every stored row as a [ProcessorDocument].
 */
internal class ProcessorDocumentReader(
    private val dao: CouchbaseProcessorDao
): suspend (CoroutineScope) -> List<ProcessorDocument> {

    override suspend fun invoke(scope: CoroutineScope): List<ProcessorDocument> {
        val rows = dao.fetchAllRows()
        // map keeps the DAO's row order, one document per row, and yields an empty list when no
        // rows exist.
        return rows.map(PersistProperties::toProcessorDocument)
    }
}
