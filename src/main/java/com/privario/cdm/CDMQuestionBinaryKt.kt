/*
 * Extension functions that copy, loosely parse and strictly parse a CDMQuestionBinary. The copy
 * and the strict parser both pass the sixteen constructor arguments by position in the same order.
 * The loose parser lets CDM.fromJson decide the entity type and then checks the type. The strict
 * parser reads the stored schema, checks its name, class and major version, passes the JSON
 * through updateJson, and then reads each field from the JSON.
 */
package com.privario.cdm

/**
 * Copy this [CDMQuestionBinary], optionally altering attribute values.
 */
fun CDMQuestionBinary.copy(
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
    id: CDMRootIdentifier<CDMQuestionBinary> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMQuestionBinary {
    // Arguments are passed by position, not by name, so they must follow the constructor's order.
    // Several neighbours share a type, such as the CDMValue<CDMString> texts, so a swap would
    // still compile.
    return CDMQuestionBinary(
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
        documentState
    )
}

/**
 * Parse this JSON into a [CDMQuestionBinary].
 *
 * @param json the JSON data.
 * @return See [CDM.fromJson]
 */
fun CDMQuestionBinary.Companion.fromJson(json: Map<String, Any?>) : CDMValue<CDMQuestionBinary> {
    // The lambda gets whatever entity the general parser built. If it is another type, the JSON is
    // wrapped as unrecognised and both schemas are reported.
    return CDM.fromJson(json).flatMap { cdm ->
        (cdm as? CDMQuestionBinary)?.asCDMValue ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(
                cdm.schema,
                CDMQuestionBinary.SCHEMA
            )
        )
    }
}

/**
 * Parse this JSON into a [CDMQuestionBinary] which must contain the schema name and version.
 * Returns [Unrecognised] if the schema is not known or is not compatible.
 * Support for change on schema format has not been added yet.
 *
 * @param json the JSON data.
 * @return See [CDM.fromJson]
 */
fun CDMQuestionBinary.Companion.fromJsonStrict(json: Map<String, Any?>) : CDMValue<CDMQuestionBinary> {
    // Strict parsing goes by the schema stored in the JSON, not by the general dispatcher.
    return json.tryGetSchema().flatMap { persistedSchema ->
        val schema = CDMQuestionBinary.SCHEMA
        // Parsing may give null, and a null version on either side leads to the unrecognised
        // branch.
        val currentVersion = CDMVersion.parse(schema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        // Schema name and class must both match exactly, while versions are compared only by major
        // number.
        val sameSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
        // Compatible when the schema matches and the persisted major version is not newer than the current one
        if (persistedVersion != null && currentVersion != null && sameSchema &&
            persistedVersion.major <= currentVersion.major
        ) {
            // With a stored major of 1 and a current major of 2, the JSON is accepted. A stored
            // major of 3 is rejected, and minor parts are never compared. The stored version goes
            // to updateJson, which returns the JSON unchanged.
            Recognised(updateJson(
                json,
                persistedVersion
            ))
        } else {
            // The raw JSON is kept in the unrecognised entity, and the stored and expected schemas
            // are both reported.
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(
                    persistedSchema,
                    schema
                )
            )
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // Some JSON keys differ from property names: ref_QuestionMedia, ref_RelatesTo,
            // ref_NameMedia, _id and _rev.
            CDMQuestionBinary(
                tryLookupOptionalObjectArray(
                    "options"
                )?.map { value ->
                    value?.let {
                        // A null array entry becomes Recognised(null) instead of being dropped, so
                        // list positions stay as stored.
                        CDMString.fromJson(it)
                    } ?: Recognised<CDMString>(null)
                    },
                tryLookupOptionalObject(
                    "questionText"
                )?.let {
                    // When the key is absent, the field is null rather than a parse failure.
                    CDMString.fromJson(it)
                },
                tryLookupOptionalElement(
                    "ref_QuestionMedia"
                )?.let {
                    // Reference keys are read as plain elements and parsed as owned identifiers.
                    CDMOwnedIdentifier.fromJson(it)
                },
                tryLookupOptionalObject(
                    "instructionText"
                )?.let {
                    CDMString.fromJson(it)
                },
                tryLookupOptionalObject(
                    "supplementaryText"
                )?.let {
                    CDMString.fromJson(it)
                },
                tryLookupOptionalElementArray(
                    "supplementaryCondition"
                )?.map { element ->
                    Int.fromJson(element)
                },
                tryLookupOptionalElementArray(
                    "flagCondition"
                )?.map { element ->
                    Int.fromJson(element)
                },
                tryLookupOptionalElement(
                    "ref_RelatesTo"
                )?.let {
                    // Parsed the same way as ref_QuestionMedia.
                    CDMOwnedIdentifier.fromJson(it)
                },
                tryLookupOptionalObject(
                    "name"
                )?.let {
                    // The name text is read as an object, like the other CDMString fields.
                    CDMString.fromJson(it)
                },
                tryLookupOptionalElement(
                    "ref_NameMedia"
                )?.let {
                    // The next two fields, belongsTo and _id, use the non-optional lookup, unlike
                    // the fields above.
                    CDMOwnedIdentifier.fromJson(it)
                },
                CDMRootIdentifier.fromJson(
                    tryLookupElement(
                        "belongsTo"
                    )
                ),
                CDMRootIdentifier.fromJson(
                    tryLookupElement(
                        "_id"
                    )
                ),
                tryLookupOptionalElement(
                    "_rev"
                )?.let {
                    // The revision is optional, and when present it is parsed as a plain string.
                    String.fromJson(it)
                },
                tryLookupOptionalObject(
                    "lastModified"
                )?.let {
                    // lastModified and originator are both parsed as audit data objects.
                    CDMAuditData.fromJson(it)
                },
                tryLookupOptionalObject(
                    "originator"
                )?.let {
                    CDMAuditData.fromJson(it)
                },
                tryLookupOptionalElement(
                    "documentState"
                )?.let {
                    // The document state is read as a plain element, not an object, and parsed as
                    // an enum value.
                    CDMDocumentState.fromJson(it)
                }
            )
        }
    }
}

/**
 * No schema migrations are defined; the JSON is returned unchanged.
 */
fun CDMQuestionBinary.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
) : Map<String, Any?> = json
