/*
 * Defines an owned entity that covers a start and an end CDMDateTime on top of the identity and
 * audit fields passed to CDMOwnedEntity. toJson turns an instance into a map, and Java
 * serialization writes that map as text tagged with the class name. Decoding runs either through
 * the generic CDM.fromJson followed by a type check, or through fromJsonStrict. The strict path
 * requires a matching schema and class with a major version no higher than SCHEMA's, passes the
 * map through updateJson and then reads every field by key.
 */
package com.privario.cdm

open class CDMIdentifiableTimeSpan(
        val start: CDMDateTime,
        val end: CDMDateTime,
        belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
        id: CDMRootIdentifier<CDMIdentifiableTimeSpan>,
        rev: String? = null,
        lastModified: CDMValue<CDMAuditData>? = null,
        originator: CDMValue<CDMAuditData>? = null,
        documentState: CDMEnumValue<CDMDocumentState>? = null) :
        CDMOwnedEntity(belongsTo,
                       id,
                       rev,
                       lastModified,
                       originator,
                       documentState) {

    /**
     * Narrows the inherited id to this class's identifier type.
     */
    override val id: CDMRootIdentifier<CDMIdentifiableTimeSpan> = id
    
    override val schema: CDMSchemaFor<CDMIdentifiableTimeSpan> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes instead of using is means that a subclass instance never
        // equals a plain CDMIdentifiableTimeSpan, even when every field matches.
        if (javaClass != other?.javaClass) return false

        other as CDMIdentifiableTimeSpan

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

    override fun hashCode(): Int {
        // Hashes the same fields as equals, in the same order, so equal objects get equal hashes;
        // a null optional field adds 0.
        var result = start.hashCode()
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

    override fun toJson(): Map<String, Any?> {
        // Null optional fields are written as null entries rather than left out, so the map always
        // holds all nine keys.
        return mapOf(Key.START to start.toJson(),
                     Key.END to end.toJson(),
                     Key.BELONGS_TO to belongsTo.toJson(),
                     Key.ID to id.toJson(),
                     Key.REV to rev,
                     Key.LAST_MODIFIED to lastModified?.toJson(),
                     Key.ORIGINATOR to originator?.toJson(),
                     Key.DOCUMENT_STATE to documentState?.toJson(),
                     Key.SCHEMA to schema.toJson())
    }

    /**
     * The Java serialization stream carries a CDMSerialised holding this object's JSON text and
     * class name in place of the object's fields.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMIdentifiableTimeSpan")

    /**
     * fromJsonStrict looks up these names as literal strings, so renaming a key here needs the
     * same change there.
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

    companion object {
        /**
         * With version 1.3, fromJsonStrict accepts any persisted 1.x, such as 1.0 or 1.9, and
         * rejects 2.0, because only the major number is compared.
         */
        val SCHEMA: CDMSchemaFor<CDMIdentifiableTimeSpan> = CDMSchemaFor("Privario", "Identifiable Time Span", "1.3")

        // Serialization ID used to identify this class when it is serialized
        private const val serialVersionUID = 1L
    }
}

fun CDMIdentifiableTimeSpan.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMIdentifiableTimeSpan> {
    // If the decoded entity is some other type, the result is Unrecognised, with an
    // IncompatibleSchema naming that entity's schema.
    return CDM.fromJson(json)
        .flatMap { entity ->

            (entity as? CDMIdentifiableTimeSpan)
                ?.asCDMValue
                ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
        }
}

@Suppress("TooGenericExceptionCaught", "MagicNumber", "NestedBlockDepth", "ComplexMethod")
fun CDMIdentifiableTimeSpan.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMIdentifiableTimeSpan> {
    return tryGetSchema(json).flatMap { persistedSchema ->
        val cdmSchemaVersion = SCHEMA.version.let(CDMVersion::parse)
        // A version string that fails to parse gives null, which fails the condition below and
        // rejects the JSON.
        val persistedSchemaVersion = persistedSchema.version.let(CDMVersion::parse)

        val compatibleSchema = persistedSchema.schema == SCHEMA.schema &&
                persistedSchema.`class` == SCHEMA.`class`

        @Suppress("RemoveExplicitTypeArguments")
        if (persistedSchemaVersion != null && cdmSchemaVersion != null && compatibleSchema &&
            persistedSchemaVersion.major <= cdmSchemaVersion.major
        ) {
            Recognised(updateJson(json, persistedSchemaVersion))
        } else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, SCHEMA))
        }
    }.flatMap {compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // Runs only after the schema check succeeded; start, end, belongsTo and _id are
            // required, and the other four fields are optional.
            CDMIdentifiableTimeSpan(
                start = CDMDateTime.fromJson(tryLookupElement("start")),
                end = CDMDateTime.fromJson(tryLookupElement("end")),
                belongsTo = CDMRootIdentifier.fromJson(tryLookupElement("belongsTo")),
                id = CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                lastModified =
                    tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                originator =
                    tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                documentState =
                    tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }
}

/**
 * Returns the map unchanged for every source version, so accepted 1.x documents are parsed as
 * stored.
 */
fun CDMIdentifiableTimeSpan.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> = json
