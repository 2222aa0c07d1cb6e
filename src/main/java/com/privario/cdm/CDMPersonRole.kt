/*
 * Models a person role that holds no data beyond its schema tag, so equality, hashing and JSON
 * output all rest on the schema alone. Java serialization swaps each instance for a CDMSerialised
 * holding its JSON text and class name.
 */
package com.privario.cdm

open class CDMPersonRole: CDMTypedEntity() {
    object Key {
        const val SCHEMA = "schema"
    }

    override val schema: CDMSchemaFor<CDMPersonRole>
        get() = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because runtime classes are compared, a plain role and one of its subclasses never
        // compare equal.
        if (javaClass != other?.javaClass) return false

        other as CDMPersonRole

        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0

        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        return linkedMapOf<String, Any?>().apply {
            this[Key.SCHEMA] = schema.toJson()
        }
    }

    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMPersonRole")

    @Suppress("UNCHECKED_CAST")
    companion object {
        private const val serialVersionUID = 1L

        val SCHEMA: CDMSchemaFor<CDMPersonRole> = CDMSchemaFor("Privario", "Person Role", "1.0")        
    }
}
