/*
 * Adds copying, lenient and strict JSON parsing, and a schema update hook for
 * CDMQuestionMultiChoice. fromJson hands the JSON to the general CDM.fromJson and then narrows the
 * decoded entity to this type. fromJsonStrict reads the schema header itself and checks it against
 * CDMQuestionMultiChoice.SCHEMA. It then passes compatible JSON through updateJson and builds the
 * object field by field inside parseJsonCdmValue. Results are CDMValue wrappers: a schema mismatch
 * becomes Unrecognised, carrying the raw JSON and an IncompatibleSchema reason.
 */
package com.privario.cdm

/**
 * Builds a new instance in which each named argument replaces the matching field and every other
 * field comes from the receiver. Arguments go to the constructor by position, so their order here
 * must track the constructor's parameter order exactly.
 */
fun CDMQuestionMultiChoice.copy(
    minSelections: Int? = this.minSelections,
    maxSelections: Int? = this.maxSelections,
    mutuallyExclusiveOptionIndexes: List<Int>? = this.mutuallyExclusiveOptionIndexes,
    options: List<CDMValue<CDMString>>? = this.options,
    questionText: CDMValue<CDMString>? = this.questionText,
    refQuestionMedia: CDMOwnedIdentifier<CDMMedia>? = this.refQuestionMedia,
    instructionText: CDMValue<CDMString>? = this.instructionText,
    supplementaryText: CDMValue<CDMString>? = this.supplementaryText,
    supplementaryCondition: List<Int>? = this.supplementaryCondition,
    flagCondition: List<Int>? = this.flagCondition,
    refRelatesTo: CDMOwnedIdentifier<CDMOwnedEntity>? = this.refRelatesTo,
    name: CDMValue<CDMString>? = this.name,
    refNameMedia: CDMOwnedIdentifier<CDMMedia>? = this.refNameMedia,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMQuestionMultiChoice> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMQuestionMultiChoice = CDMQuestionMultiChoice(
    minSelections,
    maxSelections,
    mutuallyExclusiveOptionIndexes,
    options,
    questionText,
    refQuestionMedia,
    instructionText,
    supplementaryText,
    supplementaryCondition,
    flagCondition,
    refRelatesTo,
    name,
    refNameMedia,
    belongsTo,
    id,
    rev,
    lastModified,
    originator,
    documentState,
)

/**
 * Decoding is delegated to CDM.fromJson, and the flatMap step then checks which type came back.
 */
fun CDMQuestionMultiChoice.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMQuestionMultiChoice> {
    return CDM.fromJson(json).flatMap { cdm ->
        val selfDescribing = cdm as? CDMQuestionMultiChoice
        val value = selfDescribing?.asCDMValue
        if (value != null) {
            value
        } else {
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(cdm.schema, CDMQuestionMultiChoice.SCHEMA)
            )
        }
    }
}

/**
 * Unlike fromJson, this does not rely on the general decoder. It accepts only JSON whose header
 * matches this class.
 */
fun CDMQuestionMultiChoice.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMQuestionMultiChoice> {
    return json.tryGetSchema()
        .flatMap { jsonSchema ->
            val schema = CDMQuestionMultiChoice.SCHEMA
            // CDMVersion.parse may return null, and a null on either side makes compatible false.
            // For example, if this class were at major 2, JSON at major 1 or 2 would pass and JSON
            // at major 3 would be Unrecognised.
            val thisSchemaVersion = CDMVersion.parse(schema.version)
            val jsonSchemaVersion = CDMVersion.parse(jsonSchema.version)
            // Same schema and class, and a major version no newer than this one
            val compatible =
                jsonSchema.schema == schema.schema && jsonSchema.`class` == schema.`class` && jsonSchemaVersion != null && thisSchemaVersion != null && jsonSchemaVersion.major <= thisSchemaVersion.major
            if (compatible) {
                // Compatible JSON goes through updateJson with its own parsed version before any
                // field is read.
                Recognised(CDMQuestionMultiChoice.updateJson(json, jsonSchemaVersion))
            } else {
                Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(jsonSchema, schema)
                )
            }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // Only belongsTo and _id use tryLookupElement; every other field is optional and
                // stays null when absent. Several JSON keys differ from the property names:
                // ref_QuestionMedia, ref_RelatesTo, ref_NameMedia, _id and _rev. A null entry
                // inside the options array becomes Recognised(null) rather than being dropped, so
                // every entry keeps its original position.
                CDMQuestionMultiChoice(
                    minSelections = tryLookupOptionalElement("minSelections")
                        ?.let { Int.fromJson(it) },
                    maxSelections = tryLookupOptionalElement("maxSelections")
                        ?.let { Int.fromJson(it) },
                    mutuallyExclusiveOptionIndexes = tryLookupOptionalElementArray("mutuallyExclusiveOptionIndexes")
                        ?.map { Int.fromJson(it) },
                    options = tryLookupOptionalObjectArray("options")
                        ?.map { cdmParentJson ->
                            cdmParentJson
                                ?.let { CDMString.fromJson(it) }
                                ?: Recognised(null)
                        },
                    questionText = tryLookupOptionalObject("questionText")
                        ?.let { CDMString.fromJson(it) },
                    refQuestionMedia = tryLookupOptionalElement("ref_QuestionMedia")
                        ?.let { CDMOwnedIdentifier.fromJson(it) },
                    instructionText = tryLookupOptionalObject("instructionText")
                        ?.let { CDMString.fromJson(it) },
                    supplementaryText = tryLookupOptionalObject("supplementaryText")
                        ?.let { CDMString.fromJson(it) },
                    supplementaryCondition = tryLookupOptionalElementArray("supplementaryCondition")
                        ?.map { Int.fromJson(it) },
                    flagCondition = tryLookupOptionalElementArray("flagCondition")
                        ?.map { Int.fromJson(it) },
                    refRelatesTo = tryLookupOptionalElement("ref_RelatesTo")
                        ?.let { CDMOwnedIdentifier.fromJson(it) },
                    name = tryLookupOptionalObject("name")
                        ?.let { CDMString.fromJson(it) },
                    refNameMedia = tryLookupOptionalElement("ref_NameMedia")
                        ?.let { CDMOwnedIdentifier.fromJson(it) },
                    belongsTo = tryLookupElement("belongsTo")
                        .let { CDMRootIdentifier.fromJson(it) },
                    id = tryLookupElement("_id")
                        .let { CDMRootIdentifier.fromJson(it) },
                    rev = tryLookupOptionalElement("_rev")
                        ?.let { String.fromJson(it) },
                    lastModified = tryLookupOptionalObject("lastModified")
                        ?.let { CDMAuditData.fromJson(it) },
                    originator = tryLookupOptionalObject("originator")
                        ?.let { CDMAuditData.fromJson(it) },
                    documentState = tryLookupOptionalElement("documentState")
                        ?.let { CDMDocumentState.fromJson(it) },
                )
            }
        }
}

// No migrations are defined; the JSON is returned unchanged.
fun CDMQuestionMultiChoice.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> {
    // fromSchemaVersion is not read, so JSON at any accepted major version is parsed with the
    // current field layout.
    return json
}
