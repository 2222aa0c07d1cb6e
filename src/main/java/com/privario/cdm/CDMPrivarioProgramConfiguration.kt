/*
 * A Privario program configuration held as a CDM entity owned by another entity through belongsTo,
 * with no data of its own beyond the fields of CDMOwnedEntity. It always reports the companion
 * SCHEMA, takes belongsTo and every other field into equals and hashCode, and turns itself into a
 * JSON map keyed by Key. The companion extension file reads the same keys back and checks a stored
 * schema against SCHEMA, so key names and the version string have to stay in step with it. For
 * Java serialization, writeReplace swaps in a CDMSerialised built from that JSON.
 */
package com.privario.cdm

/**
 * Implementation of CDM Privario Program Configuration, version 1.
 */
open class CDMPrivarioProgramConfiguration constructor(
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    id: CDMRootIdentifier<CDMPrivarioProgramConfiguration>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMOwnedEntity(
    belongsTo,
    id,
    rev,
    lastModified,
    originator,
    documentState
) {

    /**
     * Re-declared with the narrower type so callers get a
     * CDMRootIdentifier<CDMPrivarioProgramConfiguration> without casting.
     */
    override val id: CDMRootIdentifier<CDMPrivarioProgramConfiguration> = id

    /**
     * Every instance points at the shared companion SCHEMA.
     */
    override val schema: CDMSchemaFor<CDMPrivarioProgramConfiguration> = SCHEMA

    companion object {

        private const val serialVersionUID: Long = 1L

        /**
         * fromJsonStrict parses the "1.0" version string and accepts only stored documents whose
         * major version is at most the one parsed here.
         */
        val SCHEMA = CDMSchemaFor<CDMPrivarioProgramConfiguration>(
            "Privario",
            "Privario Program Configuration",
            "1.0"
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match keeps subclasses such as CDMRemoteCareConfiguration from comparing
        // equal to a base instance.
        if (javaClass != other?.javaClass) return false

        other as CDMPrivarioProgramConfiguration

        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // belongsTo cannot be null and is hashed directly; each nullable field adds 0 when it is
        // unset.
        var result = belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        // belongsTo and id are always written as nested JSON, while an unset optional field is
        // written as a null entry.
        return mapOf<String, Any?>()
            .plus(Key.BELONGS_TO to belongsTo.toJson())
            .plus(Key.ID to id.toJson())
            .plus(Key.REV to rev)
            .plus(Key.LAST_MODIFIED to lastModified?.toJson())
            .plus(Key.ORIGINATOR to originator?.toJson())
            .plus(Key.DOCUMENT_STATE to documentState?.toJson())
            .plus(Key.SCHEMA to schema.toJson())
    }

    /**
     * The class name is stored as a literal next to the JSON text, so it has to follow any rename
     * of the class.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMPrivarioProgramConfiguration")

    /**
     * fromJsonStrict looks up these same keys, so renaming one means stored documents can no
     * longer be read by field.
     */
    object Key {
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }
}
