/*
 * Models a person role whose only state is its schema, so equality, hashing and JSON output all
 * depend on the schema alone; for serialisation, the object is swapped for its raw JSON string
 * tagged with the entity name.
 */
package com.privario.cdm

/**
 * Person role of a CI recipient.
 */
open class CDMCIRecipient : CDMPersonRole() {

    override val schema: CDMSchemaFor<CDMCIRecipient> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison means a subclass instance never equals a CDMCIRecipient, even
        // with an identical schema.
        if (javaClass != other?.javaClass) return false

        other as CDMCIRecipient

        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): JsonObject {
        return linkedMapOf(
                Key.SCHEMA to
                    schema.toJson()
        )
    }

    /**
     * The tag string must match the class name for the serialised form to identify this entity.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMCIRecipient")

    object Key {
            const val SCHEMA = "schema"
    }

    companion object {
        val SCHEMA = CDMSchemaFor<CDMCIRecipient>(
                "Privario",
                "Person Role.CI Recipient",
                "1.0"
        )

        private const val serialVersionUID = 1L
    }
}
