/*
 * Extension helpers that read a locus code, drop the "_id" and "_rev" keys before persisting, and
 * read a Couchbase Lite document's schema.
 */
package com.privario.sabretooth.util.persist

import com.couchbase.lite.Document
import com.privario.sabretooth.model.Locus

val PersistProperties.locus: Locus?
    get() = Locus.find((this["locus"] as? Number)?.toInt() ?: 0)

val <T, E> Map<T, E>.persistableProperties: Map<T, E>
    get() {
        val properties = mutableMapOf<T, E>()
        for((key, value) in entries) {
            when(key) {
                "_id", "_rev" -> {}
                else -> properties[key] = value
            }
        }
        return properties
    }

fun Document.getSchema(): PersistSchema? = PersistProperties(HashMap(toMap())).schema
