/*
 * Provides copying and JSON decoding for CDMQuestionText. The lenient decoder hands the map to the
 * generic CDM decoder and accepts the result only if it is a CDMQuestionText. The strict decoder
 * first reads the embedded schema and rejects any other schema, class or newer major version. It
 * then passes the map through updateJson and reads each field under its JSON key. Both decoders
 * report a mismatch as Unrecognised, which carries the raw map and the found and expected schemas.
 */
package com.privario.cdm

/**
 * Each parameter defaults to the receiver's current value, so callers name only the fields they
 * change. The constructor call is positional, so its argument order must match the constructor's
 * parameter order.
 */
fun CDMQuestionText.copy(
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
    id: CDMRootIdentifier<CDMQuestionText> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMQuestionText {
    return CDMQuestionText(
        questionText, refQuestionMedia, instructionText, supplementaryText, supplementaryCondition,
        flagCondition, refRelatesTo, name, refNameMedia, belongsTo, id, rev, lastModified, originator, documentState
    )
}

fun CDMQuestionText.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMQuestionText> {
    // If the generic decoder yields some other entity type, the original map is kept as a
    // CDMUnrecognisedEntity, with the schema that entity actually had.
    return CDM.fromJson(json).flatMap { cdm ->
        (cdm as? CDMQuestionText)?.let { version -> version.asCDMValue } ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(cdm.schema, CDMQuestionText.SCHEMA)
        )
    }
}

fun CDMQuestionText.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMQuestionText> {
    return json.tryGetSchema()
        .flatMap {
            // A version string that cannot be parsed gives null, and a null on either side rejects
            // the document in the check below.
            val from = CDMVersion.parse(it.version)
            val to = CDMVersion.parse(CDMQuestionText.SCHEMA.version)
            // Accept only the same schema and class with a major version not newer than the current one
            if (from == null || to == null || it.schema != CDMQuestionText.SCHEMA.schema || it.schemaClass != CDMQuestionText.SCHEMA.schemaClass || from.major > to.major) {
                Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(it, CDMQuestionText.SCHEMA)
                )
            } else {
                // The parsed source version is passed along so that updateJson can branch on it.
                Recognised(CDMQuestionText.updateJson(json, from))
            }
        }
        .flatMap { schemaJson ->
            schemaJson.parseJsonCdmValue {
                // Optional fields are decoded only when their key is present, otherwise they stay
                // null. belongsTo and _id use the non-optional lookup. Several JSON keys differ
                // from the property names, such as ref_QuestionMedia, _id and _rev, and each
                // element of the two condition arrays is decoded as an Int.
                CDMQuestionText(
                    questionText = tryLookupOptionalObject("questionText")?.let { CDMString.fromJson(it) },
                    refQuestionMedia = tryLookupOptionalElement("ref_QuestionMedia")?.let { CDMOwnedIdentifier.fromJson(it) },
                    instructionText = tryLookupOptionalObject("instructionText")?.let { CDMString.fromJson(it) },
                    supplementaryText = tryLookupOptionalObject("supplementaryText")?.let { CDMString.fromJson(it) },
                    supplementaryCondition = tryLookupOptionalElementArray("supplementaryCondition")?.map { Int.fromJson(it) },
                    flagCondition = tryLookupOptionalElementArray("flagCondition")?.map { Int.fromJson(it) },
                    refRelatesTo = tryLookupOptionalElement("ref_RelatesTo")?.let { CDMOwnedIdentifier.fromJson(it) },
                    name = tryLookupOptionalObject("name")?.let { CDMString.fromJson(it) },
                    refNameMedia = tryLookupOptionalElement("ref_NameMedia")?.let { CDMOwnedIdentifier.fromJson(it) },
                    belongsTo = CDMRootIdentifier.fromJson(tryLookupElement("belongsTo")),
                    id = CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                    rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                    lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                    originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                    documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
                )
            }
        }
}

// No migrations between schema versions exist, so the JSON is returned unchanged
fun CDMQuestionText.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    return json
}
