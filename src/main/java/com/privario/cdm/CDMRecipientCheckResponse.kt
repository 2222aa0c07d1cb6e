/*
 * Defines a check response as an identifiable time span with a start and an end, plus helpers to
 * copy it and to read it from JSON. toJson writes each field under a Key name, equals and hashCode
 * compare the same nine values including schema, and writeReplace serialises the object through
 * its raw JSON text. fromJson relies on the general CDM parser and then checks the resulting type.
 * fromJsonStrict checks schema and major version itself, passes the map through updateJson and
 * reads each field by literal key.
 */
package com.privario.cdm

/**
 * A CDMRecipientCheckResponse type
 */
open class CDMRecipientCheckResponse(
    start: CDMDateTime,
    end: CDMDateTime,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMRecipientCheckResponse>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMIdentifiableTimeSpan(start, end, belongsTo, id, rev, lastModified, originator, documentState) {
    /**
     * These names are used only by toJson; fromJsonStrict looks up the same keys as literal
     * strings, so a renamed key must be changed in both places.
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

    override val schema = SCHEMA

    override fun toJson(): JsonObject {
        // Optional fields that are absent are still written, with a null value, rather than left
        // out.
        val json = mutableMapOf<String, Any?>()
        json[Key.START] = start.toJson()
        json[Key.END] = end.toJson()
        json[Key.BELONGS_TO] = belongsTo.toJson()
        json[Key.ID] = id.toJson()
        json[Key.REV] = rev
        json[Key.LAST_MODIFIED] = lastModified?.toJson()
        json[Key.ORIGINATOR] = originator?.toJson()
        json[Key.DOCUMENT_STATE] = documentState?.toJson()
        // The schema entry lets the strict parser check name, class and version when the JSON is
        // read back.
        json[Key.SCHEMA] = schema.toJson()
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because javaClass is compared, an instance of a subclass never equals a plain response,
        // even when every field matches.
        if (javaClass != other?.javaClass) return false

        other as CDMRecipientCheckResponse

        if (start != other.start) return false
        if (end != other.end) return false
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false

        return true
    }

    @Suppress("ComplexMethod")
    override fun hashCode(): Int {
        @Suppress("UnnecessaryParentheses")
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
     * Java serialisation stores the raw JSON text and the simple class name in place of the
     * object's fields.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), CDMRecipientCheckResponse::class.java.simpleName)

    companion object {
        // The name, class and version "1.0" here are what fromJsonStrict compares against the
        // schema stored in the JSON.
        val SCHEMA = CDMSchemaFor<CDMRecipientCheckResponse>("Privario", "Recipient Check Response", "1.0")
        private const val serialVersionUID: Long = 1L
    }
}

/**
 * Every parameter defaults to the receiver's value, so only the named arguments change.
 */
fun CDMRecipientCheckResponse.copy(
    start: CDMDateTime = this.start,
    end: CDMDateTime = this.end,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMRecipientCheckResponse> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState,
): CDMRecipientCheckResponse =
    CDMRecipientCheckResponse(start, end, belongsTo, id, rev, lastModified, originator, documentState)

/**
 * A parsed entity of any other type becomes Unrecognised, with its own schema reported against
 * this one.
 */
fun CDMRecipientCheckResponse.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMRecipientCheckResponse> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMRecipientCheckResponse)?.asCDMValue
            ?: Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(entity.schema, CDMRecipientCheckResponse.SCHEMA))
    }

fun CDMRecipientCheckResponse.Companion.updateJson(json: Map<String, Any?>,
                                                   fromSchemaVersion: CDMVersion): JsonMap {
    // No migration is done for any fromSchemaVersion, so the map is returned as is.
    return json
}

// Accepts only JSON whose schema matches and whose major version is not newer than the
// current one; the JSON is passed through updateJson before parsing.
fun CDMRecipientCheckResponse.Companion.fromJsonStrict(json: Map<String, Any?>):
        CDMValue<CDMRecipientCheckResponse> = json
    .tryGetSchema()
    .flatMap { persistedSchema ->
        val schema = CDMRecipientCheckResponse.SCHEMA
        // updated holds the version parsed from the stored JSON and current the one from SCHEMA;
        // either may be null.
        val current = CDMVersion.parse(schema.version)
        val updated = CDMVersion.parse(persistedSchema.version)

        // A null version, a differing schema name or class, or a stored major above the current
        // one rejects the JSON. With current at major 1, a stored major of 2 fails, and minor
        // numbers are not compared.
        if (updated == null ||
                current == null ||
                persistedSchema.schema != schema.schema ||
                persistedSchema.`class` != schema.`class` ||
                updated.major > current.major
        ) {
            Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(persistedSchema, schema))
        } else {
            // The stored version is handed to updateJson, which returns the map unchanged.
            Recognised(CDMRecipientCheckResponse.updateJson(json, updated))
        }
    }
    .flatMap { compatibleJson ->
        parseJsonCdmValue(compatibleJson) {
            // The four required fields use tryLookupElement and the four optional ones use ?.let,
            // so a missing optional key leaves that property null; the identifier type arguments
            // come from the constructor's parameter types.
            CDMRecipientCheckResponse(
                    start = CDMDateTime.fromJson(tryLookupElement("start")),
                    end = CDMDateTime.fromJson(tryLookupElement("end")),
                    belongsTo = CDMRootIdentifier.fromJson(tryLookupElement("belongsTo")),
                    id = CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                    rev = tryLookupOptionalElement("_rev")?.let { j ->
                        String.fromJson(j)
                    },
                    lastModified = tryLookupOptionalObject("lastModified")?.let { j ->
                        CDMAuditData.fromJson(j)
                    },
                    originator = tryLookupOptionalObject("originator")?.let { j ->
                        CDMAuditData.fromJson(j)
                    },
                    documentState = tryLookupOptionalElement("documentState")?.let { j ->
                        CDMDocumentState.fromJson(j)
                    })
        }
    }
