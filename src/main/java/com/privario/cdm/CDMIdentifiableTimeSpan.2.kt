/*
 * Turns a JSON map into a CDMIdentifiableTimeSpan in one of two ways. fromJson hands the map to
 * the generic CDM parser and keeps the result only if it is this entity type. fromJsonStrict reads
 * the stored schema and checks it against SCHEMA. If it is compatible, the map goes through
 * updateJson before each field is read.
 */
package com.privario.cdm

fun CDMIdentifiableTimeSpan.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMIdentifiableTimeSpan> {
    // If the generic parser recognises some other entity, the result is Unrecognised with the
    // original json, and the error carries that entity's schema next to SCHEMA.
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
        val persistedSchemaVersion = persistedSchema.version.let(CDMVersion::parse)

        // Name and class must match exactly. The version is checked on its own in the condition
        // below.
        val compatibleSchema = persistedSchema.schema == SCHEMA.schema &&
                persistedSchema.clazz == SCHEMA.clazz

        // If either version fails to parse and gives null, the json is rejected. Only the major
        // number is compared. For example, with code at 1.0, a stored 1.4 passes because 1 ≤ 1,
        // but 2.0 is rejected.
        @Suppress("RemoveExplicitTypeArguments")
        if (persistedSchemaVersion != null && cdmSchemaVersion != null && compatibleSchema &&
            persistedSchemaVersion.major <= cdmSchemaVersion.major
        ) {
            // Migration runs with the stored version, before any field is looked up.
            Recognised(updateJson(json, persistedSchemaVersion))
        } else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, SCHEMA))
        }
    }.flatMap {compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // start, end, belongsTo and _id are read as required elements. The other four fields
            // are read as optional, so a missing key leaves that field null.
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
 * Returns the input unchanged for every version, so accepted json is parsed as stored.
 */
fun CDMIdentifiableTimeSpan.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> = json
