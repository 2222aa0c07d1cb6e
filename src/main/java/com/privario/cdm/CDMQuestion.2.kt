package com.privario.cdm

/**
 * Extension function to copy a [CDMQuestion] instance.
 *
 * @param questionText The text of the question.
 * @param refQuestionMedia An optional reference to media relating to the question.
 * @param instructionText The text of the instruction.
 * @param supplementaryText For some questions, a valid answer maybe entered, believed or generally observed. This option allows entry of this information to be collected using free text.
 * @param supplementaryCondition An optional condition based on user responses, that determines whether supplementaryText is shown.
 * @param flagCondition An optional condition based on user responses, that determines whether an Action will be flagged.
 * @param refRelatesTo The relation to another entity.  e.g. to another question, or a section of references.
 * @param name The name of the item.
 * @param refNameMedia An instance of media relevant to the item.
 * @param id The ID of the document, unique within the document store.
 * @param rev The MVCC revision of the document.
 * @param lastModified The last modification.
 * @param originator The creator.
 * @param documentState The document state of the document.
 */
fun CDMQuestion.copy(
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
    id: CDMRootIdentifier<CDMQuestion> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMQuestion =
    when (this) {
        is CDMQuestionSlider -> this.copy(
            maxVal = this.maxVal,
            defaultVal = this.defaultVal,
            labels = this.labels,
            anchored = this.anchored,
            anchorLabel = this.anchorLabel,
            previousAnswerComparitiveFlagCondition = this.previousAnswerComparitiveFlagCondition,
            showNotApplicableOption = this.showNotApplicableOption,
            notApplicableOptionLabel = this.notApplicableOptionLabel,
            questionText = questionText,
            refQuestionMedia = refQuestionMedia,
            instructionText = instructionText,
            supplementaryText = supplementaryText,
            supplementaryCondition = supplementaryCondition,
            flagCondition = flagCondition,
            refRelatesTo = refRelatesTo,
            name = name,
            refNameMedia = refNameMedia,
            belongsTo = belongsTo,
            id = id.value.toCdmIdentifier(),
            rev = rev,
            lastModified = lastModified,
            originator = originator,
            documentState = documentState
        )
        is CDMQuestionText -> this.copy(
            questionText = questionText,
            refQuestionMedia = refQuestionMedia,
            instructionText = instructionText,
            supplementaryText = supplementaryText,
            supplementaryCondition = supplementaryCondition,
            flagCondition = flagCondition,
            refRelatesTo = refRelatesTo,
            name = name,
            refNameMedia = refNameMedia,
            belongsTo = belongsTo,
            id = id.value.toCdmIdentifier(),
            rev = rev,
            lastModified = lastModified,
            originator = originator,
            documentState = documentState
        )
        is CDMQuestionSingleChoice -> this.copy(
            options = this.options,
            questionText = questionText,
            refQuestionMedia = refQuestionMedia,
            instructionText = instructionText,
            supplementaryText = supplementaryText,
            supplementaryCondition = supplementaryCondition,
            flagCondition = flagCondition,
            refRelatesTo = refRelatesTo,
            name = name,
            refNameMedia = refNameMedia,
            belongsTo = belongsTo,
            id = id.value.toCdmIdentifier(),
            rev = rev,
            lastModified = lastModified,
            originator = originator,
            documentState = documentState
        )
        else -> CDMQuestion(
            questionText = questionText,
            refQuestionMedia = refQuestionMedia,
            instructionText = instructionText,
            supplementaryText = supplementaryText,
            supplementaryCondition = supplementaryCondition,
            flagCondition = flagCondition,
            refRelatesTo = refRelatesTo,
            name = name,
            refNameMedia = refNameMedia,
            belongsTo = belongsTo,
            id = id,
            rev = rev,
            lastModified = lastModified,
            originator = originator,
            documentState = documentState
        )
    }

/**
 * Generate a new document in the format of this SDK's version, from the given [json], which must be an older version
 * of a document of this type.
 *
 * @param json A valid JSON object (persisted form of an entity from a previous SDK version.)
 * @param fromSchemaVersion The schema version of the json being passed in.
 *
 * @return updated json in this SDK's format for the entity.
 */
internal fun CDMQuestion.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // This may need to be modified on new major Schema versions, if there has been a breaking change.
    return json
}

/**
 * Create a new instance of [CDMQuestion] from the given [json], matching the schema of the requested [CDMQuestion] type.
 *
 * @return An instance of type [CDMQuestion], or [Unrecognised] if the json doesn't represent a CDM entity.
 */
