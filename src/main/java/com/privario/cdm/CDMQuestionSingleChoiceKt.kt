/*
 * Gives CDMQuestionSingleChoice a defaulted copy, a JSON migration hook and two JSON parsers. The
 * copy checks the runtime subtype, so a binary or multi-choice question is copied as that subtype
 * rather than flattened to the base class. fromJson decodes through the general CDM.fromJson and
 * then narrows the entity, while fromJsonStrict checks the stored schema, passes the JSON through
 * updateJson and then reads each field itself. Both parsers return a CDMValue, which is Recognised
 * on success or Unrecognised with an IncompatibleSchema when the schema does not fit.
 */
package com.privario.cdm

/**
 * Each parameter defaults to the receiver's current value, so callers name only the fields they
 * change. For a CDMQuestionMultiChoice, minSelections, maxSelections and
 * mutuallyExclusiveOptionIndexes are taken from the receiver, because this function has no
 * parameters for them. For either subtype, the id is rebuilt from id.value for the subtype's own
 * copy. Any other receiver gets a new CDMQuestionSingleChoice.
 */
public fun CDMQuestionSingleChoice.copy(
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
    id: CDMRootIdentifier<CDMQuestionSingleChoice> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState,
): CDMQuestionSingleChoice = when (this) {
    is CDMQuestionBinary -> copy(options = options, questionText = questionText, refQuestionMedia = refQuestionMedia,
                                 instructionText = instructionText, supplementaryText = supplementaryText,
                                 supplementaryCondition = supplementaryCondition, flagCondition = flagCondition, refRelatesTo = refRelatesTo,
                                 name = name, refNameMedia = refNameMedia, belongsTo = belongsTo, id = id.value.toCdmIdentifier(), rev = rev,
                                 lastModified = lastModified, originator = originator, documentState = documentState)
    is CDMQuestionMultiChoice -> copy(minSelections, maxSelections, mutuallyExclusiveOptionIndexes,
                                      options = options, questionText = questionText, refQuestionMedia = refQuestionMedia, instructionText = instructionText,
                                      supplementaryText = supplementaryText, supplementaryCondition = supplementaryCondition,
                                      flagCondition = flagCondition, refRelatesTo = refRelatesTo, name = name, refNameMedia = refNameMedia,
                                      belongsTo = belongsTo, id = id.value.toCdmIdentifier(), rev = rev, lastModified = lastModified,
                                      originator = originator, documentState = documentState)
    else -> CDMQuestionSingleChoice(options = options, questionText = questionText, refQuestionMedia = refQuestionMedia,
                                    instructionText = instructionText, supplementaryText = supplementaryText,
                                    supplementaryCondition = supplementaryCondition, flagCondition = flagCondition,
                                    refRelatesTo = refRelatesTo, name = name, refNameMedia = refNameMedia, belongsTo = belongsTo, id = id,
                                    rev = rev, lastModified = lastModified, originator = originator, documentState = documentState)
}

/**
 * fromJsonStrict calls this with the persisted version, once the schema check has passed. The
 * parameter is unused, and the suppression silences the warning about it.
 */
@Suppress("UNUSED_PARAMETER")
public fun CDMQuestionSingleChoice.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // No schema migrations are defined, so the JSON is returned unchanged.
    return json
}

/**
 * CDM.fromJson may decode any entity type. If the entity fails the `as?` cast, the result is
 * Unrecognised, holding the raw JSON and pairing the entity's own schema with SCHEMA.
 */
public fun CDMQuestionSingleChoice.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMQuestionSingleChoice> =
    CDM.fromJson(json).flatMap { cdmEntity ->
        (cdmEntity as? CDMQuestionSingleChoice)
            ?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(cdmEntity.schema, SCHEMA))
    }

/**
 * Unlike fromJson, this reads the schema straight from the map and builds the base class from its
 * listed fields, so it never creates a subtype.
 */
