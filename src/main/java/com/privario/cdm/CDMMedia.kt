/*
 * Models a media entity: an optional title and an optional list of representations, plus
 * ownership, identity, revision, audit and document-state fields that are passed up to
 * CDMOwnedEntity. Equality and hashing compare every field and the schema. toJson flattens the
 * entity into a map keyed by the Key constants. writeReplace routes Java serialisation through
 * that map rendered as a raw JSON string.
 */
package com.privario.cdm

@Suppress("unused")
public class CDMMedia(
    public val title: CDMValue<out CDMString>? = null,
    public val representations: List<CDMValue<out CDMMediaRepresentation>>? = null,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
    id: CDMRootIdentifier<out CDMMedia>,
    rev: String? = null,
    lastModified: CDMValue<out CDMAuditData>? = null,
    originator: CDMValue<out CDMAuditData>? = null,
    documentState: CDMEnumValue<out CDMDocumentState>? = null
) : CDMOwnedEntity(
    belongsTo,
    id,
    rev,
    lastModified,
    originator,
    documentState
) {
    /**
     * Narrows the constructor's `out` projection so `id` is typed to this class.
     */
    override val id: CDMRootIdentifier<CDMMedia> = id

    /**
     * Every instance returns the one shared SCHEMA, so the schema checks in equals and hashCode
     * never tell two CDMMedia apart.
     */
    public override val schema: CDMSchemaFor<CDMMedia>
        get() = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // When other is null its javaClass is null, so null compares unequal here.
        if (javaClass != other?.javaClass) return false

        other as CDMMedia

        if (title != other.title) return false
        if (representations != other.representations) return false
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
        // Folds the same fields as equals, in the same order, with a multiplier of 31 and 0 for
        // each null. Objects that are equal therefore hash equal.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (representations?.hashCode() ?: 0)
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    public override fun toJson(): Map<String, Any?> {
        val json = mutableMapOf<String, Any?>()
        // Absent optional fields are stored as explicit null entries rather than left out, so the
        // map always holds all nine keys.
        json[Key.TITLE] = title?.toJson()
        json[Key.REPRESENTATIONS] = representations?.map { it.toJson() }
        json[Key.BELONGS_TO] = belongsTo.toJson()
        json[Key.ID] = id.toJson()
        json[Key.REV] = rev
        json[Key.LAST_MODIFIED] = lastModified?.toJson()
        json[Key.ORIGINATOR] = originator?.toJson()
        json[Key.DOCUMENT_STATE] = documentState?.toJson()
        json[Key.SCHEMA] = schema.toJson()
        return json
    }

    /**
     * The JSON text is paired with the tag "CDMMedia", which records the type it encodes.
     */
    public override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMMedia")

    public companion object {
        private const val serialVersionUID: Long = 1L

        // fromJsonStrict compares an incoming schema's major version with this "1.0" and rejects
        // any input whose major version is higher.
        public val SCHEMA: CDMSchemaFor<CDMMedia> = CDMSchemaFor(
            schema = "Privario",
            `class` = "Media",
            version = "1.0"
        )
    }

    public object Key {
        public const val TITLE: String = "title"

        public const val REPRESENTATIONS: String = "representations"

        public const val BELONGS_TO: String = "belongsTo"

        /**
         * The identity and revision keys are written with a leading underscore, unlike the other
         * keys.
         */
        public const val ID: String = "_id"

        public const val REV: String = "_rev"

        public const val LAST_MODIFIED: String = "lastModified"

        public const val ORIGINATOR: String = "originator"

        public const val DOCUMENT_STATE: String = "documentState"

        public const val SCHEMA: String = "schema"
    }
}
