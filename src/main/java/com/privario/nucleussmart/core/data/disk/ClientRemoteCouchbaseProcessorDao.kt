/*
 * Hands a Couchbase Lite collection, the processor constant of ClientRemotePersistModel and the
 * given dispatcher straight to the base CouchbaseProcessorDao.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.nucleussmart.core.model.persist.ClientRemotePersistModel
import com.privario.sabretooth.data.disk.CouchbaseProcessorDao
import com.privario.sabretooth.model.persist.PlaceholdersProvider
import com.couchbase.lite.Collection
import kotlinx.coroutines.CoroutineDispatcher

class ClientRemoteCouchbaseProcessorDao(
    collection: Collection,
    placeholders: PlaceholdersProvider,
    dispatcher: CoroutineDispatcher

) : CouchbaseProcessorDao(
    collection,
    ClientRemotePersistModel.PROCESSOR,
    dispatcher,
    { placeholders }
)
