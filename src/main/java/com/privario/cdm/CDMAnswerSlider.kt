/*
 * Models an answer to a slider question as a numeric answer whose question reference, id and
 * schema are narrowed to slider types, and adds structural equality, a JSON map form and Java
 * serialisation through a JSON string. Extension functions add a copy with per-field overrides and
 * two parsers. fromJson relies on the generic CDM.fromJson and keeps the result only if it is a
 * CDMAnswerSlider. fromJsonStrict first checks the stored schema name, class and major version,
 * passes the map through updateJson, then reads each field by the same keys that toJson writes.
 */
package com.privario.cdm

/**
 * Answer to a [CDMQuestionSlider].
 */
open class CDMAnswerSlider(
    refQuestion: CDMOwnedIdentifier<CDMQuestionSlider>? = null,
    answer: Int? = null,
    supplementaryAnswer: String? = null,
    refQuestionnaireResponse: CDMOwnedIdentifier<CDMQuestionnaireResponse>? = null,
    questionLanguage: String? = null,
    start: CDMDateTime,
    end: CDMDateTime,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    id: CDMRootIdentifier<CDMAnswerSlider>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMAnswerNumeric(
    refQuestion = refQuestion,
    answer = answer,
    supplementaryAnswer = supplementaryAnswer,
    refQuestionnaireResponse = refQuestionnaireResponse,
    questionLanguage = questionLanguage,
    start = start,
    end = end,
    belongsTo = belongsTo,
    id = id,
    rev = rev,
    lastModified = lastModified,
    originator = originator,
    documentState = documentState
) {

    /**
     * The same argument also goes to the base constructor; overriding narrows the type so callers
     * get a slider question reference without casting.
     */
    override val refQuestion: CDMOwnedIdentifier<CDMQuestionSlider>? = refQuestion
    override val id: CDMRootIdentifier<CDMAnswerSlider> = id
    /**
     * Every instance reports the companion SCHEMA, so two CDMAnswerSlider objects never differ on
     * schema alone.
     */
    override val schema: CDMSchemaFor<CDMAnswerSlider> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes, not using an is-check, means an instance of a subclass of
        // this open class never equals a plain CDMAnswerSlider, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        other as CDMAnswerSlider

        if (refQuestion != other.refQuestion) return false
        if (answer != other.answer) return false
        if (supplementaryAnswer != other.supplementaryAnswer) return false
        if (refQuestionnaireResponse != other.refQuestionnaireResponse) return false
        if (questionLanguage != other.questionLanguage) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same fields in the same order as equals, using 0 for null and multiplying by
        // 31 at each step, so objects that are equal also hash equal; with refQuestion null the
        // fold starts from 0.
        var result = refQuestion?.hashCode() ?: 0
        result = 31 * result + (answer?.hashCode() ?: 0)
        result = 31 * result + (supplementaryAnswer?.hashCode() ?: 0)
        result = 31 * result + (refQuestionnaireResponse?.hashCode() ?: 0)
        result = 31 * result + (questionLanguage?.hashCode() ?: 0)
        result = 31 * result + start.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        // LinkedHashMap keeps insertion order, so the output keys appear in the order below; null
        // fields are stored as explicit null values rather than left out.
        val map = LinkedHashMap<String, Any?>()
        map[Key.REF_QUESTION] = refQuestion?.toJson()
        map[Key.ANSWER] = answer
        map[Key.SUPPLEMENTARY_ANSWER] = supplementaryAnswer
        map[Key.REF_QUESTIONNAIRE_RESPONSE] = refQuestionnaireResponse?.toJson()
        map[Key.QUESTION_LANGUAGE] = questionLanguage
        map[Key.START] = start.toJson()
        map[Key.END] = end.toJson()
        map[Key.BELONGS_TO] = belongsTo.toJson()
        map[Key.ID] = id.toJson()
        map[Key.REV] = rev
        map[Key.LAST_MODIFIED] = lastModified?.toJson()
        map[Key.ORIGINATOR] = originator?.toJson()
        map[Key.DOCUMENT_STATE] = documentState?.toJson()
        map[Key.SCHEMA] = schema.toJson()
        return map
    }

    /**
     * Java serialisation writes a CDMSerialised holding the raw JSON text and the class name in
     * place of this object's fields, so the serialised form follows toJson.
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMAnswerSlider")

    companion object {
        // Kept fixed so serialised instances stay compatible with this class across builds.
        private const val serialVersionUID = 1L

        // fromJsonStrict compares a stored schema's name and class with these values, and its
        // major version with the major version parsed from this one.
        val SCHEMA: CDMSchemaFor<CDMAnswerSlider> = CDMSchemaFor("Privario", "Answer.Numeric.Slider", "1.0")
    }

    /**
     * ID and REV carry a leading underscore and the two reference keys use a ref_ prefix;
     * fromJsonStrict reads the same literal strings, so a change here must be mirrored there.
     */
    object Key {
        const val ANSWER = "answer"
        const val BELONGS_TO = "belongsTo"
        const val DOCUMENT_STATE = "documentState"
        const val END = "end"
        const val ID = "_id"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val QUESTION_LANGUAGE = "questionLanguage"
        const val REF_QUESTION = "ref_Question"
        const val REF_QUESTIONNAIRE_RESPONSE = "ref_QuestionnaireResponse"
        const val REV = "_rev"
        const val SCHEMA = "schema"
        const val START = "start"
        const val SUPPLEMENTARY_ANSWER = "supplementaryAnswer"
    }

}

