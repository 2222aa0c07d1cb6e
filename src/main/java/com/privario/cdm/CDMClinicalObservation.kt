/*
 * Models a clinical observation event: a timestamp, the entity it belongs to, its own root
 * identifier, and optional revision, audit and document-state data, all passed straight to
 * CDMIdentifiableEvent. Every instance reports the shared SCHEMA constant as its schema. toJson
 * flattens the fields into a map under the names in Key. writeReplace routes Java serialisation
 * through that map as raw JSON text. equals and hashCode cover the same eight values, schema
 * included, so the two stay consistent.
 */
package com.privario.cdm

open class CDMClinicalObservation(

    /**
     * @group Building Blocks
     */
    dateTime: CDMDateTime,

    /**
     * @group Building Blocks
     */
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,

    /**
     * @group Building Blocks
     */
    override val id: CDMRootIdentifier<CDMClinicalObservation>,

    /**
     * @group Building Blocks
     */
    rev: String? = null,

    /**
     * @group Building Blocks
     */
    lastModified: CDMValue<CDMAuditData>? = null,

    /**
     * @group Building Blocks
     */
    originator: CDMValue<CDMAuditData>? = null,

    /**
     * @group Utility
     */
    documentState: CDMEnumValue<CDMDocumentState>? = null

) : CDMIdentifiableEvent(dateTime, belongsTo, id, rev, lastModified, originator, documentState) {

    /**
     * All instances share the one companion SCHEMA, and toJson writes it out under the schema key.
     */
    override val schema: CDMSchemaFor<CDMClinicalObservation> = SCHEMA

    /**
     * @suppress
     * @exclude
     */
    object Key {

        const val BELONGS_TO = "belongsTo"
        const val DATE_TIME = "dateTime"
        /**
         * The identifier and revision keys carry a leading underscore, unlike the other keys.
         */
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"

    }

    /**
     * @suppress
     * @exclude
     */
    companion object {

        val SCHEMA = CDMSchemaFor<CDMClinicalObservation>("Privario", "Clinical Observation", "2.0")

        private const val serialVersionUID = 1L

    }

    /**
     * @suppress
     * @exclude
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        // Comparing runtime classes means a subclass instance is never equal to a plain
        // CDMClinicalObservation, even when all eight base values match.
        if (javaClass != other?.javaClass) return false

        other as CDMClinicalObservation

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

    /**
     * @suppress
     * @exclude
     */
    override fun hashCode(): Int {

        // Folds each value in with a factor of 31, in the same order that equals checks them; a
        // null optional value contributes 0.
        var result = 0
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

    /**
     * @suppress
     * @exclude
     */
    override fun toJson(): Map<String, Any?> {
        // Optional values that are null still appear in the map as keys mapped to null rather than
        // being left out.
        return mapOf(
            CDMClinicalObservation.Key.DATE_TIME to dateTime.toJson(),
            CDMClinicalObservation.Key.BELONGS_TO to belongsTo.toJson(),
            CDMClinicalObservation.Key.ID to id.toJson(),
            CDMClinicalObservation.Key.REV to rev,
            CDMClinicalObservation.Key.LAST_MODIFIED to lastModified?.toJson(),
            CDMClinicalObservation.Key.ORIGINATOR to originator?.toJson(),
            CDMClinicalObservation.Key.DOCUMENT_STATE to documentState?.toJson(),
            CDMClinicalObservation.Key.SCHEMA to schema.toJson()
        )
    }

    /**
     * @suppress
     * @exclude
     */
    override fun writeReplace(): Any {
        // Java serialisation calls this and writes the returned CDMSerialised in place of the
        // object, holding the JSON text and the class name.
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMClinicalObservation")
    }

}
