/*
 * Adds three companion-level entry points for CDMAnswerSlider: copy rebuilds an instance with
 * chosen fields replaced, fromJson relies on the generic CDM parser and then narrows the result to
 * this type, and fromJsonStrict reads the map directly. fromJsonStrict runs in two stages: it
 * checks the persisted schema and passes the map through updateJson, then reads each field into a
 * new entity. updateJson returns the map unchanged, so every version the schema check accepts is
 * read as stored.
 */
package com.privario.cdm

/**
 * Each parameter defaults to the current value, so callers name only the fields they change. The
 * constructor is called positionally, so the argument order must match the constructor's parameter
 * order, and a new constructor field must be added here too.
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
 * CDM.fromJson builds whatever entity type the map's schema names. If the result is some other
 * type, such as a CDMAnswerText, it becomes Unrecognised, keeping the original map and pairing the
 * found schema with CDMAnswerSlider.SCHEMA.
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
        // parse returns a nullable version, and a null from either string sends the map to the
        // Unrecognised branch.
        val version = CDMVersion.parse(schema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        // Schema name and class must match exactly, and only the major parts are compared. A
        // persisted 1.9 is accepted against a current 1.0, but a persisted 2.0 is rejected.
        if (persistedVersion != null && version != null && persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class` && persistedVersion.major <= version.major) {
            // The persisted version is passed on so migration can start from the version the data
            // was written with.
            Recognised(updateJson(json, fromSchemaVersion = persistedVersion))
        } else {
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(persistedSchema, schema)
            )
        }
    }.flatMap { compatibleJson ->
        parseJsonCdmValue(compatibleJson) {
            // Optional elements that are absent give null, and the field stays null.
            val refQuestion =
                tryLookupOptionalElement("ref_Question")?.let { json ->
                    CDMOwnedIdentifier.fromJson<CDMQuestionSlider>(json)
                }
            
            val answer =
                tryLookupOptionalElement("answer")?.let { json -> Int.fromJson(json) }
            
            val supplementaryAnswer =
                tryLookupOptionalElement("supplementaryAnswer")?.let { json ->
                    String.fromJson(json)
                }
            
            val refQuestionnaireResponse =
                tryLookupOptionalElement("ref_QuestionnaireResponse")
                    ?.let { json -> CDMOwnedIdentifier.fromJson<CDMQuestionnaireResponse>(json) }
            
            val questionLanguage =
                tryLookupOptionalElement("questionLanguage")?.let { json ->
                    String.fromJson(
                        json
                    )
                }
            
            // start, end, belongsTo and _id use tryLookupElement rather than the optional variant
            // because the matching constructor parameters are non-null.
            val start =
                CDMDateTime.fromJson(tryLookupElement("start"))
            
            val end =
                CDMDateTime.fromJson(tryLookupElement("end"))
            
            val belongsTo =
                CDMRootIdentifier.fromJson<CDMIdentifiableEntity>(tryLookupElement("belongsTo"))
            
            val id =
                CDMRootIdentifier.fromJson<CDMAnswerSlider>(tryLookupElement("_id"))
            
            val rev =
                tryLookupOptionalElement("_rev")?.let { json -> String.fromJson(json) }
            
            // The audit fields are looked up as objects because CDMAuditData.fromJson takes an
            // object rather than a bare element.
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
            
            // Named arguments make this call independent of the constructor's parameter order,
            // unlike copy.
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
            
            // The last expression of the block is the value handed back through parseJsonCdmValue.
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
