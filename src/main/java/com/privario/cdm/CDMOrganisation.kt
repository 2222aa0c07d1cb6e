/*
 * Defines the organisation entity, an identifiable entity with an optional name, a fixed schema,
 * value equality and a JSON map form. Unlike notification settings, it has no belongsTo owner.
 * toJson writes each field under its Key name, and writeReplace stores that map as a raw string in
 * CDMSerialised for Java serialization.
 */
package com.privario.cdm

open class CDMOrganisation(
    val name: String? = null,
    override val id: CDMRootIdentifier<CDMOrganisation>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMIdentifiableEntity(
    id = id,
    rev = rev,
    lastModified = lastModified,
    originator = originator,
    documentState = documentState
) {

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Version 1.3; toJson writes this schema under the schema key alongside the entity's
         * fields.
         */
        val SCHEMA = CDMSchemaFor<CDMOrganisation>(
            schema = "Privario",
            `class` = "Organisation",
            version = "1.3"
        )
    }

    object Key {
        const val NAME = "name"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"

        const val SCHEMA = "schema"
    }

    override val schema = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact runtime class match, so subclass instances never equal a base
        // CDMOrganisation.
        if (javaClass != other?.javaClass) return false

        other as CDMOrganisation

        if (name != other.name) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // name is nullable, and Kotlin's hashCode on a null receiver gives 0, so a missing name
        // hashes like the other absent fields.
        var result = name.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Writes all seven keys even when values are null, storing name as a plain string and nested
     * values in their JSON forms.
     */
    override fun toJson(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        this[Key.NAME] = name
        this[Key.ID] = id.toJson()
        this[Key.REV] = rev
        this[Key.LAST_MODIFIED] = lastModified?.toJson()
        this[Key.ORIGINATOR] = originator?.toJson()
        this[Key.DOCUMENT_STATE] = documentState?.toJson()
        this[Key.SCHEMA] = schema.toJson()
    }

    /**
     * Serialises this entity in its raw JSON form.
     */
    override fun writeReplace(): Any = toJson().toRawJson().toRawString().let { CDMSerialised(it, "CDMOrganisation") }

}
