/*
 * Models a questionnaire element that holds an optional ordered list of owned identifiers to child
 * elements, along with the naming, ownership, revision, audit and document-state values it passes
 * up to CDMQuestionnaireElement. Equality and hashing both cover those nine constructor values
 * plus the schema. toJson maps each value to a key from Key, and writeReplace serialises that map
 * as a raw JSON string tagged with the class name.
 */
package com.privario.cdm

open class CDMQuestionnaireItems(
    val refItems: List<CDMOwnedIdentifier<CDMQuestionnaireElement>>? = null,
    name: CDMValue<CDMString>? = null,
    refNameMedia: CDMOwnedIdentifier<CDMMedia>? = null,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMQuestionnaireItems>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMQuestionnaireElement(
    name, refNameMedia, belongsTo, id, rev, lastModified, originator, documentState
) {
    /**
     * Each instance reports the shared SCHEMA, and equals and hashCode include it, so it takes
     * part in identity.
     */
    override val schema: CDMSchemaFor<CDMQuestionnaireItems> = SCHEMA

    companion object {
        val SCHEMA: CDMSchemaFor<CDMQuestionnaireItems> =
            CDMSchemaFor("Privario", "Questionnaire Element.Items", "1.0")

        private const val serialVersionUID = 1L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using an is-check keeps equals symmetric for this open
        // class: an instance of a subclass never equals a base instance that has the same fields.
        if (javaClass != other?.javaClass) return false
        other as CDMQuestionnaireItems
        // The fields are compared in the same order that hashCode folds them, so equal instances
        // always produce equal hashes.
        return refItems == other.refItems &&
                name == other.name &&
                refNameMedia == other.refNameMedia &&
                belongsTo == other.belongsTo &&
                id == other.id &&
                rev == other.rev &&
                lastModified == other.lastModified &&
                originator == other.originator &&
                documentState == other.documentState &&
                schema == other.schema
    }

    override fun hashCode(): Int {
        // Each null optional field adds 0 before the next multiply by 31; belongsTo, id and schema
        // are non-null and hashed directly.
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
     * Null optional fields stay in the map as keys with null values rather than being left out;
     * refItems keeps the order of its identifiers.
     */
    override fun toJson(): Map<String, Any?> {
        return mapOf(
            Key.REF_ITEMS to refItems?.map { it.toJson() },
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
     * During Java serialisation the object is swapped for a CDMSerialised that holds the JSON text
     * and the type name "CDMQuestionnaireItems".
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMQuestionnaireItems")

    /**
     * Both toJson and fromJsonStrict use these keys, so renaming one changes reading and writing
     * together; id and rev use names with a leading underscore.
     */
    object Key {
        const val REF_ITEMS = "ref_Items"

        const val NAME = "name"

        const val REF_NAME_MEDIA = "ref_NameMedia"

        const val BELONGS_TO = "belongsTo"

        const val ID = "_id"

        const val REV = "_rev"

        const val LAST_MODIFIED = "lastModified"

        const val ORIGINATOR = "originator"

        const val DOCUMENT_STATE = "documentState"

        const val SCHEMA = "schema"
    }
}
