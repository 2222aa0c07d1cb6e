/*
 * Holds a CI map entity: an optional list of channel values on top of the ownership, id, revision,
 * audit and state fields passed to CDMOwnedEntity. It narrows id to a CI map identifier and gives
 * value equality over all fields plus the schema. It converts to a JSON map whose keys match those
 * listed in Key. writeReplace stores that JSON as raw text together with the type name.
 */
package com.privario.cdm

open class CDMCIMap(
    channels: List<CDMValue<out CDMCIMapChannel>>? = DEFAULT_CHANNELS,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
    id: CDMRootIdentifier<out CDMCIMap>,
    rev: String? = null,
    lastModified: CDMValue<out CDMAuditData>? = null,
    originator: CDMValue<out CDMAuditData>? = null,
    documentState: CDMEnumValue<out CDMDocumentState>? = null):
    CDMOwnedEntity(belongsTo, id, rev, lastModified, originator, documentState)
{
    val channels: List<CDMValue<CDMCIMapChannel>>?

    final override val id: CDMRootIdentifier<CDMCIMap>

    override val schema: CDMSchemaFor<CDMCIMap> = SCHEMA

    init {
        this.channels = channels
        this.id = id
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly, so an instance of a subclass never equals a plain
        // CDMCIMap, even with identical fields.
        if (javaClass != other?.javaClass) return false
        other as CDMCIMap
        if (channels != other.channels) return false
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if(schema != other.schema) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds in the same fields that equals compares, with null counting as 0, so equal maps
        // get equal hashes.
        var result = channels?.hashCode() ?: 0
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + (schema.hashCode())
        return result
    }

    override fun toJson(): Map<String, Any?> {
        return mapOf(
            "channels" to this.channels?.map({ it.toJson() }),
            "belongsTo" to this.belongsTo.toJson(),
            "_id" to this.id.toJson(),
            "_rev" to this.rev,
            "lastModified" to this.lastModified?.toJson(),
            "originator" to this.originator?.toJson(),
            "documentState" to this.documentState?.toJson(),
            "schema" to this.schema.toJson()
        )
    }

    override fun writeReplace(): Any {
        return CDMSerialised(this.toJson().toRawJson().toRawString(), "CDMCIMap")
    }

    companion object {
        private const val serialVersionUID: Long = 1L

        val SCHEMA: CDMSchemaFor<CDMCIMap> = CDMSchemaFor("Privario", "CI Map", "1.0")
        /**
         * Default for channels, so a map built without them writes channels as an empty list, not
         * null.
         */
        val DEFAULT_CHANNELS: List<CDMValue<CDMCIMapChannel>> = emptyList()
    }

    object Key {
        const val CHANNELS = "channels"
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }
}
