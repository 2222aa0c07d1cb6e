/*
 * Stores device token records in a Couchbase Lite database and exposes storing, fetching, mutating
 * and purging them as RxJava types whose work runs only on subscription. Each record becomes a
 * document whose id is the serialized record id, holding the whole record as Gson JSON plus
 * separate device number, security mask and validity fields. Reads decode only the JSON field,
 * while filters and the index use the separate fields. Device filters for fetch, delete and mutate
 * all go through the shared where builder, so equal arguments select the same documents. create
 * builds an instance and ensures the value index over the three filter fields exists before
 * emitting it.
 */
package com.privario.sabretooth.data.disk

import com.privario.cdm.JsonExtensions
import com.privario.common.util.SLog
import com.privario.sabretooth.data.DeviceTokenDao
import com.privario.sabretooth.util.ensureDefaultCollection
import com.privario.sabretooth.util.dataSource
import com.privario.sabretooth.util.persist.persistableProperties
import com.privario.spapi.SpapiDeviceNumber
import com.privario.spapi.SpapiDeviceTokenRecord
import com.privario.spapi.SpapiDeviceTokenValidity
import com.privario.spapi.SpapiSecurityMask
import com.couchbase.lite.Database
import com.couchbase.lite.Expression
import com.couchbase.lite.From
import com.couchbase.lite.IndexBuilder
import com.couchbase.lite.Meta
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.ResultSet
import com.couchbase.lite.SelectResult
import com.couchbase.lite.ValueIndexItem
import com.couchbase.lite.Where
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.UUID

class CouchbaseDeviceTokenDao(private val database: Database) : DeviceTokenDao {

    /**
     * One Gson instance writes the JSON field and reads it back, so both directions use the same
     * default configuration.
     */
    private val gson = GsonBuilder().create()

    /**
     * A single record takes the batch path as a one-element list.
     */
    override fun storeToken(spapiDeviceTokenRecord: SpapiDeviceTokenRecord): Completable =
        storeTokens(listOf(spapiDeviceTokenRecord))

    override fun storeTokens(spapiDeviceTokenRecords: List<SpapiDeviceTokenRecord>): Completable = Completable.fromAction {
        // All records in the list are saved inside one batch rather than one write each.
        database.inBatch {
            val collection = database.ensureDefaultCollection()
            spapiDeviceTokenRecords.forEach { bleDeviceToken ->

                var document = createMutable(bleDeviceToken)

                // The lookup uses the same serialized id that createMutable gave the new document,
                // so storing a record whose id already exists updates that document instead of
                // adding a second one.
                val record = collection.getDocument(JsonExtensions.serialiseToString(bleDeviceToken.id))?.toMutable()

                if (record != null) {
                    // Keep the stored document, replacing its data with the new document's persistable properties
                    val existingData = document.toMap().persistableProperties
                    record.setData(existingData)?.also { document = it }
                }
                // Saves the fresh document when no stored one exists, otherwise the loaded
                // document carrying the new data.
                collection.save(document)
            }
        }
    }

    /**
     * Called for both new and mutated records, so the filter fields and the JSON are always
     * rewritten together from one record.
     */
    private fun applyChanges(document: MutableDocument, spapiDeviceTokenRecord: SpapiDeviceTokenRecord): MutableDocument {
        return document.apply {
            setString(KEY_TYPE, RECORD_TYPE)
            setString(KEY_DEVICE_NUMBER, spapiDeviceTokenRecord.deviceNumber.asKeyValue())
            setLong(KEY_SECURITY_MASK, spapiDeviceTokenRecord.securityMask.asLong())
            setString(KEY_VALIDITY, spapiDeviceTokenRecord.validity.name)
            // The JSON field is the only one decoded on read; the other fields exist for queries
            // and the index.
            setString(JSON, gson.toJson(spapiDeviceTokenRecord))
        }
    }

    /**
     * Joins five parts with colons, e.g. parts 1, 2, 3, 45 and 6 give "1:2:3:45:6"; filters
     * compare this whole string for equality.
     */
    private fun SpapiDeviceNumber.asKeyValue() = "${companyIdentifier}:${productType}:${productModel}:${serialNumber}:${checksumDigit}"

