/*
 * Holds an employee's roles in a relationship, plus the audit data handled by CDMRelationshipRole.
 * toJson builds an insertion-ordered map under the Key names and turns each role, recognised or
 * not, into its JSON form through reduce. writeReplace serialises that map as a raw JSON string
 * tagged with the class name. Equality and hashing compare roles, lastModified and schema.
 */
package com.privario.cdm

@Suppress("CanBeParameter")
open class CDMEmployeeRelationshipRole(
        /** Roles of the employee in the relationship */
        val roles: List<CDMEnumValue<CDMEmployeeRole>>? = DEFAULT_ROLES,
        lastModified: CDMValue<CDMAuditData>? = null
) : CDMRelationshipRole(lastModified) {
    override val schema: CDMSchemaFor<CDMEmployeeRelationshipRole> = SCHEMA

    object Key {
        const val ROLES = "roles"
        const val LAST_MODIFIED = "lastModified"
        const val SCHEMA = "schema"
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * The default is an empty list, which differs from an explicit null; with null, toJson
         * stores null under the roles key.
         */
        val DEFAULT_ROLES: List<CDMEnumValue<CDMEmployeeRole>> = emptyList()
        val SCHEMA: CDMSchemaFor<CDMEmployeeRelationshipRole> = CDMSchemaFor<CDMEmployeeRelationshipRole>("Privario","Relationship Role.Employee","1.2")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so a subclass instance never equals a base instance,
        // even when all fields match.
        if (javaClass != other?.javaClass) return false

        other as CDMEmployeeRelationshipRole

        if (roles != other.roles) return false
        if (lastModified != other.lastModified) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roles?.hashCode() ?: 0
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): JsonMap = linkedMapOf(
            Key.ROLES to roles?.map { it.reduce({ it.toJson() }, CDMToJsonPrimitive::toJson) },
            Key.LAST_MODIFIED to lastModified?.reduce({ it.toJson() }, CDMEntity::toJson),
            Key.SCHEMA to schema.toJson()
    )

    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMEmployeeRelationshipRole")
}
