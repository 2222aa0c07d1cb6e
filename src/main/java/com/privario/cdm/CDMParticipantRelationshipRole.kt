/*
 * A relationship role holding an optional reference to a managing CDMOrganisation plus the
 * inherited lastModified audit value. It has value equality, JSON output and Java serialisation,
 * all tied to its fixed schema. writeReplace serialises through the same map that toJson builds,
 * rendered as a raw string.
 */
package com.privario.cdm

open class CDMParticipantRelationshipRole(
    val refManagedBy: CDMRootIdentifier<CDMOrganisation>? = null,
    lastModified: CDMValue<CDMAuditData>? = null
) : CDMRelationshipRole(lastModified) {

    override val schema: CDMSchemaFor<CDMParticipantRelationshipRole> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing runtime classes rather than using is keeps equality symmetric, because this
        // open class may be subclassed.
        if (javaClass != other?.javaClass) {
            return false
        }
        other as CDMParticipantRelationshipRole
        if (refManagedBy != other.refManagedBy) {
            return false
        }
        if (lastModified != other.lastModified) {
            return false
        }
        if (schema != other.schema) {
            return false
        }
        return true
    }

    /**
     * Hashes the same three fields that equals compares, so equal roles hash alike.
     */
    override fun hashCode(): Int {
        var result = refManagedBy?.hashCode() ?: 0
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    // Serialised as the raw JSON string of this entity
    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMParticipantRelationshipRole")
    }

    override fun toJson(): Map<String, Any?> {
        // LinkedHashMap keeps the keys in insertion order: ref_ManagedBy, lastModified, then
        // schema. A null field is still put, with a null value.
        return LinkedHashMap<String, Any?>().apply {
            put(Key.REF_MANAGED_BY, refManagedBy?.toJson())
            put(Key.LAST_MODIFIED, lastModified?.toJson())
            put(Key.SCHEMA, schema.toJson())
        }
    }

    public companion object {
        private const val serialVersionUID = 1L

        /**
         * fromJsonStrict parses this version string as the required version, and its major is the
         * upper bound for the persisted majors it accepts.
         */
        public val SCHEMA: CDMSchemaFor<CDMParticipantRelationshipRole> =
            CDMSchemaFor("Privario", "Relationship Role.Participant", "1.0")
    }

    /**
     * These strings match the literals fromJsonStrict looks up, so renaming one needs the other
     * changed too.
     */
    object Key {
        const val REF_MANAGED_BY = "ref_ManagedBy"
        const val LAST_MODIFIED = "lastModified"
        const val SCHEMA = "schema"
    }
}
