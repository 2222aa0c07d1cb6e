/*
 * Models a question-text entity as a CDMQuestion subtype with one fixed schema, and converts it to
 * and from JSON maps. toJson writes every field under the names in Key, and writeReplace sends
 * Java serialization through that JSON text. fromJsonStrict first checks the schema embedded in
 * the map. It then passes the map through updateJson and builds the object from its fields.
 * fromJson relies on the generic CDM.fromJson and only narrows the result to this type, while copy
 * rebuilds an instance with chosen fields replaced.
 */
package com.privario.cdm

public open class CDMQuestionText(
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
    id: CDMRootIdentifier<CDMQuestionText>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMQuestion(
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
    documentState = documentState) {


    /**
     * Redeclares id with the narrower CDMQuestionText type so callers get a typed identifier; the
     * same constructor value is also handed to the superclass.
     */
    override val id: CDMRootIdentifier<CDMQuestionText> = id

    /**
     * Every instance reports the companion SCHEMA, so equals, hashCode and toJson all include the
     * same schema value for this class.
     */
    override val schema: CDMSchemaFor<CDMQuestionText>
        get() = SCHEMA

    /**
     * Field names written by toJson; fromJsonStrict reads the same names as string literals, so
     * renaming a key here without changing it there makes written JSON unreadable by the strict
     * parser.
     */
    public object Key {
        public const val QUESTION_TEXT: String = "questionText"
        public const val REF_QUESTION_MEDIA: String = "ref_QuestionMedia"
        public const val INSTRUCTION_TEXT: String = "instructionText"
        public const val SUPPLEMENTARY_TEXT: String = "supplementaryText"
        public const val SUPPLEMENTARY_CONDITION: String = "supplementaryCondition"
        public const val FLAG_CONDITION: String = "flagCondition"
        public const val REF_RELATES_TO: String = "ref_RelatesTo"
        public const val NAME: String = "name"
        public const val REF_NAME_MEDIA: String = "ref_NameMedia"
        public const val BELONGS_TO: String = "belongsTo"
        public const val ID: String = "_id"
        public const val REV: String = "_rev"
        public const val LAST_MODIFIED: String = "lastModified"
        public const val ORIGINATOR: String = "originator"
        public const val DOCUMENT_STATE: String = "documentState"
        public const val SCHEMA: String = "schema"
    }

    /**
     * The runtime class must match exactly, so an instance of a subclass never equals a plain
     * CDMQuestionText even when every field matches, which keeps equals symmetric for this open
     * class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMQuestionText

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
        // Within one runtime class, both sides return the same schema getter result, so this check
        // only matters if a subclass overrides schema.
        if (schema != other.schema) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals, with a null field counting as 0. For example,
     * starting from questionText hash 5 and a null refQuestionMedia gives 31*5+0 = 155, and each
     * further field multiplies by 31 again. A field added to equals must also be added here, or
     * equal objects could hash differently.
     */
    override fun hashCode(): Int {
        var result = questionText?.hashCode() ?: 0
        result = 31 * result + (refQuestionMedia?.hashCode() ?: 0)
        result = 31 * result + (instructionText?.hashCode() ?: 0)
        result = 31 * result + (supplementaryText?.hashCode() ?: 0)
        result = 31 * result + (supplementaryCondition?.hashCode() ?: 0)
        result = 31 * result + (flagCondition?.hashCode() ?: 0)
        result = 31 * result + (refRelatesTo?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (refNameMedia?.hashCode() ?: 0)
        result = 31 * result + (belongsTo.hashCode())
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Null optional fields still appear as keys with null values rather than being left out. The
     * two Int lists are copied with map, so the returned map does not share list instances with
     * the entity. rev is stored as a plain string, and the other objects are stored through their
     * own toJson.
     */
    override fun toJson(): MutableMap<String, Any?> {
        return mutableMapOf(
            CDMQuestionText.Key.QUESTION_TEXT to this.questionText?.toJson(),
            CDMQuestionText.Key.REF_QUESTION_MEDIA to this.refQuestionMedia?.toJson(),
            CDMQuestionText.Key.INSTRUCTION_TEXT to this.instructionText?.toJson(),
            CDMQuestionText.Key.SUPPLEMENTARY_TEXT to this.supplementaryText?.toJson(),
            CDMQuestionText.Key.SUPPLEMENTARY_CONDITION to this.supplementaryCondition?.map { it },
            CDMQuestionText.Key.FLAG_CONDITION to this.flagCondition?.map { it },
            CDMQuestionText.Key.REF_RELATES_TO to this.refRelatesTo?.toJson(),
            CDMQuestionText.Key.NAME to this.name?.toJson(),
            CDMQuestionText.Key.REF_NAME_MEDIA to this.refNameMedia?.toJson(),
            CDMQuestionText.Key.BELONGS_TO to this.belongsTo.toJson(),
            CDMQuestionText.Key.ID to this.id.toJson(),
            CDMQuestionText.Key.REV to this.rev,
            CDMQuestionText.Key.LAST_MODIFIED to this.lastModified?.toJson(),
            CDMQuestionText.Key.ORIGINATOR to this.originator?.toJson(),
            CDMQuestionText.Key.DOCUMENT_STATE to this.documentState?.toJson(),
            CDMQuestionText.Key.SCHEMA to this.schema.toJson()
        )
    }

    public companion object {
        private const val serialVersionUID: Long = 1L

        /**
         * fromJsonStrict checks incoming maps against this value. Its major version (1 for "1.0")
         * is the highest major version accepted.
         */
        public val SCHEMA: CDMSchemaFor<CDMQuestionText> = CDMSchemaFor("Privario", "Questionnaire Element.Question.Text", "1.0")
    }

    /**
     * Java serialization writes a CDMSerialised holding the raw JSON text and the class name in
     * place of this object.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMQuestionText")
    }
}

/**
 * Each parameter defaults to the receiver's current value, so only the named fields change. schema
 * is not a parameter because it is fixed per class, and the result is always a plain
 * CDMQuestionText.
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
    // Arguments are positional, so they must stay in the constructor's parameter order; swapping
    // two same-typed neighbours, such as questionText and instructionText, would still compile.
    return CDMQuestionText(
        questionText, refQuestionMedia, instructionText, supplementaryText, supplementaryCondition,
        flagCondition, refRelatesTo, name, refNameMedia, belongsTo, id, rev, lastModified, originator, documentState
    )
}

/**
 * Parses through the generic CDM.fromJson. If that yields an entity of another type, the result is
 * Unrecognised, carrying the raw json and an IncompatibleSchema naming the schema found and the
 * schema expected.
 */
fun CDMQuestionText.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMQuestionText> {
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
            // A version string that CDMVersion.parse cannot read gives null, which the check below
            // rejects.
            val from = CDMVersion.parse(it.version)
            val to = CDMVersion.parse(CDMQuestionText.SCHEMA.version)
            // Accept only the same schema and class with a major version not newer than the current one
            if (from == null || to == null || it.schema != CDMQuestionText.SCHEMA.schema || it.`class` != CDMQuestionText.SCHEMA.`class` || from.major > to.major) {
                Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(it, CDMQuestionText.SCHEMA)
                )
            } else {
                // The parsed source version goes to updateJson, so migration can depend on how old
                // the stored map is.
                Recognised(CDMQuestionText.updateJson(json, from))
            }
        }
        .flatMap { schemaJson ->
            schemaJson.parseJsonCdmValue {
                // belongsTo and _id use the non-optional lookup, while every other field uses an
                // optional lookup whose absence leaves that field null. Text and audit fields are
                // read as objects, and identifiers, rev and documentState are read as single
                // elements.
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
    // Whatever this returns is parsed with the current field names, so any migration must produce
    // maps in the layout that fromJsonStrict reads.
    return json
}
