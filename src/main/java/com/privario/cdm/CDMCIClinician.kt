/*
 * A health care provider role that carries only its schema, so equality, the hash code and JSON
 * output all depend on the schema alone. Java serialisation replaces the object with its raw JSON
 * text.
 */
package com.privario.cdm

open class CDMCIClinician : CDMHealthCareProvider() {
    override val schema = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so an instance of a subclass never equals a
        // CDMCIClinician.
        if (javaClass != other?.javaClass) return false
        other as CDMCIClinician
        if (schema != other.schema) return false
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Json {
        val map = LinkedHashMap<String, Any?>()
        // The schema is the only entry written, matching the lack of fields.
        map[Key.SCHEMA] = schema.toJson()
        return map
    }

    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMCIClinician")

    object Key {
        const val SCHEMA = "schema"
    }

    companion object {
        private const val serialVersionUID: Long = 1

        val SCHEMA = CDMSchemaFor<CDMCIClinician>(
            "Privario",
            "Person Role.Health Care Provider.CI Clinician",
            "1.0"
        )
    }
}
