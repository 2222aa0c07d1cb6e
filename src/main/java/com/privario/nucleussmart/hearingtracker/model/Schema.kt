package com.privario.nucleussmart.hearingtracker.model

import com.privario.sabretooth.model.SemanticVersion

/**
 * A data log schema: its version and the entries that describe how a raw log is laid out.
 */
data class Schema(
    val version: SemanticVersion,
    val entries: List<SchemaEntry>
)
