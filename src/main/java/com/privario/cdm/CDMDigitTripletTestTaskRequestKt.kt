/*
 * Extension functions for CDMDigitTripletTestTaskRequest that copy it and read it from a JSON map.
 * copy builds a new instance, replacing any field given and keeping the rest. fromJson runs the
 * generic CDM parser and then checks the type of the result. fromJsonStrict first checks the
 * schema name, class and major version, and then reads each field by its JSON key. Both readers
 * return a CDMValue and report a mismatch as Unrecognised instead of throwing.
 */
package com.privario.cdm

/**
 * Each parameter defaults to the current value. They are passed by position in the constructor's
 * order, so that order must match the constructor exactly.
 */
fun CDMDigitTripletTestTaskRequest.copy(
    algorithm: CDMValue<CDMDigitTripletTestAlgorithm>? = this.algorithm,
    name: String? = this.name,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMDigitTripletTestTaskRequest> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMDigitTripletTestTaskRequest =
    CDMDigitTripletTestTaskRequest(
        algorithm,
        name,
        belongsTo,
        id,
        rev,
        lastModified,
        originator,
        documentState
    )

fun CDMDigitTripletTestTaskRequest.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMDigitTripletTestTaskRequest> =
    CDM.fromJson(json).flatMap {
        // If the generic parse gives some other entity, the original map is kept as an
        // unrecognised entity, with the found and expected schemas recorded.
        if (it is CDMDigitTripletTestTaskRequest) {
            it.asCDMValue
        } else {
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(it.schema, CDMDigitTripletTestTaskRequest.SCHEMA)
            )
        }
    }

@Suppress("LongMethod")
fun CDMDigitTripletTestTaskRequest.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMDigitTripletTestTaskRequest> =
    json.tryGetSchema().flatMap { jsonSchema ->
        val schema = CDMDigitTripletTestTaskRequest.SCHEMA
        val requiredVersion = CDMVersion.parse(schema.version)
        val parsedVersion = CDMVersion.parse(jsonSchema.version)
        val isSchemaCompatible = jsonSchema.schema == schema.schema &&
                jsonSchema.`class` == schema.`class`
        // Only the major version is compared, and either parse may give null. With a required
        // version of 1.0, JSON at 1.3 or 0.9 is accepted, while 2.0 or an unparsable version is
        // rejected.
        if (
            parsedVersion != null &&
            requiredVersion != null &&
            isSchemaCompatible &&
            parsedVersion.major <= requiredVersion.major
        ) {
            // The accepted map goes through updateJson with its parsed version before any fields
            // are read.
            Recognised(updateJson(json, parsedVersion))
        } else {
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(jsonSchema, schema)
            )
        }
    }.flatMap { runtimeJson ->
        runtimeJson.parseJsonCdmValue {
            // belongsTo and _id are read with required lookups, and every other field is optional.
            // The JSON keys _id and _rev fill the id and rev parameters.
            CDMDigitTripletTestTaskRequest(
                tryLookupOptionalObject("algorithm")?.let { CDMDigitTripletTestAlgorithm.fromJson(it) },
                tryLookupOptionalElement("name")?.let { String.fromJson(it) },
                CDMRootIdentifier.fromJson(tryLookupElement("belongsTo")),
                CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }

fun CDMDigitTripletTestTaskRequest.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> {
    return json
}
