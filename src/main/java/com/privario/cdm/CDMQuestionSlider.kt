/*
 * Models a slider question, turns it into a string-keyed map and back, and builds modified copies.
 * The constructor passes the general question fields up to CDMQuestion and keeps the slider fields
 * itself. equals and hashCode cover every field plus the schema. toJson writes each field under a
 * Key name, and writeReplace sends that map as raw text through Java serialisation. fromJsonStrict
 * reverses toJson after checking the schema name, class and major version. fromJson instead relies
 * on CDM.fromJson and accepts the result only when it is a CDMQuestionSlider.
 */
package com.privario.cdm

/**
 * The class is open, but equals compares javaClass, so an instance of a subclass never equals a
 * plain CDMQuestionSlider with the same fields. anchored and showNotApplicableOption fall back to
 * false only when the caller omits them. An explicit null is kept and serialised as null.
 */
open class CDMQuestionSlider(
    val maxVal: Int? = null,
    val defaultVal: Int? = null,
    labels: List<CDMValue<CDMSliderLabel>>? = null,
    val anchored: Boolean? = DEFAULT_ANCHORED,
    anchorLabel: CDMValue<CDMString>? = null,
    previousAnswerComparitiveFlagCondition: CDMEnumValue<CDMComparisonOperator>? = null,
    val showNotApplicableOption: Boolean? = DEFAULT_SHOW_NOT_APPLICABLE_OPTION,
    notApplicableOptionLabel: CDMValue<CDMString>? = null,
    questionText: CDMValue<CDMString>? = null,
    refQuestionMedia: CDMOwnedIdentifier<CDMMedia>? = null,
    instructionText: CDMValue<CDMString>? = null,
    supplementaryText: CDMValue<CDMString>? = null,
    supplementaryCondition: List<Int>? = null,
    flagCondition: List<Int>? = null,
    refRelatesTo: CDMOwnedIdentifier<CDMOwnedEntity>? = null,
    name: CDMValue<CDMString>? = null,
    refNameMedia: CDMOwnedIdentifier<CDMMedia>? = null,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    id: CDMRootIdentifier<CDMQuestionSlider>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null,
) : CDMQuestion (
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
    documentState = documentState,
) {

    // Each label is wrapped in its own CDMValue. When fromJsonStrict reads the labels, a null
    // entry in the JSON array becomes Recognised(null) rather than being dropped, so list
    // positions are preserved.
    val labels: List<CDMValue<CDMSliderLabel>>? = labels
        get() = field

    val anchorLabel: CDMValue<CDMString>? = anchorLabel
        get() = field

    val previousAnswerComparitiveFlagCondition: CDMEnumValue<CDMComparisonOperator>? = previousAnswerComparitiveFlagCondition
        get() = field

    val notApplicableOptionLabel: CDMValue<CDMString>? = notApplicableOptionLabel
        get() = field

    // Overrides the inherited id with the narrower CDMRootIdentifier<CDMQuestionSlider> type. This
    // lets fromJsonStrict and copy require an identifier of this exact kind.
    override val id: CDMRootIdentifier<CDMQuestionSlider> = id
        get() = field
    // Every instance reports the same SCHEMA. Because it is also part of equals, hashCode and
    // toJson, changing SCHEMA changes all three for every slider.
    override val schema: CDMSchemaFor<CDMQuestionSlider> = SCHEMA
        get() = field

    // Compares all 24 properties, both inherited and slider-specific, plus the schema. Nested
    // CDMValue and identifier fields are compared with their own equals.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other, or an object of any other runtime class, returns false before the cast
        // below. This keeps the cast from throwing.
        if (javaClass != other?.javaClass) return false

        other as CDMQuestionSlider

        if (maxVal != other.maxVal) return false
        if (defaultVal != other.defaultVal) return false
        if (labels != other.labels) return false
        if (anchored != other.anchored) return false
        if (anchorLabel != other.anchorLabel) return false
        if (previousAnswerComparitiveFlagCondition != other.previousAnswerComparitiveFlagCondition) return false
        if (showNotApplicableOption != other.showNotApplicableOption) return false
        if (notApplicableOptionLabel != other.notApplicableOptionLabel) return false
        if (questionText != other.questionText) return false
        if (refQuestionMedia != other.refQuestionMedia) return false
        if (instructionText != other.instructionText) return false
        if (supplementaryText != other.supplementaryText) return false
        if (supplementaryCondition != other.supplementaryCondition) return false
        if (flagCondition != other.flagCondition) return false
        if (refRelatesTo != other.refRelatesTo) return false
        if (name != other.name) return false
        if (refNameMedia != other.refNameMedia) return false
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false

        return true
    }

    // Folds the same fields, in the same order as equals, into one value with the usual 31
    // multiplier. A null field contributes 0. For example, maxVal null and defaultVal 5 give 0,
    // then 31 * 0 + 5 = 5, before labels is folded in. Keep this list in step with equals, so that
    // equal objects keep equal hashes.
    override fun hashCode(): Int {
        var result = maxVal?.hashCode() ?: 0
        result = 31 * result + (defaultVal?.hashCode() ?: 0)
        result = 31 * result + (labels?.hashCode() ?: 0)
        result = 31 * result + (anchored?.hashCode() ?: 0)
        result = 31 * result + (anchorLabel?.hashCode() ?: 0)
        result = 31 * result + (previousAnswerComparitiveFlagCondition?.hashCode() ?: 0)
        result = 31 * result + (showNotApplicableOption?.hashCode() ?: 0)
        result = 31 * result + (notApplicableOptionLabel?.hashCode() ?: 0)
        result = 31 * result + (questionText?.hashCode() ?: 0)
        result = 31 * result + (refQuestionMedia?.hashCode() ?: 0)
        result = 31 * result + (instructionText?.hashCode() ?: 0)
        result = 31 * result + (supplementaryText?.hashCode() ?: 0)
        result = 31 * result + (supplementaryCondition?.hashCode() ?: 0)
        result = 31 * result + (flagCondition?.hashCode() ?: 0)
        result = 31 * result + (refRelatesTo?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (refNameMedia?.hashCode() ?: 0)
        // belongsTo and id are non-nullable, so they are hashed directly without a 0 fallback.
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    // Every key is written even when its value is null, so the map always holds all 24 entries.
    // Nested values are converted with their own toJson, and lists are mapped element by element.
    override fun toJson(): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            put(Key.MAX_VAL, maxVal)
            put(Key.DEFAULT_VAL, defaultVal)
            put(Key.LABELS, labels?.map { it.toJson() })
            put(Key.ANCHORED, anchored)
            put(Key.ANCHOR_LABEL, anchorLabel?.toJson())
            put(Key.PREVIOUS_ANSWER_COMPARITIVE_FLAG_CONDITION, previousAnswerComparitiveFlagCondition?.toJson())
            put(Key.SHOW_NOT_APPLICABLE_OPTION, showNotApplicableOption)
            put(Key.NOT_APPLICABLE_OPTION_LABEL, notApplicableOptionLabel?.toJson())
            put(Key.QUESTION_TEXT, questionText?.toJson())
            put(Key.REF_QUESTION_MEDIA, refQuestionMedia?.toJson())
            put(Key.INSTRUCTION_TEXT, instructionText?.toJson())
            put(Key.SUPPLEMENTARY_TEXT, supplementaryText?.toJson())
            // The integer condition lists are copied into new lists as they are, with no
            // per-element conversion.
            put(Key.SUPPLEMENTARY_CONDITION, supplementaryCondition?.map { it })
            put(Key.FLAG_CONDITION, flagCondition?.map { it })
            put(Key.REF_RELATES_TO, refRelatesTo?.toJson())
            put(Key.NAME, name?.toJson())
            put(Key.REF_NAME_MEDIA, refNameMedia?.toJson())
            put(Key.BELONGS_TO, belongsTo.toJson())
            put(Key.ID, id.toJson())
            put(Key.REV, rev)
            put(Key.LAST_MODIFIED, lastModified?.toJson())
            put(Key.ORIGINATOR, originator?.toJson())
            put(Key.DOCUMENT_STATE, documentState?.toJson())
            put(Key.SCHEMA, schema.toJson())
        }
    }

    // Several wire names differ from the property names: the ref_ prefixes, _id and _rev.
    // fromJsonStrict spells the same names as string literals instead of using these constants, so
    // renaming a key means changing both places.
    object Key {
        const val MAX_VAL = "maxVal"
        const val DEFAULT_VAL = "defaultVal"
        const val LABELS = "labels"
        const val ANCHORED = "anchored"
        const val ANCHOR_LABEL = "anchorLabel"
        const val PREVIOUS_ANSWER_COMPARITIVE_FLAG_CONDITION = "previousAnswerComparitiveFlagCondition"
        const val SHOW_NOT_APPLICABLE_OPTION = "showNotApplicableOption"
        const val NOT_APPLICABLE_OPTION_LABEL = "notApplicableOptionLabel"
        const val QUESTION_TEXT = "questionText"
        const val REF_QUESTION_MEDIA = "ref_QuestionMedia"
        const val INSTRUCTION_TEXT = "instructionText"
        const val SUPPLEMENTARY_TEXT = "supplementaryText"
        const val SUPPLEMENTARY_CONDITION = "supplementaryCondition"
        const val FLAG_CONDITION = "flagCondition"
        const val REF_RELATES_TO = "ref_RelatesTo"
        const val NAME = "name"
        const val REF_NAME_MEDIA = "ref_NameMedia"
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    // During Java serialisation, a CDMSerialised holding the raw JSON text of toJson and the class
    // name is written in place of this object.
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMQuestionSlider")

    companion object {
        // These are the constructor defaults for anchored and showNotApplicableOption.
        // fromJsonStrict does not apply them, because it always passes these arguments explicitly.
        val DEFAULT_ANCHORED = false
        val DEFAULT_SHOW_NOT_APPLICABLE_OPTION = false
        // fromJsonStrict parses this version string and compares only the major part. A persisted
        // 1.0 or 0.9 is accepted, while 2.0 is rejected.
        val SCHEMA = CDMSchemaFor<CDMQuestionSlider>("Privario", "Questionnaire Element.Question.Slider", "1.1")
        // Pins the serialisation version for this class.
        private const val serialVersionUID = 1L
    }
}

