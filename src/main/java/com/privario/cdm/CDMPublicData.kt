/*
 * Models a public data document with a required description, plus the identity, revision, audit
 * and state fields inherited from CDMIdentifiableEntity, all tagged with a fixed schema. toJson
 * writes those fields under the Key names, and writeReplace serializes that map as a raw JSON
 * string. There are two ways to read a document back. The first uses the generic CDM.fromJson
 * followed by a type check. The second is fromJsonStrict, which validates the embedded schema,
 * runs updateJson and then rebuilds each field. equals and hashCode cover the same seven fields
 * that toJson writes.
 */
package com.privario.cdm

/**
 * ## Description
 *
 * A "Public Data" document.
 */
open class CDMPublicData(

    /**
     * ## Description
     *
     * Provides a general description of a document.
     */
    val description: String,

    /**
     * ## Description
     *
     * A document identifier.
     */
    override val id: CDMRootIdentifier<CDMPublicData>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null,

    ) : CDMIdentifiableEntity(
    id = id,
    rev = rev,
    lastModified = lastModified,
    originator = originator,
    documentState = documentState,
) {

    ///////////////////////////////////////////////////////////////////////////
    // Equality
    ///////////////////////////////////////////////////////////////////////////

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        // Compares runtime classes, so a subclass instance is never equal to a plain
        // CDMPublicData, even when all fields match.
        if (javaClass != other?.javaClass) return false

        other as CDMPublicData

        if (description != other.description) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false

        return true
    }

    /**
     * Mirrors equals field by field so that equal objects hash alike. Each null field contributes
     * 0; for example, a null rev adds nothing before the next multiplication by 31.
     */
    override fun hashCode(): Int {
        var result = description.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    ///////////////////////////////////////////////////////////////////////////
    // Schema
    ///////////////////////////////////////////////////////////////////////////

    override val schema: CDMSchemaFor<CDMPublicData> = SCHEMA

    companion object {

        private const val serialVersionUID = 1L

        /**
         * fromJsonStrict compares stored documents against this schema name, class and version
         * "1.0"; its major version caps which stored documents are accepted.
         */
        val SCHEMA = CDMSchemaFor<CDMPublicData>("Privario", "Public Data", "1.0")

    }

    ///////////////////////////////////////////////////////////////////////////
    // Serializable
    ///////////////////////////////////////////////////////////////////////////

    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMPublicData")

    ///////////////////////////////////////////////////////////////////////////
    // ToMap Interface
    ///////////////////////////////////////////////////////////////////////////

    override fun toJson(): Map<String, Any?> = mapOf(
        Key.DESCRIPTION to description,
        Key.ID to id.toJson(),
        Key.REV to rev,
        Key.LAST_MODIFIED to lastModified?.toJson(),
        Key.ORIGINATOR to originator?.toJson(),
        Key.DOCUMENT_STATE to documentState?.toJson(),
        Key.SCHEMA to schema.toJson(),
    )

    ///////////////////////////////////////////////////////////////////////////
    // Keys
    ///////////////////////////////////////////////////////////////////////////

    internal object Key {
        // fromJsonStrict looks fields up by literal strings rather than by these constants, so
        // renaming a key here also requires changing the matching literal there.
        const val DESCRIPTION = "description"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }
}

/**
 * Returns the map unchanged whatever version it came from.
 */
fun CDMPublicData.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> = json

/**
 * Decodes the map through the generic CDM.fromJson, then turns any result that is not a
 * CDMPublicData into Unrecognised with both schemas attached.
 */
fun CDMPublicData.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMPublicData> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMPublicData)
            ?.asCDMValue

            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
    }

fun CDMPublicData.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMPublicData> =
    tryGetSchema(json).flatMap { jsonSchema ->
        val schemaVersion = SCHEMA.version
        // Parsed from SCHEMA.version, this value is the upper bound on the stored major: with
        // "1.0", stored majors 0 and 1 pass and 2 is rejected. A null from either parse rejects
        // the document.
        val minVersion = CDMVersion.parse(schemaVersion)
        val candidateVersion = CDMVersion.parse(jsonSchema.version)
        val schemaMatch = jsonSchema.schema == SCHEMA.schema &&
            jsonSchema.`class` == SCHEMA.`class`
        val majorVersionMatch =
            candidateVersion != null && minVersion != null &&
                schemaMatch && candidateVersion.major <= minVersion.major

        // The !! cannot throw here, since majorVersionMatch is true only when candidateVersion was
        // parsed.
        if (majorVersionMatch)
            Recognised(updateJson(json, candidateVersion!!))
        else
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(
                    jsonSchema,
                    SCHEMA
                )
            )
    }
        .flatMap { compatibleJson ->
            parseJsonCdmValue(compatibleJson) {
                // description and _id are read with tryLookupElement, while the other fields use
                // optional lookups that leave the property null when the key is absent;
                // lastModified and originator are read as nested objects.
                CDMPublicData(
                    description = tryLookupElement(this, "description")
                        .let { String.fromJson(it) },

                    id = tryLookupElement(this, "_id")
                        .let { CDMRootIdentifier.fromJson(it) },

                    rev = tryLookupOptionalElement(this, "_rev")
                        ?.let { String.fromJson(it) },

                    lastModified = tryLookupOptionalObject(this, "lastModified")
                        ?.let { CDMAuditData.fromJson(it) },

                    originator = tryLookupOptionalObject(this, "originator")
                        ?.let { CDMAuditData.fromJson(it) },

                    documentState = tryLookupOptionalElement(this, "documentState")
                        ?.let { element -> CDMDocumentState.fromJson(element) }
                )
            }
        }

/**
 * Always builds a plain CDMPublicData, so copying a subclass instance loses its subclass type.
 * schema is not a parameter; the new object takes the class's own schema.
 */
fun CDMPublicData.copy(
    description: String = this.description,
    id: CDMRootIdentifier<CDMPublicData> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMPublicData = CDMPublicData(
    description,
    id,
    rev,
    lastModified,
    originator,
    documentState
)
