package com.privario.cdm

open class CDMAuthenticatedOperatorRelationshipRole(
    val dateTimeInitialAuthentication: CDMDateTime? = null,
    val dateTimeMostRecentAuthentication: CDMDateTime? = null,
    lastModified: CDMValue<out CDMAuditData>? = null
) : CDMRelationshipRole(lastModified = lastModified) {

    override val schema = SCHEMA

    companion object {

        /**
         * fromJsonStrict-style readers compare the major number of this version against persisted
         * data.
         */
        val SCHEMA: CDMSchemaFor<CDMAuthenticatedOperatorRelationshipRole> =
            CDMSchemaFor("Privario", "Relationship Role.Authenticated Operator", "1.1")

        private val serialVersionUID = 1L
    }

    @Suppress("DEPRECATION")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so subclasses never compare equal to this type.
        if (javaClass != other?.javaClass) return false
        other as CDMAuthenticatedOperatorRelationshipRole
        if (dateTimeInitialAuthentication != other.dateTimeInitialAuthentication) return false
        if (dateTimeMostRecentAuthentication != other.dateTimeMostRecentAuthentication) return false
        if (lastModified != other.lastModified) return false
        if (schema != other.schema) return false
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        // When all fields are null, each step yields 0 and the hash equals schema.hashCode().
        result = 31 * (result + (dateTimeInitialAuthentication?.hashCode() ?: 0))
        result = 31 * (result + (dateTimeMostRecentAuthentication?.hashCode() ?: 0))
        result = 31 * (result + (lastModified?.hashCode() ?: 0))
        result += schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        val buf = mutableMapOf<String, Any?>()
        buf[Key.DATE_TIME_INITIAL_AUTHENTICATION] = dateTimeInitialAuthentication?.toJson()
        buf[Key.DATE_TIME_MOST_RECENT_AUTHENTICATION] = dateTimeMostRecentAuthentication?.toJson()
        // Absent values are written as explicit null keys, not omitted.
        buf[Key.LAST_MODIFIED] = lastModified?.toJson()
        buf[Key.SCHEMA] = this.schema.toJson()
        return buf
    }

    @Suppress("unused")
    object Key {

        const val DATE_TIME_INITIAL_AUTHENTICATION = "dateTimeInitialAuthentication"

        const val DATE_TIME_MOST_RECENT_AUTHENTICATION = "dateTimeMostRecentAuthentication"

        const val LAST_MODIFIED = "lastModified"

        const val SCHEMA = "schema"
    }

    /**
     * Java serialisation stores the JSON string and class name instead of the object's fields.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(this.toJson().toRawJson().toRawString(), "CDMAuthenticatedOperatorRelationshipRole")
    }
}
