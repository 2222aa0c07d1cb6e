/*
 * Models a questionnaire element as an owned entity that adds an optional name and an optional
 * media reference to the inherited owner, id, revision, audit and document-state fields. Equality
 * and hashing cover every one of these fields plus the schema. toJson writes each field under the
 * strings in Key. Java serialization swaps the object for a CDMSerialised holding that JSON as raw
 * text.
 */
package com.privario.cdm

open class CDMQuestionnaireElement(name: CDMValue<CDMString>? = null,
                                   refNameMedia: CDMOwnedIdentifier<CDMMedia>? = null,
                                   belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
                                   id: CDMRootIdentifier<CDMQuestionnaireElement>,
                                   rev: String? = null,
                                   lastModified : CDMValue<CDMAuditData>? = null,
                                   originator : CDMValue<CDMAuditData>? = null,
                                   documentState : CDMEnumValue<CDMDocumentState>? = null) : CDMOwnedEntity(
        belongsTo, id, rev, lastModified, originator, documentState
) {

    val name: CDMValue<CDMString>? = name
    val refNameMedia: CDMOwnedIdentifier<CDMMedia>? = refNameMedia

    /**
     * Narrows the inherited id to an identifier typed for questionnaire elements.
     */
    override val id: CDMRootIdentifier<CDMQuestionnaireElement> = id

    override val schema = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subtype such as CDMQuestion never equals a plain
        // element with the same field values, which keeps equals symmetric across the open
        // hierarchy.
        if (javaClass != other?.javaClass) return false

        other as CDMQuestionnaireElement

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
        // Hashes the same fields as equals, in the same order, with a null field adding 0, so
        // equal elements always get equal hashes.
        var result = name?.hashCode() ?: 0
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

    override fun toJson(): JsonMap {
        // Absent optional fields stay in the map as keys with null values rather than being left
        // out.
        return mapOf(
                Key.NAME to name?.toJson(),
                Key.REF_NAME_MEDIA to refNameMedia?.toJson(),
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
     * The tag is the simple name of this base class, taken from CDMQuestionnaireElement::class,
     * not from the runtime class.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), CDMQuestionnaireElement::class.simpleName!!)

    object Key {

        const val NAME = "name"
        // These strings must match the literal keys that fromJsonStrict looks up for name,
        // ref_NameMedia, belongsTo, _id and _rev.
        const val REF_NAME_MEDIA = "ref_NameMedia"
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"

    }
    companion object {

        private const val serialVersionUID: Long = 1

        /**
         * fromJsonStrict accepts stored JSON only when its schema and class match these values and
         * its major version is at most this one's.
         */
        val SCHEMA = CDMSchemaFor<CDMQuestionnaireElement>("Privario",
                "Questionnaire Element",
                "1.0")

    }

}