/**
 * Delegates to CDM.fromJson, which may produce any entity type. If the parsed value is not a
 * CDMQuestionSlider, the result is Unrecognised, keeping the raw json and an IncompatibleSchema
 * that pairs the parsed entity's schema with SCHEMA.
 */
fun CDMQuestionSlider.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMQuestionSlider> = CDM.fromJson(json).flatMap {
    when (it) {
        is CDMQuestionSlider -> it.asCDMValue
        else -> null
    } ?: Unrecognised(
        CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMQuestionSlider.SCHEMA)
    )
}

/**
 * Returns the json unchanged whatever fromSchemaVersion is. Any accepted older version is
 * therefore parsed with the current field layout.
 */
fun CDMQuestionSlider.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> = json

/**
 * Works in two stages. First it reads the stored schema and decides compatibility. Only Recognised
 * JSON then reaches the second flatMap, which builds the object field by field.
 */
fun CDMQuestionSlider.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMQuestionSlider> =
    json.tryGetSchema().flatMap { schema ->
        // Check that persistedSchema is compatible with this class's schema
        val currentSchema = CDMQuestionSlider.SCHEMA
        // CDMVersion.parse can yield null for either version string. The check below turns that
        // case into Unrecognised rather than throwing.
        val currentVersion = CDMVersion.parse(currentSchema.version)
        val persistedVersion = CDMVersion.parse(schema.version)
        // The schema and class names must both match exactly. The version is handled separately.
        val isCompatibleSchema = (
                (schema.schema == currentSchema.schema) &&
                        (schema.`class` == currentSchema.`class`)
                )
        // For example, a persisted 1.0 against the current 1.1 passes because 1 <= 1. A persisted
        // 2.0 fails, as does any document whose version does not parse.
        if ((persistedVersion != null) && (currentVersion != null) && isCompatibleSchema &&
            (persistedVersion.major <= currentVersion.major)
        ) {
            // The JSON is passed through updateJson before parsing, so a version migration would
            // go in that function.
            Recognised(
                updateJson(
                    json,
                    persistedVersion
                )
            )
        } else {
            // Keeps the untouched json and both schemas, so the caller can see why the document
            // was refused.
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(
                    schema,
                    currentSchema
                )
            )
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // Every field uses an optional lookup except belongsTo and _id, which use
            // tryLookupElement. An absent anchored or showNotApplicableOption becomes null here,
            // not false, because the argument is always passed.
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
 * Each parameter defaults to the receiver's current value, so only the named changes differ.
 * Passing null clears a nullable field. Arguments go positionally in constructor order, so adding
 * a constructor parameter requires updating this list. The result is always a plain
 * CDMQuestionSlider, even when the receiver is a subclass.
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
