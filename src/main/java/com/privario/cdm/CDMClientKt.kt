/*
 * Extension functions for CDMClient: a copy that can replace any constructor field, a lenient
 * fromJson that relies on the generic CDM decoder and accepts only a CDMClient result, and a
 * strict reader. The strict reader validates the schema, runs updateJson, and then maps each key
 * in CDMClient.Key to a field. updateJson sits between validation and field parsing, and it
 * returns the map unchanged for every source version.
 */
package com.privario.cdm

fun CDMClient.copy(
    name: String? = this.name,
    id: CDMRootIdentifier<CDMClient> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
) = CDMClient(
    name = name,
    id = id,
    rev = rev,
    lastModified = lastModified,
    originator = originator,
    documentState = documentState
)

/**
 * A non-client result, or a client whose getAsCDMValue returns null, is reported as Unrecognised
 * with the raw JSON.
 */
fun CDMClient.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMClient> = CDM.fromJson(json).flatMap {
    when (it) {
        is CDMClient -> it.getAsCDMValue() ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(it.schema, SCHEMA)
        )

        else -> Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(it.schema, SCHEMA)
        )
    }
}

fun CDMClient.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMClient> = tryGetSchema(json)
    .flatMap { schema ->
        val expected = SCHEMA
        val expectedVersion = CDMVersion.parse(expected.version)
        val actualVersion = CDMVersion.parse(schema.version)

        // With SCHEMA at version 1.2, a document at 1.9 passes because only majors are compared (1
        // ≤ 1), while 2.0 or an unparseable version yields Unrecognised with IncompatibleSchema.
        when {
            actualVersion != null &&
                expectedVersion != null &&
                (schema.schema == expected.schema) &&
                (schema.`class` == expected.`class`) &&
                (actualVersion.major <= expectedVersion.major) ->
                Recognised(updateJson(json, actualVersion))

            else -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(schema, expected))
        }
    }
    .flatMap { compatibleJson ->
        parseJsonCdmValue(compatibleJson) {
            // Only the ID uses the non-optional lookup; every other field may be absent and then
            // stays null.
            CDMClient(
                name = tryLookupOptionalElement(CDMClient.Key.NAME)?.let { String.fromJson(it) },
                id = CDMRootIdentifier.fromJson(tryLookupElement(CDMClient.Key.ID)),
                rev = tryLookupOptionalElement(CDMClient.Key.REV)?.let { String.fromJson(it) },
                lastModified = tryLookupOptionalObject(CDMClient.Key.LAST_MODIFIED)?.let { CDMAuditData.fromJson(it) },
                originator = tryLookupOptionalObject(CDMClient.Key.ORIGINATOR)?.let { CDMAuditData.fromJson(it) },
                documentState = tryLookupOptionalElement(CDMClient.Key.DOCUMENT_STATE)
                    ?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }

@Suppress("UNUSED_PARAMETER")
fun CDMClient.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    return json
}
