/*
 * Defines the questionnaire document type, which reuses every field of CDMQuestionnaireItems. It
 * narrows the id to a questionnaire identifier and fixes the schema to its own constant. Equality
 * and hashing cover all nine fields plus the schema. toJson writes each field under a fixed key.
 * For Java serialization, the object is replaced by a CDMSerialised that holds that JSON as a raw
 * string, tagged with the class name.
 */
package com.privario.cdm

open class CDMQuestionnaire constructor(
    refItems: List<CDMOwnedIdentifier<CDMQuestionnaireElement>>? = null,
    name: CDMValue<CDMString>? = null,
    refNameMedia: CDMOwnedIdentifier<CDMMedia>? = null,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    id: CDMRootIdentifier<CDMQuestionnaire>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMQuestionnaireItems(refItems, name, refNameMedia, belongsTo, id, rev, lastModified, originator, documentState) {

    /**
     * The id is redeclared so that it has the narrower questionnaire identifier type.
     */
    override val id: CDMRootIdentifier<CDMQuestionnaire> = id
    override val schema: CDMSchemaFor<CDMQuestionnaire> = CDMQuestionnaire.SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the exact runtime classes are compared, an instance of a subclass is never equal
        // to a plain CDMQuestionnaire, even when every field matches.
        if (javaClass != other?.javaClass) return false

        other as CDMQuestionnaire

        if (refItems != other.refItems) return false
        if (name != other.name) return false
        if (refNameMedia != other.refNameMedia) return false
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
        // Each null field adds 0. Fields are combined with the usual multiplier of 31, in the same
        // order equals checks them, and both methods must cover the same fields.
        var result = refItems?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (refNameMedia?.hashCode() ?: 0)
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * These are the JSON key names, which differ from the property names for ids, revisions and
     * references.
     */
    object Key {
        const val BELONGS_TO = "belongsTo"
        const val DOCUMENT_STATE = "documentState"
        const val ID = "_id"
        const val LAST_MODIFIED = "lastModified"
        const val NAME = "name"
        const val ORIGINATOR = "originator"
        const val REF_ITEMS = "ref_Items"
        const val REF_NAME_MEDIA = "ref_NameMedia"
        const val REV = "_rev"
        const val SCHEMA = "schema"
    }

    override fun toJson(): Map<String, Any?> {
        // A LinkedHashMap keeps the keys in the order they are put. Null fields are written as
        // explicit null entries rather than left out.
        return LinkedHashMap<String, Any?>().apply {
            // Each identifier in the list is converted separately, and a null list stays null.
            put(Key.REF_ITEMS, refItems?.map(CDMOwnedIdentifier<*>::toJson))
            put(Key.NAME, name?.toJson())
            put(Key.REF_NAME_MEDIA, refNameMedia?.toJson())
            put(Key.BELONGS_TO, belongsTo.toJson())
            put(Key.ID, id.toJson())
            put(Key.REV, rev)
            put(Key.LAST_MODIFIED, lastModified?.toJson())
            put(Key.ORIGINATOR, originator?.toJson())
            put(Key.DOCUMENT_STATE, documentState?.toJson())
            put(Key.SCHEMA, schema.toJson())
        }
    }

    companion object {
        private const val serialVersionUID: Long = 1
        val SCHEMA = CDMSchemaFor<CDMQuestionnaire>("Privario", "Questionnaire Element.Items.Root", "1.0")
    }

    /**
     * Java serialization stores the JSON text and a class tag instead of the object's fields.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMQuestionnaire")
}