fun CDMQuestion.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMQuestion> {
    // value contains the deserialized CDM document validated but not necessarily in an instance of output type
    val value = CDM.fromJson(json)
    // Unlike fromJsonStrict, any decoded entity that is a CDMQuestion is accepted, subtypes
    // included. Any other entity is reported as Unrecognised, carrying its own schema against this
    // one, and the original json is kept.
    return value.flatMap {
        (it as? CDMQuestion)?.asCDMValue ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(it.schema, SCHEMA)
        )
    }
}

/**
 * Create a new instance of [CDMQuestion] from the given [json], matching the schema of the requested [CDMQuestion] type.
 *
 * @return An instance of type [CDMQuestion], or [Unrecognised] if the json doesn't represent a CDM entity.
 */
fun CDMQuestion.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMQuestion> {
    // Any failure from reading the schema block passes through unchanged, and the checks below
    // only run when a schema was found.
    val schemaVal = tryGetSchema(json).flatMap { schema ->
        // Check the schema and version, so we know how to handle it. If it doesn't match (either class or schema)
        // then we can't handle it.
        val currentSchema = SCHEMA
        // Either version string may fail to parse, and a null on either side is treated as
        // incompatible rather than guessed at.
        val currentVersion = CDMVersion.parse(currentSchema.version)
        // Only a newer major version is rejected: with a current schema at 2.1, documents at 1.0
        // or 2.5 are accepted and 3.0 is not. Unknown fields from a newer minor version are
        // ignored, because the parser only reads the keys it names.
        val jsonVersion = CDMVersion.parse(schema.version)

        // Both the schema name and the class must match exactly; a version check alone would let a
        // document of another type through to the parser below.
        if (schema.schema != currentSchema.schema || schema.class_2 != currentSchema.class_2) {
            // A class or schema mismatch is reported before the version is even considered, so an
            // unparsable version on a foreign document still yields the same IncompatibleSchema
            // error.
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(schema, currentSchema)
            )
        }
        else if (jsonVersion == null || currentVersion == null || jsonVersion.major > currentVersion.major) {
            // If the version of the JSON doc is a major version more recent than the current schema, we
            // cannot parse it.
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(schema, currentSchema)
            )
        }
        else {
            // updateJson is handed the parsed version of the incoming document, not the current
            // one, so it can tell which migrations apply; at present it returns the map unchanged.
            Recognised(CDMQuestion.updateJson(json, jsonVersion))
        }
    }

    // Field parsing only runs on json that passed the schema checks above.
    return schemaVal.flatMap { updatedJson ->
        parseJsonCdmValue(updatedJson) {

            // This always builds the base CDMQuestion, never a subtype, so subtype-specific fields
            // in the json are dropped. Only belongsTo and _id are required; every other field left
            // out of the json becomes null. Stored keys differ from property names for references
            // (ref_ prefix) and for _id and _rev. Each condition entry is decoded with
            // Int.fromJson.
            CDMQuestion(
                questionText = tryLookupOptionalObject(this, "questionText")?.let{CDMString.fromJson(it)} ,
                refQuestionMedia = tryLookupOptionalElement(this,"ref_QuestionMedia")?.let{CDMOwnedIdentifier.fromJson(it)} ,
                instructionText = tryLookupOptionalObject(this, "instructionText")?.let{CDMString.fromJson(it)} ,
                supplementaryText = tryLookupOptionalObject(this, "supplementaryText")?.let{CDMString.fromJson(it)} ,
                supplementaryCondition = tryLookupOptionalElementArray(this, "supplementaryCondition")?.map { item -> Int.fromJson(item) }  ,
                flagCondition = tryLookupOptionalElementArray(this, "flagCondition")?.map { item -> Int.fromJson(item) }  ,
                refRelatesTo = tryLookupOptionalElement(this,"ref_RelatesTo")?.let{CDMOwnedIdentifier.fromJson(it)} ,
                name = tryLookupOptionalObject(this, "name")?.let{CDMString.fromJson(it)} ,
                refNameMedia = tryLookupOptionalElement(this,"ref_NameMedia")?.let{CDMOwnedIdentifier.fromJson(it)} ,
                belongsTo = CDMRootIdentifier.fromJson(tryLookupElement(this, "belongsTo")),
                id = CDMRootIdentifier.fromJson(tryLookupElement(this, "_id")),
                rev = tryLookupOptionalElement(this, "_rev")?.let{String.fromJson(it)},
                lastModified = tryLookupOptionalObject(this, "lastModified")?.let{CDMAuditData.fromJson(it)} ,
                originator = tryLookupOptionalObject(this, "originator")?.let{CDMAuditData.fromJson(it)} ,
                documentState = tryLookupOptionalElement(this,"documentState")?.let{CDMDocumentState.fromJson(it)}
            )
        }
    }
}