    /**
     * A null result makes mutateTokens skip that document.
     */
    private fun asSpapiDeviceTokenRecord(string: String): SpapiDeviceTokenRecord? {
        return gson.fromJson(string, SpapiDeviceTokenRecord::class.java)
    }

    private fun createMutable(record: SpapiDeviceTokenRecord): MutableDocument {
        return applyChanges(MutableDocument(JsonExtensions.serialiseToString(record.id)), record)
    }

    override fun deleteToken(spapiDeviceTokenRecord: SpapiDeviceTokenRecord): Completable =
        Completable.fromAction {
            val collection = database.ensureDefaultCollection()
            // A missing document makes this a no-op; purge removes the document.
            collection.getDocument(JsonExtensions.serialiseToString(spapiDeviceTokenRecord.id))?.also {
                collection.purge(it)
            }
        }

    override fun deleteAllTokens(): Completable = Completable.fromAction {
        // The query has no type or device filter, so every document id the data source returns is
        // purged.
        val query = QueryBuilder.select(SelectResult.expression(Meta.id))
            .from(database.dataSource)

        query.execute().use { rs ->
            rs.asSequence().map {
                it.getString(0)!!
            }.forEach {
                SLog.d("Purging token %s", it)
                database.ensureDefaultCollection().purge(it)
            }
        }
    }

    override fun deleteAllTokensForDevice(
        deviceNumber: SpapiDeviceNumber,
        securityMask: SpapiSecurityMask?,
        validity: SpapiDeviceTokenValidity?
    ): Completable = Completable.fromAction {
        val baseQuery = QueryBuilder.select(SelectResult.expression(Meta.id).`as`("metaID"), SelectResult.expression(Expression.property(KEY_DEVICE_NUMBER)))
            .from(database.dataSource)

        // allResults reads all matching ids before the first purge runs.
        baseQuery.where(deviceNumber, securityMask, validity).execute().use { rs ->
            rs.allResults()
                .mapNotNull { it.getString("metaID") }
                .forEach {
                    SLog.d("Purging token %s", it)
                    database.ensureDefaultCollection().purge(it)
                }
        }
    }

    override fun fetchAllTokens(): Single<List<SpapiDeviceTokenRecord>> = Single.fromCallable {
        // No filter is applied, so every document with a JSON string in the data source is
        // decoded.
        val query = QueryBuilder.select(SelectResult.property(JSON))
            .from(database.dataSource)

        query.execute().use { rs ->
            rs.toTokens()
        }
    }

    override fun fetchAllTokensByDevice(
        spapiDeviceNumber: SpapiDeviceNumber,
        securityMask: SpapiSecurityMask?,
        validity: SpapiDeviceTokenValidity?
    ): Single<List<SpapiDeviceTokenRecord>> = Single.fromCallable {
        val query = query(spapiDeviceNumber, securityMask, validity)

        query.execute().use { rs ->
            rs.toTokens()
        }
    }

    /**
     * The Maybe completes empty when no document has the id, it has no JSON field, or Gson yields
     * null.
     */
    override fun fetchTokenById(id: UUID): Maybe<SpapiDeviceTokenRecord> =
        Maybe.fromCallable<SpapiDeviceTokenRecord> {
            val document = database.ensureDefaultCollection().getDocument(JsonExtensions.serialiseToString(id))
            val jsonString = document?.getString(JSON)
            jsonString?.let {
                gson.fromJson(jsonString, SpapiDeviceTokenRecord::class.java)
            }
        }

