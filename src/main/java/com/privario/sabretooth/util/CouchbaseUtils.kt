/*
 * Holds shared Couchbase document field names and indexes, and builds query data sources on the
 * database's default collection.
 */
package com.privario.sabretooth.util

import com.couchbase.lite.Collection
import com.couchbase.lite.DataSource
import com.couchbase.lite.Database

const val ID_FIELD = "_id"
const val REVISION_FIELD = "_rev"
const val ID_FIELD_INDEX = 0
const val DATA_FIELD_INDEX = 1

/**
 * Ensure we use couchbase default collection without collection scope.
 */
fun Database.ensureDefaultCollection(): Collection =
    defaultCollection ?: createCollection("_default", "_default")

/**
 * Each access goes through ensureDefaultCollection, which creates the default collection if it is
 * absent.
 */
val Database.dataSource: DataSource.As
    get() = DataSource.collection(ensureDefaultCollection())
