/*
 * Decodes and copies CDMQuestionSlider values from JSON maps. fromJson delegates to the generic
 * CDM decoder and keeps only results that turn out to be sliders. fromJsonStrict checks the
 * persisted schema against CDMQuestionSlider.SCHEMA first, passes accepted maps through
 * updateJson, and then reads each field by its JSON key. Both decoders report a rejected map as
 * Unrecognised, carrying the original map and an IncompatibleSchema describing the mismatch. copy
 * rebuilds an instance with any subset of fields replaced.
 */
package com.privario.cdm

/**
 * The generic decoder may produce any CDM entity, so the result is narrowed here rather than
 * trusted to be a slider.
 */
fun CDMQuestionSlider.Companion.fromJson(json: Map<String, Any>): CDMValue<CDMQuestionSlider> = CDM.fromJson(json).flatMap {
    // Any entity that is not a CDMQuestionSlider falls through to null, and the elvis branch turns
    // it into Unrecognised, pairing that entity's schema with the slider schema.
    when (it) {
        is CDMQuestionSlider -> it.asCDMValue
        else -> null
    } ?: Unrecognised(
        CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMQuestionSlider.SCHEMA)
    )
}

/**
 * Returns the map unchanged for every fromSchemaVersion, so an accepted older document is parsed
 * exactly as stored.
 */
fun CDMQuestionSlider.Companion.updateJson(json: Map<String, Any>, fromSchemaVersion: CDMVersion): Map<String, Any> = json

/**
 * Runs in two stages: a schema gate that yields either the map or Unrecognised, then field parsing
 * that only sees maps which passed the gate.
 */
fun CDMQuestionSlider.Companion.fromJsonStrict(json: Map<String, Any>): CDMValue<CDMQuestionSlider> =
    json.tryGetSchema().flatMap { schema ->
        // Check that persistedSchema is compatible with this class's schema
        val currentSchema = CDMQuestionSlider.SCHEMA
        // If either version string cannot be parsed, the value is null and the condition below
        // rejects the document.
        val currentVersion = CDMVersion.parse(currentSchema.version)
        val persistedVersion = CDMVersion.parse(schema.version)
        // Only the schema identifier and class_2 are compared here, and versions are handled
        // separately below.
        val isCompatibleSchema = (
                (schema.schema == currentSchema.schema) &&
                        (schema.class_2 == currentSchema.class_2)
                )
        // Only major numbers are compared, so a persisted 1.7 is accepted by a current 2.0, while
        // a persisted 3.0 is rejected by a current 2.0.
        if ((persistedVersion != null) && (currentVersion != null) && isCompatibleSchema &&
            (persistedVersion.major <= currentVersion.major)
        ) {
            // The accepted map goes through updateJson with the persisted version so any upgrade
            // happens before field parsing.
            Recognised(
                updateJson(
                    json,
                    persistedVersion
                )
            )
        } else {
            // The unmodified input map is kept, so callers can still hold on to data they cannot
            // decode.
            Unrecognised<Map<String, Any>>(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(
                    schema,
                    currentSchema
                )
            )
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // Arguments are matched by name, and JSON keys differ from some of them: "_id", "_rev"
            // and the "ref_" keys. belongsTo and id are the only fields read with tryLookupElement
            // rather than an optional lookup, which matches their non-null types. A null entry
            // inside "labels" is kept as Recognised(null), so list positions are preserved.
            CDMQuestionSlider(
                maxVal = tryLookupOptionalElement("maxVal")?.let { element -> Int.fromJson(element) },
                defaultVal = tryLookupOptionalElement("defaultVal")?.let { element -> Int.fromJson(element) },
                labels = tryLookupOptionalObjectArray("labels")?.let { jsonArray ->
                    jsonArray.map { element ->
                        element?.let { CDMSliderLabel.fromJson(it) } ?: Recognised(null)
                    }
                },
                anchored = tryLookupOptionalElement("anchored")?.let { element -> Boolean.fromJson(element) },
                anchorLabel = tryLookupOptionalObject("anchorLabel")?.let { obj -> CDMString.fromJson(obj) },
                previousAnswerComparitiveFlagCondition = tryLookupOptionalElement("previousAnswerComparitiveFlagCondition")?.let { element -> CDMComparisonOperator.fromJson(element) },
                showNotApplicableOption = tryLookupOptionalElement("showNotApplicableOption")?.let { element -> Boolean.fromJson(element) },
                notApplicableOptionLabel = tryLookupOptionalObject("notApplicableOptionLabel")?.let { obj -> CDMString.fromJson(obj) },
                questionText = tryLookupOptionalObject("questionText")?.let { obj -> CDMString.fromJson(obj) },
                refQuestionMedia = tryLookupOptionalElement("ref_QuestionMedia")?.let { element -> CDMOwnedIdentifier.fromJson(element) },
                instructionText = tryLookupOptionalObject("instructionText")?.let { obj -> CDMString.fromJson(obj) },
                supplementaryText = tryLookupOptionalObject("supplementaryText")?.let { obj -> CDMString.fromJson(obj) },
                supplementaryCondition = tryLookupOptionalElementArray("supplementaryCondition")?.let { jsonArray ->
                    jsonArray.map { element ->
                        Int.fromJson(element)
                    }
                },
                flagCondition = tryLookupOptionalElementArray("flagCondition")?.let { jsonArray ->
                    jsonArray.map { element ->
                        Int.fromJson(element)
                    }
                },
                refRelatesTo = tryLookupOptionalElement("ref_RelatesTo")?.let { element -> CDMOwnedIdentifier.fromJson(element) },
                name = tryLookupOptionalObject("name")?.let { obj -> CDMString.fromJson(obj) },
                refNameMedia = tryLookupOptionalElement("ref_NameMedia")?.let { element -> CDMOwnedIdentifier.fromJson(element) },
                belongsTo = CDMRootIdentifier.fromJson(tryLookupElement("belongsTo")),
                id = CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                rev = tryLookupOptionalElement("_rev")?.let { element -> String.fromJson(element) },
                lastModified = tryLookupOptionalObject("lastModified")?.let { obj -> CDMAuditData.fromJson(obj) },
                originator = tryLookupOptionalObject("originator")?.let { obj -> CDMAuditData.fromJson(obj) },
                documentState = tryLookupOptionalElement("documentState")?.let { element -> CDMDocumentState.fromJson(element) }
            )
        }
    }

/**
 * Each parameter defaults to the current value. The constructor is called positionally, so its
 * parameter order must match this list exactly. Neighbours of the same type, such as maxVal and
 * defaultVal, would be swapped without any error if that order changed.
 */
fun CDMQuestionSlider.copy(
    maxVal: Int? = this.maxVal,
    defaultVal: Int? = this.defaultVal,
    labels: List<CDMValue<CDMSliderLabel>>? = this.labels,
    anchored: Boolean? = this.anchored,
    anchorLabel: CDMValue<CDMString>? = this.anchorLabel,
    previousAnswerComparitiveFlagCondition: CDMEnumValue<CDMComparisonOperator>? = this.previousAnswerComparitiveFlagCondition,
    showNotApplicableOption: Boolean? = this.showNotApplicableOption,
    notApplicableOptionLabel: CDMValue<CDMString>? = this.notApplicableOptionLabel,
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
    id: CDMRootIdentifier<CDMQuestionSlider> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
) = CDMQuestionSlider(
    maxVal,
    defaultVal,
    labels,
    anchored,
    anchorLabel,
    previousAnswerComparitiveFlagCondition,
    showNotApplicableOption,
    notApplicableOptionLabel,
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
