/*
 * Adds copying and JSON decoding to CDMClinicalAnnotation. fromJson runs the generic CDM decoder
 * and accepts the result only if it is this type. fromJsonStrict first checks the JSON's own
 * schema against SCHEMA, passes compatible JSON through updateJson, and then builds the entity
 * field by field.
 */
package com.privario.cdm

/**
 * Each parameter defaults to the receiver's current value, so callers name only the fields they
 * change; schema is not a parameter because it is fixed.
 */
fun CDMClinicalAnnotation.copy(refTarget: CDMOwnedIdentifier<out CDMOwnedEntity>? = this.refTarget, text: String? = this.text, context: String? = this.context, dateTime: CDMDateTime = this.dateTime, belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo, id: CDMRootIdentifier<out CDMClinicalAnnotation> = this.id, rev: String? = this.rev, lastModified: CDMValue<out CDMAuditData>? = this.lastModified, originator: CDMValue<out CDMAuditData>? = this.originator, documentState: CDMEnumValue<out CDMDocumentState>? = this.documentState): CDMClinicalAnnotation =
        CDMClinicalAnnotation(refTarget, text, context, dateTime, belongsTo, id, rev, lastModified, originator, documentState)
fun CDMClinicalAnnotation.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMClinicalAnnotation> =
        CDM.fromJson(json).flatMap { entity: CDMTypedEntity ->
            (entity as? CDMClinicalAnnotation)?.asCDMValue
                ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMClinicalAnnotation.SCHEMA))
        }
fun CDMClinicalAnnotation.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMClinicalAnnotation> =
        json.tryGetSchema().flatMap { entityJsonSchema ->
            val expectedJsonSchema = CDMClinicalAnnotation.SCHEMA
            val expectedJsonSchemaVersion = CDMVersion.parse(expectedJsonSchema.version)
            val entityJsonSchemaVersion = CDMVersion.parse(entityJsonSchema.version)
            // Both the schema name and the class name must match exactly.
            val areTypesCompatible = entityJsonSchema.schema == expectedJsonSchema.schema && entityJsonSchema.`class` == expectedJsonSchema.`class`
            // Older or equal major versions pass and minor versions are ignored; against "1.0",
            // "1.4" passes and "2.0" fails. A version that fails to parse is rejected.
            if (entityJsonSchemaVersion != null && expectedJsonSchemaVersion != null && areTypesCompatible && entityJsonSchemaVersion.major <= expectedJsonSchemaVersion.major) {
                Recognised(CDMClinicalAnnotation.Companion.updateJson(json, entityJsonSchemaVersion))
            } else {
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entityJsonSchema, expectedJsonSchema))
            }
        }.flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // dateTime, belongsTo and _id use tryLookupElement to match the non-null
                // constructor parameters. lastModified and originator are read as objects and
                // parsed as CDMAuditData.
                CDMClinicalAnnotation(tryLookupOptionalElement("ref_Target")?.let { CDMOwnedIdentifier.fromJson(it) }, tryLookupOptionalElement("text")?.let { String.fromJson(it) }, tryLookupOptionalElement("context")?.let { String.fromJson(it) }, CDMDateTime.fromJson(tryLookupElement("dateTime")), CDMRootIdentifier.fromJson(tryLookupElement("belongsTo")), CDMRootIdentifier.fromJson(tryLookupElement("_id")), tryLookupOptionalElement("_rev")?.let { String.fromJson(it) }, tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) }, tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) }, tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) })
            }
        }

/**
 * Returns the map unchanged for every version.
 */
fun CDMClinicalAnnotation.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> =
        json
