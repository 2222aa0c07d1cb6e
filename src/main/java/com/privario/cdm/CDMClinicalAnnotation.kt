/*
 * Models an annotation observation: an optional reference target, text and context added to the
 * date, owner, id, revision, audit and document-state fields passed up to CDMClinicalObservation.
 * Equality and hashing cover every one of these fields plus the schema. toJson writes each field
 * under its Key name, calling toJson on nested values. Java serialisation swaps the object for a
 * CDMSerialised holding that JSON as a raw string, tagged with the class name.
 */
package com.privario.cdm

open class CDMClinicalAnnotation constructor(val refTarget: CDMOwnedIdentifier<out CDMOwnedEntity>? = null, val text: String? = null, val context: String? = null, dateTime: CDMDateTime, belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>, override val id: CDMRootIdentifier<out CDMClinicalAnnotation>, rev: String? = null, lastModified: CDMValue<out CDMAuditData>? = null, originator: CDMValue<out CDMAuditData>? = null, documentState: CDMEnumValue<out CDMDocumentState>? = null) : CDMClinicalObservation(dateTime, belongsTo, id, rev, lastModified, originator, documentState) {

    /**
     * JSON field names used by toJson; the reference target is spelled "ref_Target", and id and
     * revision carry an underscore prefix.
     */
    object Key {
        const val REF_TARGET: String = "ref_Target"
        const val TEXT: String = "text"
        const val CONTEXT: String = "context"
        const val DATE_TIME: String = "dateTime"
        const val BELONGS_TO: String = "belongsTo"
        const val ID: String = "_id"
        const val REV: String = "_rev"
        const val LAST_MODIFIED: String = "lastModified"
        const val ORIGINATOR: String = "originator"
        const val DOCUMENT_STATE: String = "documentState"
        const val SCHEMA: String = "schema"
    }

    /**
     * Every instance reports the companion SCHEMA, so the schema check in equals and hashCode only
     * matters across classes.
     */
    override val schema: CDMSchemaFor<CDMClinicalAnnotation> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass of this open class never equals a
        // base instance, even with identical fields.
        if (javaClass != other?.javaClass) return false
        other as CDMClinicalAnnotation
        if (refTarget != other.refTarget) return false
        if (text != other.text) return false
        if (context != other.context) return false
        if (dateTime != other.dateTime) return false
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
        // Fields are folded with the multiply-by-31 pattern in the same order as equals; a null
        // field adds 0.
        var result = refTarget?.hashCode() ?: 0
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (context?.hashCode() ?: 0)
        result = 31 * result + dateTime.hashCode()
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
        // LinkedHashMap keeps keys in insertion order, so output fields appear in this order. Null
        // optional fields are still written, as keys with null values, not left out.
        val map = LinkedHashMap<String, Any?>()
        map[Key.REF_TARGET] = refTarget?.toJson()
        map[Key.TEXT] = text
        map[Key.CONTEXT] = context
        map[Key.DATE_TIME] = dateTime.toJson()
        map[Key.BELONGS_TO] = belongsTo.toJson()
        map[Key.ID] = id.toJson()
        map[Key.REV] = rev
        map[Key.LAST_MODIFIED] = lastModified?.toJson()
        map[Key.ORIGINATOR] = originator?.toJson()
        map[Key.DOCUMENT_STATE] = documentState?.toJson()
        map[Key.SCHEMA] = schema.toJson()
        return map
    }

    // Java serialisation stores the entity as its raw JSON string
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMClinicalAnnotation")

    companion object {
        private const val serialVersionUID: Long = 1L
        // fromJsonStrict compares incoming schema and class names and the major version against
        // this value.
        val SCHEMA: CDMSchemaFor<CDMClinicalAnnotation> = CDMSchemaFor("Privario", "Clinical Observation.Annotation", "1.0")
    }

}
