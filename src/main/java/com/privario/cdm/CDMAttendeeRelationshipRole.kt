package com.privario.cdm

open class CDMAttendeeRelationshipRole(
    lastModified: CDMValue<CDMAuditData>? = null
) : CDMRelationshipRole(lastModified) {
    companion object {
        private const val serialVersionUID: Long = 1

        val SCHEMA: CDMSchemaFor<CDMAttendeeRelationshipRole> = CDMSchemaFor(
            "Privario",
            "Relationship Role.Attendee",
            "1.1"
        )
    }

    object Key {
        const val SCHEMA = "schema"
        const val LAST_MODIFIED = "lastModified"
    }

    /**
     * Every instance reports the companion's SCHEMA, so schema never differs between instances of
     * this exact class.
     */
    override val schema: CDMSchemaFor<CDMAttendeeRelationshipRole> = SCHEMA

    /**
     * The exact runtime class must match, so subclasses never compare equal to this class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMAttendeeRelationshipRole

        if (lastModified != other.lastModified) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        val properties = mutableMapOf<String, Any?>()

        properties[Key.LAST_MODIFIED] = lastModified?.toJson()
        // The schema is always written, while lastModified may be null.
        properties[Key.SCHEMA] = schema.toJson()

        return properties
    }

    /**
     * Java serialization stores the JSON text and type name instead of the fields.
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMAttendeeRelationshipRole")
}
