/*
 * Converts stored JSON maps into CDMQuestionnaireResponse values and copies existing responses
 * with some fields changed. fromJson hands parsing to the general CDM parser and then checks the
 * entity's type. fromJsonStrict first checks the persisted schema against SCHEMA, passes matching
 * JSON through updateJson, and then builds the response field by field.
 */
package com.privario.cdm

/**
 * Each parameter defaults to the receiver's current value, so a call such as copy(rev = "2") keeps
 * every other field unchanged.
 */
fun CDMQuestionnaireResponse.copy(
    refQuestionnaire: CDMOwnedIdentifier<CDMQuestionnaire>? = this.refQuestionnaire,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMQuestionnaireResponse> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMQuestionnaireResponse =
    CDMQuestionnaireResponse(refQuestionnaire, belongsTo, id, rev, lastModified, originator, documentState)

/**
 * Returns the parsed entity only if it is a CDMQuestionnaireResponse. Any other entity type
 * becomes Unrecognised, holding the raw JSON and the mismatch between that entity's schema and
 * this one.
 */
fun CDMQuestionnaireResponse.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMQuestionnaireResponse> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMQuestionnaireResponse)
            ?.asCDMValue
            ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, CDMQuestionnaireResponse.SCHEMA)
            )
    }

fun CDMQuestionnaireResponse.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMQuestionnaireResponse> =
    json
        .tryGetSchema()
        .flatMap { persistedSchema ->
            SCHEMA.version
                .let {
                    // A version string that CDMVersion.parse cannot read gives null, and the
                    // takeIf below rejects null versions.
                    Pair(CDMVersion.parse(it), CDMVersion.parse(persistedSchema.version))
                }
                .let { (depVersion, persistedVersion) ->
                    persistedSchema
                        .takeIf { it.schema == SCHEMA.schema && it.schemaClass == SCHEMA.schemaClass }
                        .takeIf { persistedVersion != null && depVersion != null && persistedVersion.major <= depVersion.major }
                        .let {
                            // The schema name and class must match exactly, and the stored major
                            // version must not exceed the known one. For example, stored "1.4"
                            // against "1.0" passes, while "2.0" fails.
                            when (it) {
                                // When the check passes, the predicate has already proven
                                // persistedVersion non-null, which the !! below relies on.
                                null -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, SCHEMA))
                                else -> Recognised(updateJson(json, persistedVersion!!))
                            }
                        }
                }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // Only belongsTo and _id use tryLookupElement. The other keys pass through ?.let,
                // so a null lookup leaves that field null.
                CDMQuestionnaireResponse(
                    refQuestionnaire = tryLookupOptionalElement("ref_Questionnaire")
                        ?.let { CDMOwnedIdentifier.fromJson(it) },
                    belongsTo = CDMRootIdentifier.fromJson(tryLookupElement("belongsTo")),
                    id = CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                    rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                    lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                    originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                    documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
                )
            }
        }

/**
 * Hook for migrating JSON from an older schema version. It currently returns the map unchanged and
 * ignores fromSchemaVersion.
 */
@Suppress("UNUSED_PARAMETER")
fun CDMQuestionnaireResponse.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> =
    json
