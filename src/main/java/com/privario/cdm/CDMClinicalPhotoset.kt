/*
 * Holds a photoset clinical observation: an optional body site and list of photographs, plus the
 * dated, owned, identified and audited fields passed to the CDMClinicalObservation base. toJson
 * builds an ordered map under the Key names, and writeReplace serialises that map as a raw JSON
 * string. fromJsonStrict checks the stored schema, passes accepted JSON through updateJson and
 * then rebuilds the object field by field. fromJson instead decodes through the generic
 * CDM.fromJson and narrows the result to this class.
 */
package com.privario.cdm

/**
 * A set of clinical photographs of one body site ([locus]) taken together, e.g. of the implant
 * site or the processor's placement, each item naming its view and its media.
 */
open class CDMClinicalPhotoset constructor(val locus: CDMEnumValue<out CDMLocus>? = null, val items: List<CDMValue<CDMClinicalPhotograph>>? = null, dateTime: CDMDateTime, belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>, override val id: CDMRootIdentifier<out CDMClinicalPhotoset>, rev: String? = null, lastModified: CDMValue<out CDMAuditData>? = null, originator: CDMValue<out CDMAuditData>? = null, documentState: CDMEnumValue<out CDMDocumentState>? = null) : CDMClinicalObservation(dateTime, belongsTo, id, rev, lastModified, originator, documentState) {

    /**
     * JSON field names written by toJson and read by fromJsonStrict.
     */
    object Key {
        const val LOCUS: String = "locus"
        const val ITEMS: String = "items"
        const val DATE_TIME: String = "dateTime"
        const val BELONGS_TO: String = "belongsTo"
        /**
         * The leading underscores on "_id" and "_rev" are part of the stored names; toJson writes
         * and fromJsonStrict reads these same constants, so renaming one changes both sides and
         * stored JSON would no longer match.
         */
        const val ID: String = "_id"
        const val REV: String = "_rev"
        const val LAST_MODIFIED: String = "lastModified"
        const val ORIGINATOR: String = "originator"
        const val DOCUMENT_STATE: String = "documentState"
        const val SCHEMA: String = "schema"
    }

    /**
     * Every instance reports the companion SCHEMA, and toJson writes it under the schema key that
     * fromJsonStrict later checks.
     */
    override val schema: CDMSchemaFor<CDMClinicalPhotoset> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the class is open, comparing javaClass keeps equals symmetric: a subclass
        // instance never equals a plain photoset even when every field matches.
        if (javaClass != other?.javaClass) return false
        other as CDMClinicalPhotoset
        if (locus != other.locus) return false
        // List equality is element by element in order, so reordered photographs are unequal, and
        // a null list differs from an empty one.
        if (items != other.items) return false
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
        // Hashes the same fields equals compares, in the same order, with each null contributing
        // 0; with a null locus the seed is 0 and each step computes 31 * result + next field's
        // hash.
        var result = locus?.hashCode() ?: 0
        result = 31 * result + (items?.hashCode() ?: 0)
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
        // LinkedHashMap keeps keys in insertion order, and null fields are stored as explicit null
        // entries rather than left out.
        val map = LinkedHashMap<String, Any?>()
        map[Key.LOCUS] = locus?.toJson()
        // A null list stays null and an empty list becomes an empty JSON array; each photograph
        // encodes itself.
        map[Key.ITEMS] = items?.map { it.toJson() }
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

