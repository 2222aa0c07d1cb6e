/*
 * Models a stored document that holds an optional list of per-electrode flagging statuses, along
 * with the ownership, identity, revision and audit fields passed to CDMOwnedEntity. Key names the
 * JSON fields, and toJson writes every field under those names. writeReplace routes serialisation
 * through that JSON. Equality and hashing cover the same fields, schema included.
 */
package com.privario.cdm

/**
 * The class is open, but equals requires the exact same runtime class, so a subclass instance
 * never equals a plain instance with identical fields.
 */
open class CDMCIElectrodesFlaggingState(
    val electrodes: List<CDMValue<CDMElectrodeFlaggingStatus>>? = null,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMCIElectrodesFlaggingState>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMOwnedEntity(belongsTo, id, rev,
    lastModified, originator, documentState) {

    override val schema = SCHEMA

    object Key {
        const val ELECTRODES: String = "electrodes"
        const val BELONGS_TO: String = "belongsTo"
        const val ID: String = "_id"
        const val REV: String = "_rev"
        const val LAST_MODIFIED: String = "lastModified"
        const val ORIGINATOR: String = "originator"
        const val DOCUMENT_STATE: String = "documentState"
        const val SCHEMA: String = "schema"
    }

    companion object {
        private const val serialVersionUID: Long = 1
        /**
         * Strict parsing checks stored documents against this schema name, class and version; only
         * the major number limits which stored versions are accepted.
         */
        val SCHEMA: CDMSchemaFor<CDMCIElectrodesFlaggingState> = CDMSchemaFor("Privario", "Implant Electrode Flagging", "1.0")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CDMCIElectrodesFlaggingState
        if (electrodes != other.electrodes) return false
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
        // Each null field adds 0 before the next multiply by 31, so the hash stays consistent with
        // equals over the same eight values.
        var result = electrodes?.hashCode() ?: 0
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        // Null fields are kept in the map as keys with null values rather than dropped.
        return mapOf<String, Any?>(
            Key.ELECTRODES to electrodes?.map { value: CDMValue<CDMElectrodeFlaggingStatus> -> value.toJson() },
            Key.BELONGS_TO to belongsTo.toJson(),
            Key.ID to id.toJson(),
            Key.REV to rev,
            Key.LAST_MODIFIED to lastModified?.toJson(),
            Key.ORIGINATOR to originator?.toJson(),
            Key.DOCUMENT_STATE to documentState?.toJson(),
            Key.SCHEMA to schema.toJson()
        )
    }

    /**
     * Serialisation stores the JSON text and the type name instead of the object's fields, so the
     * serialised form follows any change to toJson.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMCIElectrodesFlaggingState")
}