public fun CDMQuestionSingleChoice.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMQuestionSingleChoice> =
    json.tryGetSchema()
        .flatMap { persistedSchema ->
            val companionSchema = SCHEMA

            // CDMVersion.parse can return null. A null on either side fails the check below, and
            // the JSON becomes Unrecognised.
            val companionVersion = CDMVersion.parse(companionSchema.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            // Both the schema name and the class must match; a version match alone is not enough.
            val matchesType = persistedSchema.schema == companionSchema.schema && persistedSchema.`class` == companionSchema.`class`

            // Only the major parts are compared. A persisted 1.4 against a companion 2.0 passes,
            // because 1 <= 2. A persisted 3.0 against a companion 2.9 fails, because 3 > 2.
            if (persistedVersion != null && companionVersion != null && matchesType && persistedVersion.major <= companionVersion.major)
                Recognised(updateJson(json, persistedVersion))
            else Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, companionSchema))
        }
        .flatMap { compatibleJson ->

            compatibleJson.parseJsonCdmValue {

                // A null entry in the options array becomes Recognised(null) instead of failing,
                // so every entry keeps its index.
                val options = tryLookupOptionalObjectArray("options")?.map { it?.let(CDMString.Companion::fromJson) ?: Recognised(null) }
                val questionText = tryLookupOptionalObject("questionText")?.let(CDMString.Companion::fromJson)
                // The reference fields use "ref_"-prefixed keys, unlike the property names.
                val refQuestionMedia: CDMOwnedIdentifier<CDMMedia>? = tryLookupOptionalElement("ref_QuestionMedia")?.let { CDMOwnedIdentifier.fromJson(it) }
                val instructionText = tryLookupOptionalObject("instructionText")?.let(CDMString.Companion::fromJson)
                val supplementaryText = tryLookupOptionalObject("supplementaryText")?.let(CDMString.Companion::fromJson)
                // Each array element is decoded as an Int, and the list keeps the array's order.
                val supplementaryCondition = tryLookupOptionalElementArray("supplementaryCondition")?.map { Int.fromJson(it) }
                val flagCondition = tryLookupOptionalElementArray("flagCondition")?.map { Int.fromJson(it) }
                val refRelatesTo: CDMOwnedIdentifier<CDMOwnedEntity>? = tryLookupOptionalElement("ref_RelatesTo")?.let { CDMOwnedIdentifier.fromJson(it) }
                val name = tryLookupOptionalObject("name")?.let(CDMString.Companion::fromJson)
                val refNameMedia: CDMOwnedIdentifier<CDMMedia>? = tryLookupOptionalElement("ref_NameMedia")?.let { CDMOwnedIdentifier.fromJson(it) }
                // belongsTo and _id are looked up with tryLookupElement rather than the optional
                // variants, so both are required.
                val belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = tryLookupElement("belongsTo").let { CDMRootIdentifier.fromJson(it) }
                val id: CDMRootIdentifier<CDMQuestionSingleChoice> = tryLookupElement("_id").let { CDMRootIdentifier.fromJson(it) }
                // _rev is optional and decoded as a plain String.
                val rev = tryLookupOptionalElement("_rev")?.let(String.Companion::fromJson)
                val lastModified = tryLookupOptionalObject("lastModified")?.let(CDMAuditData.Companion::fromJson)
                val originator = tryLookupOptionalObject("originator")?.let(CDMAuditData.Companion::fromJson)
                // documentState is read as a single element, not an object.
                val documentState = tryLookupOptionalElement("documentState")?.let(CDMDocumentState.Companion::fromJson)

                // The arguments are positional, so they must follow the constructor's parameter
                // order, which is the same order used in copy.
                CDMQuestionSingleChoice(options, questionText, refQuestionMedia,
                                        instructionText, supplementaryText,
                                        supplementaryCondition,
                                        flagCondition, refRelatesTo, name, refNameMedia,
                                        belongsTo, id, rev, lastModified, originator,
                                        documentState)
            }
        }
