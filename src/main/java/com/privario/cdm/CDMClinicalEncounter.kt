/*
 * Models a clinical encounter: a time span with a start and end, an owner, an identifier and
 * optional revision, audit and document-state data, tagged with a fixed schema. Equality and
 * hashing cover the same nine values that toJson writes under the names in Key, schema included.
 * For Java serialization, writeReplace swaps the object for its JSON text, so the JSON form is
 * also what travels through an object stream.
 */
package com.privario.cdm

@Suppress("SerialVersionUIDInSerializableClass")
open class CDMClinicalEncounter(
    start: CDMDateTime,
    end: CDMDateTime,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
    id: CDMRootIdentifier<out CDMClinicalEncounter>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
    ) :
        CDMIdentifiableTimeSpan(
                start = start,
                end = end,
                belongsTo = belongsTo,
                id = id,
                rev = rev,
                lastModified = lastModified,
                originator = originator,
                documentState = documentState
        ) {

    /**
     * The constructor takes the id as `out` so subclasses can pass identifiers typed to
     * themselves. Narrowing it here keeps the override typed to this class.
     */
    override val id: CDMRootIdentifier<CDMClinicalEncounter> = id

    /**
     * Every instance reports the single companion SCHEMA, so any two instances with the same
     * runtime class also match on schema in equals.
     */
    override val schema: CDMSchemaFor<CDMClinicalEncounter>
        get() = SCHEMA

    companion object {
        private const val serialVersionUID = 1L

        /**
         * The schema is the "Privario" schema, class "Clinical Encounter", version "1.3";
         * fromJsonStrict compares stored data against this value.
         */
        val SCHEMA: CDMSchemaFor<CDMClinicalEncounter> = CDMSchemaFor("Privario", "Clinical Encounter", "1.3")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        // Comparing runtime classes means a subclass instance is never equal to a plain
        // CDMClinicalEncounter, even when every shared field matches.
        if (javaClass != other?.javaClass)
            return false

        other as CDMClinicalEncounter

        if (start != other.start)
            return false

        if (end != other.end)
            return false

        if (belongsTo != other.belongsTo)
            return false

        if (id != other.id)
            return false

        if (rev != other.rev)
            return false

        if (lastModified != other.lastModified)
            return false

        if (originator != other.originator)
            return false

        if (documentState != other.documentState)
            return false

        if (schema != other.schema)
            return false

        return true
    }

    /**
     * Uses the usual 31-multiplier fold over the same fields equals compares, so equal objects
     * hash alike; each null optional field adds 0 before the next multiply.
     */
    override fun hashCode(): Int {
        var result = 0

        result = 31 * result + start.hashCode()
        result = 31 * result + end.hashCode()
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
     * JSON field names shared by toJson here and by fromJsonStrict, so both sides stay in step;
     * the identifier and revision use the underscore-prefixed names "_id" and "_rev".
     */
    object Key {
        const val START = "start"
        const val END = "end"
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    /**
     * Absent optional fields still appear as keys, mapped to null, because mapOf keeps null
     * values.
     */
    override fun toJson(): Map<String, Any?> =
        mapOf(
          Key.START to start.toJson(),
          Key.END to end.toJson(),
          Key.BELONGS_TO to belongsTo.toJson(),
          Key.ID to id.toJson(),
          Key.REV to rev,
          Key.LAST_MODIFIED to lastModified?.toJson(),
          Key.ORIGINATOR to originator?.toJson(),
          Key.DOCUMENT_STATE to documentState?.toJson(),
          Key.SCHEMA to schema.toJson()
      )

    /**
     * During Java serialization the object is replaced by its raw JSON string plus the type tag
     * "CDMClinicalEncounter".
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMClinicalEncounter")
}
