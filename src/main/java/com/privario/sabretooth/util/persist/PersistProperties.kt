/*
 * Wraps a mutable property map as a Persist record, reads its "_id" and nested schema entry, and
 * builds maps tagged with a schema. Reads and writes go to the wrapped map itself, and a null map
 * is rejected with IllegalArgumentException.
 */
package com.privario.sabretooth.util.persist

import com.privario.sabretooth.model.SemanticVersion

/**
 * Properties common to the Persist representation.
 */
class PersistProperties(val map: Map<String, Any?>? = HashMap()) :
    MutableMap<String, Any?> by (map as? MutableMap<String, Any?> ?: throw IllegalArgumentException("Immutable maps not supported")) {

    val id
        get() = map?.get("_id") as? String

    /**
     * Null unless "schema" holds a map whose "schema", "class" and "version" entries are all
     * strings and the version parses; e.g. {schema: {schema: ClientRemote, class: m, version:
     * 1.0.0}} gives PersistSchema(ClientRemote, m, 1.0.0).
     */
    val schema: PersistSchema?
        get() = (map?.get(PROPERTY_SCHEMA) as? Map<*, *>)?.let { sMap ->
            (sMap.get(PROPERTY_SCHEMA_SCHEMA) as? String)?.let { schemaType ->
                (sMap.get(PROPERTY_SCHEMA_CLASS) as? String)?.let { modelId ->
                    (sMap.get(PROPERTY_SCHEMA_VERSION) as? String)?.let { versionStr ->
                        SemanticVersion.parse(versionStr)?.let { version ->
                            PersistSchema(schemaType, modelId, version)
                        }
                    }
                }
            }
        }

    companion object {
        const val PROPERTY_SCHEMA = "schema"
        const val PROPERTY_SCHEMA_CLASS = "class";
        const val PROPERTY_SCHEMA_SCHEMA = "schema";
        private const val PROPERTY_SCHEMA_VERSION = "version"

        /**
         * Convert to [PersistProperties] if not null.
         */
        fun createOrNull(value: Any?) = (value as Map<String, Any?>?)?.let { properties ->
            PersistProperties(properties)
        }

        fun createPropertiesWithSchema(
            model: PersistModel,
            properties: Map<String, Any?>,
            schemaVersion: SemanticVersion = model.currentVersion
        ) =
            createPropertiesWithSchema(model.id, properties, schemaVersion)

        /**
         * Copies the input, so the caller's map is untouched, and any existing "_id" is replaced.
         */
        fun createWithId(id: String, properties: Map<String, Any?>) = PersistProperties(properties.toMutableMap().apply { put("_id", id) })

        /**
         * Mutates and returns the given instance, or a new empty one when it is null.
         */
        fun putAll(properties: PersistProperties?, map: Map<String, Any?>) = (properties ?: PersistProperties())
            .apply { putAll(map) }

        /**
         * Returns a new map in which any existing "schema" entry is replaced by the nested one,
         * whose type is always ClientRemote.
         */
        fun createPropertiesWithSchema(
            modelId: String,
            properties: Map<String, Any?>,
            schemaVersion: SemanticVersion
        ): Map<String, Any?> =
            properties.plus(
                mapOf(
                    PROPERTY_SCHEMA to
                            mapOf(
                                PROPERTY_SCHEMA_SCHEMA to "ClientRemote",
                                PROPERTY_SCHEMA_CLASS to modelId,
                                PROPERTY_SCHEMA_VERSION to schemaVersion.toString()
                            )
                )
            )

    }
}
