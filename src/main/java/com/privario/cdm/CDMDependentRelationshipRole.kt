package com.privario.cdm

/**
 * Defines members that are applicable when a patient is associated with a user in a dependent role.
 * For instance a child associated with their parent.
 *
 * Supports schema;
 *  - {@link #SCHEMA}
 */
open class CDMDependentRelationshipRole(

    /**
     * Specifies information representing an edit trail for a CDM Data Object.
     */
    lastModified: CDMValue<CDMAuditData>? = null) : CDMRelationshipRole(lastModified) {

    /**
     * SCHEMA identifies this type and version when parsing and serialising.
     */
    companion object {
        /**
         * CDM Type information
         */
        val SCHEMA = CDMSchemaFor<CDMDependentRelationshipRole>("Privario", "Relationship Role.Dependent", "1.1")
        private const val serialVersionUID = 1L
    }

    object Key {
        const val LAST_MODIFIED = "lastModified"
        const val SCHEMA = "schema"
    }

    /**
     * Always the fixed SCHEMA, whatever data this instance was built from.
     */
    override val schema: CDMSchemaFor<CDMDependentRelationshipRole> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so an instance of a subclass never equals this class even with equal
        // fields.
        if (javaClass != other?.javaClass) return false

        other as CDMDependentRelationshipRole

        if (lastModified != other.lastModified) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        // Uses the same fields as equals, keeping hashCode consistent with it.
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (schema.hashCode())
        return result
    }


    override fun toJson(): Map<String, Any?> {
        // LinkedHashMap keeps keys in insertion order, so output lists lastModified before schema.
        val map = LinkedHashMap<String, Any?>()

        // A null lastModified is written as an explicit null entry, not omitted.
        map[Key.LAST_MODIFIED] = lastModified?.toJson()
        map[Key.SCHEMA] = schema.toJson()

        return map
    }


    /**
     * Facility to support serialisation
     */
    override fun writeReplace(): Any {
        // Serialised as raw JSON text tagged with the class name.
        return CDMSerialised(this.toJson().toRawJson().toRawString(), "CDMDependentRelationshipRole")
    }


}