/**
 * Each parameter defaults to the current value, so copy(answer = 5) builds a new instance that
 * differs only in answer; the arguments are passed by position and must stay in constructor order.
 */
fun CDMAnswerSlider.copy (
    refQuestion: CDMOwnedIdentifier<CDMQuestionSlider>? = this.refQuestion,
    answer: Int? = this.answer,
    supplementaryAnswer: String? = this.supplementaryAnswer,
    refQuestionnaireResponse: CDMOwnedIdentifier<CDMQuestionnaireResponse>? = this.refQuestionnaireResponse,
    questionLanguage: String? = this.questionLanguage,
    start: CDMDateTime = this.start,
    end: CDMDateTime = this.end,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMAnswerSlider> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
) = CDMAnswerSlider(
    refQuestion,
    answer,
    supplementaryAnswer,
    refQuestionnaireResponse,
    questionLanguage,
    start,
    end,
    belongsTo,
    id,
    rev,
    lastModified,
    originator,
    documentState
)

/**
 * The lambda runs on the entity that CDM.fromJson produces; if that entity is of another type, the
 * result is Unrecognised, carrying the original json and an IncompatibleSchema that pairs the
 * entity's schema with SCHEMA.
 */
fun CDMAnswerSlider.Companion.fromJson(json: Map<String, @JvmSuppressWildcards Any?>): CDMValue<CDMAnswerSlider> =
    CDM.fromJson(json).flatMap { typedEntity ->
        ((typedEntity as? CDMAnswerSlider)?.asCDMValue
            ?: Unrecognised(
                CDMUnrecognisedEntity(
                    json
                ),
                IncompatibleSchema(
                    typedEntity.schema,
                    CDMAnswerSlider.SCHEMA
                )
            ))
    }

fun CDMAnswerSlider.Companion.fromJsonStrict(json: Map<String, @JvmSuppressWildcards Any?>) =
    json.tryGetSchema().flatMap { persistedSchema ->
        val schema = CDMAnswerSlider.SCHEMA
        // parse may return null, and the check below then sends the json to Unrecognised rather
        // than failing with an exception.
        val version = CDMVersion.parse(schema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        // Both versions must parse, schema and class must match exactly, and the stored major must
        // not exceed the current one; for example, a stored 1.4 is accepted against 1.0, while a
        // stored 2.0 is rejected.
        if (persistedVersion != null && version != null && persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class` && persistedVersion.major <= version.major) {
            // Accepted json is passed to the migration step before parsing, so any change between
            // versions is applied there.
            Recognised(updateJson(json, fromSchemaVersion = persistedVersion))
        } else {
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(persistedSchema, schema)
            )
        }
    }.flatMap { compatibleJson ->
        parseJsonCdmValue(compatibleJson) {
            // Optional elements that are absent leave the property null, which the constructor
            // accepts.
            val refQuestion =
                tryLookupOptionalElement("ref_Question")?.let { json ->
                    CDMOwnedIdentifier.fromJson(json)
                }
            
            val answer =
                tryLookupOptionalElement("answer")?.let { json -> Int.fromJson(json) }
            
            val supplementaryAnswer =
                tryLookupOptionalElement("supplementaryAnswer")?.let { json ->
                    String.fromJson(json)
                }
            
            val refQuestionnaireResponse =
                tryLookupOptionalElement("ref_QuestionnaireResponse")
                    ?.let { json -> CDMOwnedIdentifier.fromJson(json) }
            
            val questionLanguage =
                tryLookupOptionalElement("questionLanguage")?.let { json ->
                    String.fromJson(
                        json
                    )
                }
            
            // start, end, belongsTo and _id are read with tryLookupElement because the constructor
            // requires them to be non-null.
            val start =
                CDMDateTime.fromJson(tryLookupElement("start"))
            
            val end =
                CDMDateTime.fromJson(tryLookupElement("end"))
            
            val belongsTo =
                CDMRootIdentifier.fromJson(tryLookupElement("belongsTo"))
            
            val id =
                CDMRootIdentifier.fromJson(tryLookupElement("_id"))
            
            val rev =
                tryLookupOptionalElement("_rev")?.let { json -> String.fromJson(json) }
            
            // lastModified and originator are read as optional objects, unlike the other optional
            // fields, which are read as elements, and are then parsed as audit data.
            val lastModified = tryLookupOptionalObject("lastModified")?.let { json ->
                CDMAuditData.fromJson(json)
            }
            
            val originator = tryLookupOptionalObject("originator")?.let { json ->
                CDMAuditData.fromJson(json)
            }
            
            val documentState =
                tryLookupOptionalElement("documentState")?.let { json ->
                    CDMDocumentState.fromJson(
                        json
                    )
                }
            
            // Named arguments keep each parsed value bound to its parameter even if the
            // constructor order changes.
            val entity = CDMAnswerSlider(
                refQuestion = refQuestion,
                answer = answer,
                supplementaryAnswer = supplementaryAnswer,
                refQuestionnaireResponse = refQuestionnaireResponse,
                questionLanguage = questionLanguage,
                start = start,
                end = end,
                belongsTo = belongsTo,
                id = id,
                rev = rev,
                lastModified = lastModified,
                originator = originator,
                documentState = documentState
            )
            
            // The entity is the block's result, which parseJsonCdmValue returns as the CDMValue of
            // the whole strict parse.
            entity
        }
    }
/**
 * Migrates [json] from [fromSchemaVersion] to the latest schema version
 */
fun CDMAnswerSlider.Companion.updateJson(
    json: Map<String, @JvmSuppressWildcards Any?>,
    fromSchemaVersion: CDMVersion
) = json
