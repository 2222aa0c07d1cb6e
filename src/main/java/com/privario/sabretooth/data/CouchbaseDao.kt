package com.privario.sabretooth.data

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.SemanticVersion
import com.privario.sabretooth.util.persist.PersistDocument
import com.privario.sabretooth.util.persist.PersistModel
import com.privario.sabretooth.util.persist.PersistProperties
import com.privario.sabretooth.util.persist.locus
import com.privario.sabretooth.util.persist.persistableProperties
import com.privario.spapi.transport.ble.util.AtomicDisposable
import com.couchbase.lite.Collection
import com.couchbase.lite.DataSource
import com.couchbase.lite.Expression
import com.couchbase.lite.Meta
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.Query
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.SelectResult
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

abstract class CouchbaseDao<D : PersistDocument> {

    /**
     * A PublishSubject has no replay, so requests sent before an updater is started are lost.
     */
    private val deferredUpdateSubject = PublishSubject.create<CouchbaseUpdate<D>>()
    /**
     * Holds the subscription of whichever deferred updater was started.
     */
    private val deferredUpdateDisposable = AtomicDisposable()

    protected abstract val collection: Collection

    protected abstract val model: PersistModel

    /**
     * Construct a document from the given [properties] object.
     */
    abstract fun toDocument(properties: PersistProperties): D

    /**
     * Convert [this] document to its persistable form using [properties].
     * @return [PersistProperties] instance produced by the conversion.
     */
    private fun D.toPersist(properties: PersistProperties): PersistProperties = convertToPersist(properties)

    abstract fun newDocument(locus: Locus): D

    /**
     * Construct a [Query] prepared to retrieve the id and content of all records in Couchbase whose
     * schema class matches the [model] id.
     */
    val view: Query
        get() = QueryBuilder
            .select(SelectResult.expression(Meta.id), SelectResult.all())
            .from(DataSource.collection(collection))
            .where(
                Expression.property("schema.class")
                    .equalTo(Expression.value(model.id))
            )

    /**
     * Fetch all records from the view, then iterate over them converting each to a
     * [PersistProperties] instance.
     * @return List of all database records converted to [PersistProperties] instances, or an empty
     *  List if there are no records.
     */
    fun fetchAllRows(): Iterable<PersistProperties> = view.execute().use { resultSet ->
        resultSet.map { result ->
            PersistProperties.createWithId(
                result.getString(0)!!,
                result.getDictionary(1)?.toMap() ?: emptyMap()
            )
        }
    }

    /**
     * Fetch all records from the view and return the one with a [Locus] which matches the given
     * [locus], or null if no row could be found.
     * @param locus The [Locus] property to match records against.
     * @return The [PersistProperties] of locus [locus] loaded from the database.
     */
    fun fetchRow(locus: Locus): PersistProperties? =
        fetchAllRows().firstOrNull { it.locus == locus }

    /**
     * Fetch all records from the view and return the one with a [Locus] which matches the given
     * [locus], or null if no row could be found.
     * @param locus The [Locus] property to match records against.
     * @return A document [D] of locus [locus] loaded from the database.
     */
    fun fetchDocument(locus: Locus): D? = fetchRow(locus)?.let { toDocument(it) }

    /**
     * Delete the row in the view that matches the given [rowId].
     * @param rowId The ID for the Document to delete.
     */
    fun deleteRow(rowId: String?) {
        // A null id or an id with no stored document does nothing.
        rowId?.let { collection.getDocument(it)?.let { collection.delete(it) } }
    }