    override fun mutateTokens(
        spapiDeviceNumber: SpapiDeviceNumber,
        securityMask: SpapiSecurityMask?,
        validity: SpapiDeviceTokenValidity?,
        mutator: (SpapiDeviceTokenRecord) -> SpapiDeviceTokenRecord
    ): Completable =
        Completable.fromAction {

            // The collection is fetched once before the batch and reused for every load and save
            // inside it.
            val ds = database.ensureDefaultCollection()

            // All saves of matching records happen inside one batch.
            database.inBatch {
                val baseQuery = QueryBuilder.select(SelectResult.expression(Meta.id).`as`("metaID"))
                    .from(database.dataSource)

                baseQuery
                    .where(spapiDeviceNumber, securityMask, validity)
                    .execute()
                    .use { rs ->
                        rs.allResults()
                            .asSequence()
                            .mapNotNull { result ->
                                result.getString("metaID")
                            }
                            .mapNotNull { documentId ->
                                ds.getDocument(documentId)?.toMutable()
                            }
                            .forEach { document ->

                                val jsonString = document.getString(JSON)
                                // Documents without JSON, or whose JSON decodes to null, are left
                                // unchanged.
                                jsonString?.also {
                                    val spapiDeviceTokenRecord = asSpapiDeviceTokenRecord(jsonString)
                                    if (spapiDeviceTokenRecord != null) {
                                        // applyChanges recomputes the filter fields from the
                                        // mutated record, so a mutator that changes validity or
                                        // mask moves the document out of or into later filters.
                                        ds.save(applyChanges(document, mutator(spapiDeviceTokenRecord)))
                                    }
                                }
                            }

                    }
            }
        }

    /**
     * Rows without a JSON string, or whose JSON decodes to null, are dropped rather than failing
     * the list.
     */
    private fun ResultSet.toTokens(): List<SpapiDeviceTokenRecord> {
        return allResults().mapNotNull {
            val jsonString = it.getString(JSON)
            jsonString?.let {
                gson.fromJson(jsonString, SpapiDeviceTokenRecord::class.java)
            }
        }
    }

    private fun From.where(
        deviceNumber: SpapiDeviceNumber,
        securityMask: SpapiSecurityMask?,
        validity: SpapiDeviceTokenValidity?
    ): Where {
        // The device number is always required; a null mask or validity adds no condition.
        var expression = Expression.property(KEY_DEVICE_NUMBER).equalTo(Expression.string(deviceNumber.asKeyValue()))

        // E.g. mask given and validity null yields deviceNumberKey equal to the key AND
        // securityMaskKey equal to the mask's long.
        if (securityMask != null) {
            expression = expression.and(Expression.property(KEY_SECURITY_MASK).equalTo(Expression.longValue(securityMask.asLong())))
        }

        if (validity != null) {
            expression = expression.and(Expression.property(KEY_VALIDITY).equalTo(Expression.string(validity.name)))
        }

        return where(expression)
    }

    private fun query(
        spapiDeviceNumber: SpapiDeviceNumber,
        securityMask: SpapiSecurityMask?,
        validity: SpapiDeviceTokenValidity?
    ): Where {
        // Selects only the JSON column, which is what toTokens reads.
        return QueryBuilder.select(SelectResult.property(JSON))
            .from(database.dataSource)
            .where(spapiDeviceNumber, securityMask, validity)
    }

    companion object {

        const val RECORD_TYPE = "DeviceTokenRecord"
        const val INDEX_DEVICE_TOKEN = "deviceTokenIndex"

        /**
         * KEY_TYPE is written on every save, but none of the queries here filter on it.
         */
        const val KEY_TYPE = "type"
        const val KEY_DEVICE_NUMBER = "deviceNumberKey"
        const val KEY_SECURITY_MASK = "securityMaskKey"
        const val KEY_VALIDITY = "validityKey"
        const val JSON = "json"

        /**
         * Index creation runs on the io scheduler, and the dao is emitted only after it finishes.
         */
        fun create(database: Database): Single<CouchbaseDeviceTokenDao> =
            CouchbaseDeviceTokenDao(database)
                .createIndexes()
                .subscribeOn(Schedulers.io())

        private fun CouchbaseDeviceTokenDao.createIndexes() = Single.fromCallable {

            val localCollection = database.ensureDefaultCollection()

            // The existence check by name lets create run against a database that already has the
            // index.
            if (!localCollection
                    .indexes.contains(INDEX_DEVICE_TOKEN)
            ) {
                // The index columns follow the order in which the where builder combines them,
                // with device number first because every filtered query constrains it.
                localCollection.createIndex(
                    INDEX_DEVICE_TOKEN, IndexBuilder.valueIndex(
                        ValueIndexItem.property(KEY_DEVICE_NUMBER),
                        ValueIndexItem.property(KEY_SECURITY_MASK),
                        ValueIndexItem.property(KEY_VALIDITY)
                    )
                )
            }
            // The dao itself is the Single's value, so create emits a ready instance.
            this
        }
    }
}