    /**
     * Java serialization stores a CDMSerialised holding this entity's raw JSON string and a
     * class-name tag instead of the object's fields.
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMClinicalPhotoset")

    companion object {
        private const val serialVersionUID: Long = 1L

        // Version "1.0" has major 1, so fromJsonStrict accepts a stored "1.4" but not "2.0".
        val SCHEMA: CDMSchemaFor<CDMClinicalPhotoset> = CDMSchemaFor("Privario", "Clinical Observation.Photoset", "1.0")
    }
}

/**
 * schema is not a parameter, and the result is always built with the CDMClinicalPhotoset
 * constructor, so copying a subclass instance yields a plain photoset.
 */
fun CDMClinicalPhotoset.copy(locus: CDMEnumValue<out CDMLocus>? = this.locus, items: List<CDMValue<CDMClinicalPhotograph>>? = this.items, dateTime: CDMDateTime = this.dateTime, belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo, id: CDMRootIdentifier<out CDMClinicalPhotoset> = this.id, rev: String? = this.rev, lastModified: CDMValue<out CDMAuditData>? = this.lastModified, originator: CDMValue<out CDMAuditData>? = this.originator, documentState: CDMEnumValue<out CDMDocumentState>? = this.documentState): CDMClinicalPhotoset =
        CDMClinicalPhotoset(locus, items, dateTime, belongsTo, id, rev, lastModified, originator, documentState)

/**
 * Decodes whatever type the JSON schema names; an entity of another class is Unrecognised.
 */
fun CDMClinicalPhotoset.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMClinicalPhotoset> =
        CDM.fromJson(json).flatMap { entity: CDMTypedEntity ->
            (entity as? CDMClinicalPhotoset)?.asCDMValue
                ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMClinicalPhotoset.SCHEMA))
        }

/**
 * Accepts the same schema and class with a major version not above SCHEMA's.
 */
fun CDMClinicalPhotoset.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMClinicalPhotoset> =
        json.tryGetSchema().flatMap { persistedSchema ->
            val expected = CDMClinicalPhotoset.SCHEMA
            // If either version string fails to parse, the null result sends the JSON down the
            // Unrecognised branch rather than throwing.
            val expectedVersion = CDMVersion.parse(expected.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            // Both the schema namespace and the class name must match; minor versions are not
            // compared.
            val sameType = persistedSchema.schema == expected.schema && persistedSchema.`class` == expected.`class`
            if (persistedVersion != null && expectedVersion != null && sameType && persistedVersion.major <= expectedVersion.major) {
                // updateJson receives the stored version before any field is read, so the JSON
                // reaching the constructor is already in the current layout.
                Recognised(CDMClinicalPhotoset.updateJson(json, persistedVersion))
            } else {
                // The original JSON is kept along with both schemas, so the caller can report the
                // mismatch without losing data.
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, expected))
            }
        }.flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // Arguments follow constructor order; dateTime, belongsTo and _id use
                // tryLookupElement, while the others use optional lookups that yield null when the
                // key is absent.
                CDMClinicalPhotoset(
                    tryLookupOptionalElement(CDMClinicalPhotoset.Key.LOCUS)?.let { CDMLocus.fromJson(it) },
                    tryLookupOptionalObjectArray(CDMClinicalPhotoset.Key.ITEMS)?.map { CDMClinicalPhotograph.fromJson(it) },
                    CDMDateTime.fromJson(tryLookupElement(CDMClinicalPhotoset.Key.DATE_TIME)),
                    CDMRootIdentifier.fromJson(tryLookupElement(CDMClinicalPhotoset.Key.BELONGS_TO)),
                    CDMRootIdentifier.fromJson(tryLookupElement(CDMClinicalPhotoset.Key.ID)),
                    tryLookupOptionalElement(CDMClinicalPhotoset.Key.REV)?.let { String.fromJson(it) },
                    tryLookupOptionalObject(CDMClinicalPhotoset.Key.LAST_MODIFIED)?.let { CDMAuditData.fromJson(it) },
                    tryLookupOptionalObject(CDMClinicalPhotoset.Key.ORIGINATOR)?.let { CDMAuditData.fromJson(it) },
                    tryLookupOptionalElement(CDMClinicalPhotoset.Key.DOCUMENT_STATE)?.let { CDMDocumentState.fromJson(it) })
            }
        }

/**
 * No migrations yet: the map is returned unchanged for every accepted version.
 */
fun CDMClinicalPhotoset.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> =
        json
