package com.privario.sabretooth.util.persist

import com.privario.sabretooth.model.SemanticVersion

/**
 * The schema a stored document was written with: the schema type, the document's class (a
 * [PersistModel] id) and its version.
 */
data class PersistSchema(
    val schema: String,
    val className: String,
    val version: SemanticVersion
)
