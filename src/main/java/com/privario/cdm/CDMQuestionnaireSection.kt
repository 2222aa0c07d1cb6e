/*
 * Models a questionnaire section: a CDMQuestionnaireItems entry that adds detail text and a
 * detail-media reference and narrows id to this type. equals, hashCode and toJson all cover the
 * same eleven fields plus schema, so they stay consistent with one another. Serialization goes
 * through the JSON form together with the class's simple name.
 */
package com.privario.cdm

/**
 * The inherited fields are handed to CDMQuestionnaireItems. Only detailText and refDetailMedia are
 * stored here, along with an id of the narrower type.
 */
open class CDMQuestionnaireSection(
    detailText: CDMValue<CDMString>? = null,

    refDetailMedia: CDMOwnedIdentifier<CDMMedia>? = null,

    refItems: List<CDMOwnedIdentifier<CDMQuestionnaireElement>>? = null,

    name: CDMValue<CDMString>? = null,

    refNameMedia: CDMOwnedIdentifier<CDMMedia>? = null,

    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,

    id: CDMRootIdentifier<CDMQuestionnaireSection>,

    rev: String? = null,

    lastModified: CDMValue<CDMAuditData>? = null,

    originator: CDMValue<CDMAuditData>? = null,

    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMQuestionnaireItems(refItems, name, refNameMedia, belongsTo, id, rev, lastModified, originator, documentState) {
    /**
     * Reports this class's own schema instead of the parent's.
     */
    override val schema = SCHEMA

    val detailText: CDMValue<CDMString>? = detailText

    val refDetailMedia: CDMOwnedIdentifier<CDMMedia>? = refDetailMedia

    /**
     * Overridden so callers get CDMRootIdentifier<CDMQuestionnaireSection> rather than the
     * parent's broader id type.
     */
    override val id: CDMRootIdentifier<CDMQuestionnaireSection> = id

    /**
     * Serializes a CDMSerialised in place of this object, carrying the raw JSON text and the name
     * "CDMQuestionnaireSection".
     */
    override fun writeReplace(): Any =
        CDMSerialised( (this).toJson().toRawJson().toRawString(), CDMQuestionnaireSection::class.java.simpleName)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CDMQuestionnaireSection) return false

        // Because the javaClass comparison is exact, a subclass instance never equals a plain
        // section, even when every field matches.
        return this.javaClass == other.javaClass &&
            this.detailText == other.detailText &&
            this.refDetailMedia == other.refDetailMedia &&
            this.refItems == other.refItems &&
            this.name == other.name &&
            this.refNameMedia == other.refNameMedia &&
            this.belongsTo == other.belongsTo &&
            this.id == other.id &&
            this.rev == other.rev &&
            this.lastModified == other.lastModified &&
            this.originator == other.originator &&
            this.documentState == other.documentState &&
            this.schema == other.schema
    }

    override fun hashCode(): Int {
        // Each absent optional field contributes 0. So if every field except belongsTo, id and
        // schema is null, only those three shape the result.
        var result = detailText?.hashCode() ?: 0
        result = 31 * result + (refDetailMedia?.hashCode() ?: 0)
        result = 31 * result + (refItems?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (refNameMedia?.hashCode() ?: 0)
        result = 31 * result + (belongsTo.hashCode())
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Null fields stay in the map as keys with null values rather than being left out. Each entry
     * of refItems is converted on its own.
     */
    override fun toJson(): Map<String, Any?> =
        mapOf<String, Any?>(
            Pair(Key.DETAIL_TEXT, detailText?.toJson()),
            Pair(Key.REF_DETAIL_MEDIA, refDetailMedia?.toJson()),
            Pair(Key.REF_ITEMS, refItems?.map { it.toJson() }),
            Pair(Key.NAME, name?.toJson()),
            Pair(Key.REF_NAME_MEDIA, refNameMedia?.toJson()),
            Pair(Key.BELONGS_TO, belongsTo.toJson()),
            Pair(Key.ID, id.toJson()),
            Pair(Key.REV, rev),
            Pair(Key.LAST_MODIFIED, lastModified?.toJson()),
            Pair(Key.ORIGINATOR, originator?.toJson()),
            Pair(Key.DOCUMENT_STATE, documentState?.toJson()),
            Pair(Key.SCHEMA, schema.toJson())
        )

    /**
     * These are the JSON key names written by toJson. The keys "_id" and "_rev" keep their leading
     * underscores.
     */
    object Key {
        const val DETAIL_TEXT: String = "detailText"

        const val REF_DETAIL_MEDIA: String = "ref_DetailMedia"

        const val REF_ITEMS: String = "ref_Items"

        const val NAME: String = "name"

        const val REF_NAME_MEDIA: String = "ref_NameMedia"

        const val BELONGS_TO: String = "belongsTo"

        const val ID: String = "_id"

        const val REV: String = "_rev"

        const val LAST_MODIFIED: String = "lastModified"

        const val ORIGINATOR: String = "originator"

        const val DOCUMENT_STATE: String = "documentState"

        const val SCHEMA: String = "schema"
    }

    companion object {
        /**
         * Kept at 1L for Java serialization of this class.
         */
        private const val serialVersionUID: Long = 1L

        /**
         * The schema name and class must match exactly during strict parsing, and its major
         * version "1" sets the highest stored major version that is accepted.
         */
        val SCHEMA: CDMSchemaFor<CDMQuestionnaireSection> =
            CDMSchemaFor("Privario", "Questionnaire Element.Items.Section", "1.0")
    }
}
