package com.privario.cdm

/**
 * The schema of the entity type [T]: schema name, class name and version, as written under the
 * "schema" key of every typed entity.
 */
class CDMSchemaFor<out T>(
    schema: String = CDMSchema.DEFAULT_SCHEMA,
    `class`: String,
    version: String = CDMSchema.DEFAULT_VERSION
) : CDMSchema(schema, `class`, version) {

    companion object {
        private const val serialVersionUID = 1L
    }
}
