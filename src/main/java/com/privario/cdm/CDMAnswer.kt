/*
 * Models one stored answer to a question as an abstract time-span entity, together with the JSON
 * field names used to store it. Equality and hashing cover every field plus the schema, and Java
 * serialization is redirected to a JSON-string wrapper. The companion extensions read an answer by
 * letting the generic `CDM.fromJson` build the entity and then keeping it only if it is a
 * `CDMAnswer`, while `updateJson` leaves the map as it is.
 */
package com.privario.cdm

/**
 * Stores an individual question answer
 */
abstract class CDMAnswer(
    /**
     * additional supplementary text entered for an answer when allowed
     */
      val supplementaryAnswer: String? = null,
    /**
     * reference to the Questionnaire Response
     */
      val refQuestionnaireResponse: CDMOwnedIdentifier<CDMQuestionnaireResponse>? = null,
    /**
     * storing the language the question was asked in
     */
      val questionLanguage: String? = null,
    /**
     * reference to the question
     */
      open val refQuestion: CDMOwnedIdentifier<CDMQuestion>? = null,
    /**
     * depending on the source, this could be any text, a global answer or a CDM entity type
     */
      open val answer: Any? = null,

    start: CDMDateTime,
    end: CDMDateTime,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMAnswer>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMIdentifiableTimeSpan(start, end, belongsTo, id, rev, lastModified, originator, documentState) {
    /**
     * Storage/Retrieval keys for [CDMAnswer] fields
     */
    object Key {
        /**
         * These constants are the stored JSON field names; references carry a "ref_" prefix, and
         * the id and revision keys start with an underscore.
         */
        const val SUPPLEMENTARY_ANSWER = "supplementaryAnswer"
        const val REF_QUESTIONNAIRE_RESPONSE = "ref_QuestionnaireResponse"
        const val QUESTION_LANGUAGE = "questionLanguage"
        const val REF_QUESTION = "ref_Question"
        const val ANSWER = "answer"
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
        const val START = "start"
        const val END = "end"
    }

    /**
     * Every subclass reports the Answer 1.0 schema unless it overrides this property.
     */
    override val schema: CDMSchemaFor<CDMAnswer> = CDMAnswer.SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means answers of two different concrete subclasses are never
        // equal, even when all their fields match.
        if (javaClass != other?.javaClass) return false

        other as CDMAnswer

        if (supplementaryAnswer != other.supplementaryAnswer) return false
        if (refQuestionnaireResponse != other.refQuestionnaireResponse) return false
        if (questionLanguage != other.questionLanguage) return false
        if (refQuestion != other.refQuestion) return false
        // `answer` is typed `Any?`, so this check relies on the runtime type's own `equals`.
        if (answer != other.answer) return false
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
        // The fields are folded in the same order that `equals` checks them, and a null field adds
        // 0. For example, if the first field is null, then 31*0+0 leaves the result at 0, so equal
        // objects always produce equal hashes.
        var result = 0
        result = 31 * result + (supplementaryAnswer?.hashCode() ?: 0)
        result = 31 * result + (refQuestionnaireResponse?.hashCode() ?: 0)
        result = 31 * result + (questionLanguage?.hashCode() ?: 0)
        result = 31 * result + (refQuestion?.hashCode() ?: 0)
        result = 31 * result + (answer?.hashCode() ?: 0)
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

    /**
     * During Java serialization the object is swapped for its raw JSON text plus the simple name
     * of `CDMAnswer`, not the name of the concrete subclass.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), CDMAnswer::class.java.simpleName!!)

    companion object {
        private const val serialVersionUID: Long = 1
        /** The [CDMSchemaFor] a [CDMAnswer]  */
        val SCHEMA: CDMSchemaFor<CDMAnswer> = CDMSchemaFor("Privario", "Answer", "1.0")
    }
}

/**
 * The lambda receives whatever entity `CDM.fromJson` built. Any `CDMAnswer` subclass is accepted;
 * any other entity becomes `Unrecognised`, which keeps the original json and records the parsed
 * schema against Answer 1.0.
 */
@Suppress("UnusedPrivateMember")
fun CDMAnswer.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMAnswer> =
    CDM.fromJson(json).flatMap {
        (it as? CDMAnswer)?.asCDMValue ?:
        Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(it.schema, CDMAnswer.SCHEMA)
        )
    }

/**
 * This takes the same path as `fromJson`, with no version check or `updateJson` call.
 */
@Suppress("UnusedPrivateMember")
fun CDMAnswer.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMAnswer> =
    CDM.fromJson(json).flatMap {
        (it as? CDMAnswer)?.asCDMValue ?:
        Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMAnswer.SCHEMA))
    }

@Suppress("UnusedPrivateMember")
fun CDMAnswer.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // No migrations are defined, so every `fromSchemaVersion` yields the input map.
    return json
}
