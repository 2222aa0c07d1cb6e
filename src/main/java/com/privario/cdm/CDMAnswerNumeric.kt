/*
 * Defines the abstract numeric answer entity on top of CDMAnswer, narrowing answer to Int? and
 * pinning its schema to Answer.Numeric 1.0. equals and hashCode walk the same fields in the same
 * order, plus the schema, so equal instances hash alike. Java serialisation is redirected through
 * writeReplace to a JSON string form. The Key object names the JSON fields, and the companion
 * extensions obtain instances from JSON through the generic CDM.fromJson parse followed by a type
 * check.
 */
package com.privario.cdm

/**
 * All constructor values are forwarded to CDMAnswer; answer and id are redeclared here so they
 * carry the narrower Int? and CDMRootIdentifier<CDMAnswerNumeric> types.
 */
abstract class CDMAnswerNumeric constructor(
		override val answer: Int?=null,
		supplementaryAnswer: String?=null,
		refQuestionnaireResponse: CDMOwnedIdentifier<CDMQuestionnaireResponse>?=null,
		questionLanguage: String?=null,
		refQuestion: CDMOwnedIdentifier<CDMQuestion>?=null,
		start: CDMDateTime,
		end: CDMDateTime,
		belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
		override val id: CDMRootIdentifier<CDMAnswerNumeric>,
		rev: String?=null,
		lastModified: CDMValue<CDMAuditData>?=null,
		originator: CDMValue<CDMAuditData>?=null,
		documentState: CDMEnumValue<CDMDocumentState>?=null,
) : CDMAnswer(supplementaryAnswer=supplementaryAnswer,refQuestionnaireResponse=refQuestionnaireResponse,questionLanguage=questionLanguage,refQuestion=refQuestion,answer=answer,start=start,end=end,belongsTo=belongsTo,id=id,rev=rev,lastModified=lastModified,originator=originator,documentState=documentState){
    override val schema: CDMSchemaFor<CDMAnswerNumeric> = SCHEMA



    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        // Because runtime classes are compared, instances of two different concrete subclasses are
        // never equal, even with identical field values.
        if (javaClass != other?.javaClass) return false

        other as CDMAnswerNumeric

        if (answer != other.answer) return false
        if (supplementaryAnswer != other.supplementaryAnswer) return false
        if (refQuestionnaireResponse != other.refQuestionnaireResponse) return false
        if (questionLanguage != other.questionLanguage) return false
        if (refQuestion != other.refQuestion) return false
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



    override fun hashCode(): kotlin.Int {
        var result = 0
        // Each step multiplies the running total by 31 and adds one field's hash, with null adding
        // 0; for example, answer 5 followed by a null supplementaryAnswer gives 5 and then 155.
        result = 31 * result + (answer?.hashCode()?:0)
        result = 31 * result + (supplementaryAnswer?.hashCode()?:0)
        result = 31 * result + (refQuestionnaireResponse?.hashCode()?:0)
        result = 31 * result + (questionLanguage?.hashCode()?:0)
        result = 31 * result + (refQuestion?.hashCode()?:0)
        result = 31 * result + start.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode()?:0)
        result = 31 * result + (lastModified?.hashCode()?:0)
        result = 31 * result + (originator?.hashCode()?:0)
        result = 31 * result + (documentState?.hashCode()?:0)
        result = 31 * result + schema.hashCode()
        return result
    }

    // Serialises as raw JSON tagged with the entity type name
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMAnswerNumeric")

    companion object {
		
		private const val serialVersionUID: Long = 1L
		
		val SCHEMA: CDMSchemaFor<CDMAnswerNumeric> = CDMSchemaFor(
				"Privario",
				"Answer.Numeric",
				"1.0")
	}

	/**
	 * These are the field names used as keys in the JSON map form of this entity.
	 */
	object Key {
		const val ANSWER: String="answer"
		const val SUPPLEMENTARY_ANSWER: String="supplementaryAnswer"
		const val REF_QUESTIONNAIRE_RESPONSE: String="ref_QuestionnaireResponse"
		const val QUESTION_LANGUAGE: String="questionLanguage"
		const val REF_QUESTION: String="ref_Question"
		const val START: String="start"
		const val END: String="end"
		const val BELONGS_TO: String="belongsTo"
		/**
		 * The id and revision keys carry a leading underscore, unlike the other field names.
		 */
		const val ID: String="_id"
		const val REV: String="_rev"
		const val LAST_MODIFIED: String="lastModified"
		const val ORIGINATOR: String="originator"
		const val DOCUMENT_STATE: String="documentState"
		const val SCHEMA: String="schema"
} }

fun CDMAnswerNumeric.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMAnswerNumeric> =
    flatMap(CDM.fromJson(json)) { (it as? CDMAnswerNumeric)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMAnswerNumeric.SCHEMA)) }

/**
 * Takes the same path as fromJson, casting the generic parse result, with no schema version
 * comparison of its own.
 */
fun CDMAnswerNumeric.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMAnswerNumeric> =
    flatMap(CDM.fromJson(json)) { (it as? CDMAnswerNumeric)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMAnswerNumeric.SCHEMA)) }

/**
 * Returns the JSON unchanged whatever the source version.
 */
fun CDMAnswerNumeric.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> = json
