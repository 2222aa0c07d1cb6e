/*
 * A firmware entity holding an optional firmware version wrapped in CDMValue, plus the id,
 * revision, audit and document-state fields handled by CDMIdentifiableEntity. toJson writes the
 * fields under the names in Key together with the schema header. writeReplace routes Java
 * serialisation through that JSON. equals and hashCode cover the same fields plus the schema. The
 * extension functions below copy instances and rebuild them from JSON maps: fromJson goes through
 * the generic CDM dispatcher, and fromJsonStrict checks the schema version before parsing the
 * fields directly.
 */
package com.privario.cdm

class CDMFirmware(
    val version: CDMValue<CDMFirmwareVersion>? = null,
    override val id: CDMRootIdentifier<CDMFirmware>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMIdentifiableEntity(id, rev, lastModified, originator, documentState) {

    /**
     * Taken from the companion SCHEMA, so every instance writes the same schema header.
     */
    override val schema = SCHEMA

    /**
     * Each wrapped value is reduced to JSON by the same toJson call in both reduce branches.
     * Absent optional fields still appear in the map as keys with null values.
     */
    override fun toJson(): Map<String, Any?> {
        return mapOf(
            Key.VERSION to version?.reduce({ it.toJson() }, { it.toJson() }),
            Key.ID to id.toJson(),
            Key.REV to rev,
            Key.LAST_MODIFIED to lastModified?.reduce({ it.toJson() }, { it.toJson() }),
            Key.ORIGINATOR to originator?.reduce({ it.toJson() }, { it.toJson() }),
            Key.DOCUMENT_STATE to documentState?.reduce({ it.toJson() }, { it.toJson() }),
            Key.SCHEMA to schema.toJson()
        )
    }

    /**
     * Java serialisation writes a CDMSerialised holding the raw JSON string and the name
     * "CDMFirmware" instead of this object's fields.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMFirmware")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using is rejects subclasses, so equality stays
        // symmetric.
        if (other?.javaClass != javaClass) return false
        other as CDMFirmware
        if (version != other.version) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false
        return true
    }

    /**
     * Folds the fields checked in equals, in the same order, with multiplier 31, and counts a null
     * as 0. With version null and an id hashing to 5, result1 is 31*0+5 = 5, and result2 is 155
     * when rev is also null.
     */
    override fun hashCode(): Int {
        val result0 = version?.hashCode() ?: 0
        val result1 = 31 * result0 + id.hashCode()
        val result2 = 31 * result1 + (rev?.hashCode() ?: 0)
        val result3 = 31 * result2 + (lastModified?.hashCode() ?: 0)
        val result4 = 31 * result3 + (originator?.hashCode() ?: 0)
        val result5 = 31 * result4 + (documentState?.hashCode() ?: 0)
        return 31 * result5 + schema.hashCode()
    }

    companion object {
        /**
         * Schema "Privario", class "Firmware", version "1.0"; fromJsonStrict accepts stored data
         * whose major version is at most this one's major.
         */
        val SCHEMA = CDMSchemaFor<CDMFirmware>("Privario", "Firmware", "1.0")

        private const val serialVersionUID = 1L
    }

    /**
     * fromJsonStrict reads the same names as string literals, so renaming a key here also needs
     * the matching literal changed there.
     */
    object Key {
        const val VERSION = "version"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }
}

/**
 * Create a copy of this [CDMFirmware], replacing the given fields.
 */
fun CDMFirmware.copy(
    version: CDMValue<CDMFirmwareVersion>? = this.version,
    id: CDMRootIdentifier<CDMFirmware> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMFirmware = CDMFirmware(version, id, rev, lastModified, originator, documentState)

/**
 * Deserialise JSON representation of [CDMFirmware], returning the object if a schema-compatible entity was found,
 * or [Unrecognised] if a different schema was found.
 *
 * @param json a Map of the JSON representation of a [CDMFirmware] object
 */
fun CDMFirmware.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMFirmware> =
    CDM.fromJson(json)
        .flatMap {
            // Any entity the dispatcher builds that is not a CDMFirmware is wrapped as
            // Unrecognised with the original map and both schemas.
            when (it) {
                is CDMFirmware -> it.asCDMValue
                else ->
                    Unrecognised(
                        CDMUnrecognisedEntity(json),
                        IncompatibleSchema(it.schema, CDMFirmware.SCHEMA)
                    )
            }
        }


/**
 * Deserialise JSON representation of [CDMFirmware], returning the object if a compatible entity is found,
 * or [Unrecognised] if a different schema is found.
 *
 * @param json a Map of the JSON representation of a specific [CDMFirmware] entity
 */
fun CDMFirmware.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMFirmware> =
    json.tryGetSchema()
        .flatMap { actualSchema ->
            val schemaVersion = CDMVersion.parse(SCHEMA.version)
            val actualVersion = CDMVersion.parse(actualSchema.version)
            // Unlike the relationship parser, which compares type, this check matches the schema
            // name and the class field.
            val isSameSchema = actualSchema.schema == SCHEMA.schema && actualSchema.`class` == SCHEMA.`class`
            // Same schema with an equal or older major version can be brought up to date
            if (actualVersion != null && schemaVersion != null && isSameSchema &&
                actualVersion.major <= schemaVersion.major
            ) {
                // The checked map passes through updateJson before its fields are read in the next
                // step.
                Recognised(updateJson(json, actualVersion))
            } else {
                Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(actualSchema, SCHEMA)
                )
            }
        }
        .flatMap { updatedJson ->
            updatedJson.parseJsonCdmValue {
                // The optional lookups give null when a field is absent, and the field stays null.
                // Only _id is read with tryLookupElement, which has no optional form.
                val version = tryLookupOptionalObject("version")?.run { CDMFirmwareVersion.fromJson(this) }
                val id = tryLookupElement("_id").run { CDMRootIdentifier.fromJson(this) }
                val rev = tryLookupOptionalElement("_rev")?.run { String.fromJson(this) }
                val lastModified = tryLookupOptionalObject("lastModified")?.run { CDMAuditData.fromJson(this) }
                val originator = tryLookupOptionalObject("originator")?.run { CDMAuditData.fromJson(this) }
                val documentState = tryLookupOptionalElement("documentState")?.run { CDMDocumentState.fromJson(this) }
                return@parseJsonCdmValue CDMFirmware(version, id, rev, lastModified, originator, documentState)
            }
        }

/**
 * Returns the map unchanged, so older major versions are read with the current field layout.
 */
internal fun CDMFirmware.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> =
    json
