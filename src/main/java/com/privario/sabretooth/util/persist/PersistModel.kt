package com.privario.sabretooth.util.persist

import com.privario.sabretooth.model.SemanticVersion

/**
 * A kind of stored document: its class name in the stored schema, and the schema version the app
 * writes now (older documents are migrated up to it).
 */
interface PersistModel {

    val id: String

    val currentVersion: SemanticVersion
}
