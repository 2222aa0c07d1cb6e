/*
 * Builds a CDMSchema from a map by reading the schema, class and version entries as strings;
 * CDMSchema.fromJson calls it as a function.
 */
package com.privario.cdm

internal object CDMSchemaJsonParser : (Map<String, Any?>) -> CDMSchema {
    override fun invoke(json: Map<String, Any?>): CDMSchema {
        val schema: String =
            String.fromJson(json.tryLookupElement(CDMSchema.Key.SCHEMA))

        val className: String =
            String.fromJson(json.tryLookupElement(CDMSchema.Key.CLASS))

        val version: String =
            String.fromJson(json.tryLookupElement(CDMSchema.Key.VERSION))

        return CDMSchema(
            schema = schema,
            `class` = className,
            version = version
        )
    }
}