    /**
     * Update the row in the view that matches the given [rowId], or insert a new one if no ID
     * matches.
     */
    fun updateRow(
        rowId: String?,
        properties: PersistProperties,
        schemaVersion: SemanticVersion = model.currentVersion
    ) {
        // The stored data carries the model's schema, stamped with the current model version
        // unless a version is given.
        val data = PersistProperties.createPropertiesWithSchema(model, properties.persistableProperties, schemaVersion)

        if (rowId == null) {
            // A document built without an id gets a generated id when saved.
            collection.save(MutableDocument().setData(data))
        } else {
            collection
                .getDocument(rowId)
                ?.toMutable()
                ?.let { collection.save(it.setData(data)) }
                ?: run {
                    // The id no longer exists, so the data is saved as a new document with a new
                    // id rather than under rowId.
                    collection.save(MutableDocument().setData(data))
                }
        }
    }

    /**
     * Request a deferred update of a couchbase row based on locus and create flag.
     */
    fun deferredUpdate(locus: Locus, create: Boolean, mutator: D.() -> Unit) {
        // Returns at once; the request is applied only after one of the start methods has
        // subscribed.
        deferredUpdateSubject.onNext(
            CouchbaseUpdate(locus, create, mutator)
        )
    }

    /**
     * Perform the [update] on the current database row for [locus]. If the row is missing it is
     * created only when [create] is `true`, otherwise the update is ignored.
     * @param locus the [Locus] to target for the update.
     * @param create `true` to allow creation of missing rows.
     */
    @Synchronized
    fun immediateUpdate(locus: Locus, create: Boolean, update: D.() -> Unit) {
        // Synchronized so that the fetch, mutate and save steps from several IO threads cannot
        // interleave and overwrite each other's changes.
        val fetched = fetchRow(locus)
        // An empty property set stands for a row that is about to be created.
        val row = fetched ?: if (create) PersistProperties() else null
        row?.let {
            // Empty properties start from the defaults of newDocument instead of an empty stored
            // document.
            val document = if (it.isEmpty()) newDocument(locus) else toDocument(it)
            update(document)
            // Writes the document back into the same properties object, so the fetched id is kept.
            document.toPersist(it)
            // When nothing was fetched the id is null, and updateRow inserts a new row.
            updateRow(fetched?.id, it)
        }
    }

    /**
     * Set up a background watcher for couchbase updates based on buffering update requests
     * for 1.5 seconds and applying each batch per locus.
     *
     * Only call this if the buffered update behaviour is required.
     */
    protected fun startDeferredBufferedUpdater() {
        // Empty 1.5 s windows are dropped, so an idle subject causes no database reads.
        deferredUpdateDisposable.set(
            deferredUpdateSubject.buffer(1500, TimeUnit.MILLISECONDS)
                    .filter { it.isNotEmpty() }
                    .observeOn(Schedulers.io())
                    .subscribe { updates ->
                        Locus.values.forEach { locus ->
                            updates.filter { it.locus == locus }.let { updateForLocus ->
                                if (updateForLocus.isNotEmpty()) {
                                    // Creation is allowed if any request in the batch allowed it.
                                    // Requests that did not ask for creation are then applied to
                                    // the new row as well.
                                    immediateUpdate(locus, updateForLocus.any { it.create }) {
                                        // Mutators run in arrival order on one document. Three
                                        // requests for one locus within a window cause one fetch
                                        // and one save.
                                        updateForLocus.forEach { update ->
                                            update.mutator(this)
                                        }
                                    }
                                }
                            }
                        }
                    }
        )
    }

    /**
     * Set up a background watcher for couchbase updates based on immediate processing of each
     * update request.
     *
     * Only call this if the buffered update behaviour is not required.
     */
    protected fun startDeferredUpdater() {
        // Each request causes its own fetch and save, in arrival order.
        deferredUpdateDisposable.set(
            deferredUpdateSubject
                    .observeOn(Schedulers.io())
                    .subscribe { update ->
                        immediateUpdate(
                            update.locus,
                            update.create,
                            update.mutator
                        )
                    }
        )
    }

    /**
     * The mutator runs with the document as its receiver and changes it in place.
     */
    data class CouchbaseUpdate<D>(
        val locus: Locus,
        val create: Boolean,
        val mutator: D.() -> Unit
    )
}
