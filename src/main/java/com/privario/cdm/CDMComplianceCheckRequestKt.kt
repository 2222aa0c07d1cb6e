/*
 * Provides building and decoding helpers for compliance check requests. copy rebuilds an instance
 * with chosen fields replaced. fromJson decodes through the general CDM decoder and narrows the
 * result to this type, while fromJsonStrict checks the schema before reading each field itself. In
 * the strict path the schema check runs first, then updateJson, then field parsing, and flatMap
 * stops the chain at the first Unrecognised result.
 */
@file:JvmName("CDMComplianceCheckRequestKt")

package com.privario.cdm

/**
 * Create a copy of CDMComplianceCheckRequest overriding one or more properties
 */
fun CDMComplianceCheckRequest.copy(
    name : String? = this.name,
    belongsTo : CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id : CDMRootIdentifier<CDMComplianceCheckRequest> = this.id,
    rev : String? = this.rev,
    lastModified : CDMValue<CDMAuditData>? = this.lastModified,
    originator : CDMValue<CDMAuditData>? = this.originator,
    documentState : CDMEnumValue<CDMDocumentState>? = this.documentState
) = CDMComplianceCheckRequest(
    name, belongsTo, id, rev, lastModified, originator, documentState
)


/**
 * If the generic decoder yields some other entity type, the result is Unrecognised; it keeps the
 * original json and pairs the decoded entity's schema with this type's SCHEMA.
 */
fun CDMComplianceCheckRequest.Companion.fromJson(json: Map<String, Any?>) : CDMValue<CDMComplianceCheckRequest> =
    CDM.fromJson(json).flatMap {
        (it as? CDMComplianceCheckRequest)?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMComplianceCheckRequest.SCHEMA))
    }

fun CDMComplianceCheckRequest.Companion.fromJsonStrict(json: Map<String, Any?>) : CDMValue<CDMComplianceCheckRequest> =
    tryGetSchema(json)
        .flatMap { actualSchema ->
            val schema = SCHEMA
            val expected = CDMVersion.parse(schema.version)
            val actual = CDMVersion.parse(actualSchema.version)
            val sameSchema = (actualSchema.schema == schema.schema) && (actualSchema.`class` == schema.`class`)
            // Schema name and class must match, both versions must parse, and the incoming major
            // version must not exceed this type's; against "1.0", a document tagged "1.4" passes,
            // while "2.0" or an unparseable version is rejected.
            when {
                actual != null && expected != null && sameSchema && actual.major <= expected.major ->
                    Recognised(updateJson(json, actual))
                else -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(actualSchema, schema))
            }
        }
        .flatMap { parseJsonCdmValue(it) { CDMComplianceCheckRequest(
            name = tryLookupOptionalElement(this, "name")?.let { String.fromJson(it) },
            belongsTo = tryLookupElement(this, "belongsTo").let { CDMRootIdentifier.fromJson(it) },
            id = tryLookupElement(this, "_id").let { CDMRootIdentifier.fromJson(it) },
            rev = tryLookupOptionalElement(this, "_rev")?.let { String.fromJson(it) },
            lastModified = tryLookupOptionalObject(this, "lastModified")?.let { CDMAuditData.fromJson(it) },
            originator = tryLookupOptionalObject(this, "originator")?.let { CDMAuditData.fromJson(it) },
            documentState = tryLookupOptionalElement(this, "documentState")?.let { CDMDocumentState.fromJson(it) }
        ) }}

// No migrations between schema versions yet, so the json is returned unchanged.
fun CDMComplianceCheckRequest.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> = json
