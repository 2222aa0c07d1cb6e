/*
 * A person role with no fields of its own: equality, hashing and JSON all depend only on schema,
 * so any two plain instances compare equal.
 */
package com.privario.cdm

open class CDMHealthCareProvider : CDMPersonRole() {

    override val schema: CDMSchemaFor<CDMHealthCareProvider> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requiring the exact class means a subclass instance never equals a plain
        // CDMHealthCareProvider.
        if (javaClass != other?.javaClass) return false

        other as CDMHealthCareProvider

        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        return 0 + schema.hashCode()
    }

    override fun toJson(): Map<String, Any?> {
        // The output holds only the schema key.
        return mutableMapOf<String, Any>().apply {
            put(Key.SCHEMA, schema.toJson())
        }
    }

    override fun writeReplace(): Any {
        // Serialization swaps this object for a CDMSerialised carrying the raw JSON text and the
        // type name.
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMHealthCareProvider")
    }

    object Key {
        const val SCHEMA = "schema"
    }

    companion object {
        private const val serialVersionUID = 1L

        val SCHEMA: CDMSchemaFor<CDMHealthCareProvider> = CDMSchemaFor("Privario", "Person Role.Health Care Provider", "1.0")
    }

}
