/*
 * A Privario program record: it adds an optional name to the identity and audit fields taken from
 * CDMIdentifiableEntity and always reports the companion SCHEMA. Equality, hashing and the JSON
 * map all cover the same seven values, so a field added to one of them must be added to the
 * others. For Java serialization, writeReplace writes a CDMSerialised that holds the JSON text
 * from toJson and the class name in place of the object itself.
 */
package com.privario.cdm

/**
 * Implementation of CDM Privario Program, version 1.
 */
open class CDMPrivarioProgram(
    val name: String? = null,
    id: CDMRootIdentifier<CDMPrivarioProgram>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMIdentifiableEntity(
    id,
    rev,
    lastModified,
    originator,
    documentState
) {

    /**
     * Re-declared with the narrower type so callers get a CDMRootIdentifier<CDMPrivarioProgram>
     * without casting.
     */
    override val id: CDMRootIdentifier<CDMPrivarioProgram> = id

    /**
     * Every instance reports the one shared companion SCHEMA object.
     */
    override val schema: CDMSchemaFor<CDMPrivarioProgram> = SCHEMA

    companion object {

        private const val serialVersionUID: Long = 1L

        /**
         * Holds the schema name, class name and version string that toJson writes under
         * Key.SCHEMA.
         */
        val SCHEMA = CDMSchemaFor<CDMPrivarioProgram>(
            "Privario",
            "Privario Program",
            "1.0"
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using an is check means a subclass instance never equals
        // a base instance, so equals stays symmetric.
        if (javaClass != other?.javaClass) return false

        other as CDMPrivarioProgram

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
        // The fields equals compares are folded with the usual 31 multiplier, and a null field
        // counts as 0, so equal objects get equal hashes.
        var result = name?.hashCode() ?: 0
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        // Every key is written even when its value is null, so an unset optional field shows up as
        // a null entry rather than a missing key.
        return mapOf<String, Any?>()
            .plus(Key.NAME to name)
            .plus(Key.ID to id.toJson())
            .plus(Key.REV to rev)
            .plus(Key.LAST_MODIFIED to lastModified?.toJson())
            .plus(Key.ORIGINATOR to originator?.toJson())
            .plus(Key.DOCUMENT_STATE to documentState?.toJson())
            .plus(Key.SCHEMA to schema.toJson())
    }

    /**
     * The serialized form is the JSON rendered to a string, stored with the class name as a
     * literal that has to be kept in step with the class.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMPrivarioProgram")

    /**
     * These are the JSON field names used by toJson; ID and REV start with an underscore.
     */
    object Key {
        const val NAME = "name"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }
}
