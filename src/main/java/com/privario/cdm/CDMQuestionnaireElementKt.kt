/*
 * Provides copying and JSON reading for questionnaire elements. copy dispatches on the runtime
 * type, so CDMQuestionnaireItems and CDMQuestion instances stay the same type, while other
 * elements become plain ones. fromJson hands the map to the general CDM.fromJson dispatcher and
 * keeps the result only if it is a questionnaire element. fromJsonStrict checks the stored schema
 * against SCHEMA, passes accepted JSON through updateJson, and then builds the element field by
 * field.
 */
package com.privario.cdm

// Subtypes are copied through their own copy so that the concrete type is kept.
fun CDMQuestionnaireElement.copy(
        name: CDMValue<CDMString>? = this.name,
        refNameMedia: CDMOwnedIdentifier<CDMMedia>? = this.refNameMedia,
        belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
        id: CDMRootIdentifier<CDMQuestionnaireElement> = this.id,
        rev: String? = this.rev,
        lastModified: CDMValue<CDMAuditData>? = this.lastModified,
        originator: CDMValue<CDMAuditData>? = this.originator,
        documentState: CDMEnumValue<CDMDocumentState>? = this.documentState): CDMQuestionnaireElement {

    // The subtype branches must come before else. A subtype not listed here falls through to else
    // and is rebuilt as a plain CDMQuestionnaireElement, losing its own fields.
    return when (val instance = this) {
        is CDMQuestionnaireItems -> {
            // refItems is always taken from the instance, so this copy can only change the shared
            // fields. Unlike in the else branch, id is passed as a new identifier built from its
            // value by toCdmIdentifier.
            instance.copy(refItems = instance.refItems,
                    name = name,
                    refNameMedia = refNameMedia,
                    belongsTo = belongsTo,
                    id = id.value.toCdmIdentifier(),
                    rev = rev,
                    lastModified = lastModified,
                    originator = originator,
                    documentState = documentState)
        }
        is CDMQuestion -> {
            // The seven question-specific fields are carried over unchanged from the instance.
            // Only the shared fields take the arguments.
            instance.copy(questionText = instance.questionText,
                    refQuestionMedia = instance.refQuestionMedia,
                    instructionText = instance.instructionText,
                    supplementaryText = instance.supplementaryText,
                    supplementaryCondition = instance.supplementaryCondition,
                    flagCondition = instance.flagCondition,
                    refRelatesTo = instance.refRelatesTo,
                    name = name,
                    refNameMedia = refNameMedia,
                    belongsTo = belongsTo,
                    id = id.value.toCdmIdentifier(),
                    rev = rev,
                    lastModified = lastModified,
                    originator = originator,
                    documentState = documentState
            )
        }
        else -> CDMQuestionnaireElement(name = name,
                refNameMedia = refNameMedia,
                belongsTo = belongsTo,
                id = id,
                rev = rev,
                lastModified = lastModified,
                originator = originator,
                documentState = documentState)
    }

}

fun CDMQuestionnaireElement.Companion.fromJson(json: JsonMap): CDMValue<CDMQuestionnaireElement> {
    // An instance of any subtype also passes the cast. Any other recognised entity becomes
    // Unrecognised, with IncompatibleSchema naming its own schema and this class's SCHEMA.
    return CDM.fromJson(json)
            .flatMap { entity: CDMTypedEntity ->
                (entity as? CDMQuestionnaireElement)?.asCDMValue
                        ?: Unrecognised(CDMUnrecognisedEntity(json),
                                IncompatibleSchema(entity.schema, CDMQuestionnaireElement.SCHEMA))
            }
}

internal fun CDMQuestionnaireElement.Companion.fromJsonStrict(json: JsonMap): CDMValue<CDMQuestionnaireElement> = json
        .tryGetSchema()
        .flatMap { persistedSchema ->

            SCHEMA.let { currentSchema ->

                val currentSchemaVersion = CDMVersion.parse(currentSchema.version)
                // If either version fails to parse, parse gives null, and the when below then
                // reports the JSON as unrecognised.
                val persistedSchemaVersion = CDMVersion.parse(persistedSchema.version)
                // Schema and class names must match exactly. Versions are judged separately, by
                // major number only.
                val sameSchema = persistedSchema.schema == currentSchema.schema &&
                        persistedSchema.`class` == currentSchema.`class`

                when {
                    // Only major numbers are compared. A stored major of 2 against a current major
                    // of 1 is rejected, while an equal or lower major passes whatever its minor
                    // part.
                    persistedSchemaVersion != null &&
                            currentSchemaVersion != null &&
                            sameSchema &&
                            persistedSchemaVersion.major <= currentSchemaVersion.major ->
                        updateJson(json, persistedSchemaVersion)
                                .let { Recognised(it) }

                    else -> Unrecognised(CDMUnrecognisedEntity(json),
                            IncompatibleSchema(persistedSchema, currentSchema))
                }
            }
        }
        .flatMap { compatibleJson: JsonMap ->

            compatibleJson.parseJsonCdmValue {

                // belongsTo and _id use the non-optional lookup, so they are required. Every other
                // field uses an optional lookup and stays null when its key is missing.
                val name = tryLookupOptionalObject("name")
                        ?.let(CDMString.Companion::fromJson)
                val refNameMedia = tryLookupOptionalElement("ref_NameMedia")
                        ?.let(CDMOwnedIdentifier.Companion::fromJson)

                val belongsTo = tryLookupElement("belongsTo")
                        .let(CDMRootIdentifier.Companion::fromJson)
                val id = tryLookupElement("_id")
                        .let(CDMRootIdentifier.Companion::fromJson)
                val rev = tryLookupOptionalElement("_rev")
                        ?.let(String.Companion::fromJson)

                // From here on the keys come from Key constants rather than literals, so both
                // kinds must stay in step with toJson.
                val lastModified = tryLookupOptionalObject(CDMQuestionnaireElement.Key.LAST_MODIFIED)
                        ?.let(CDMAuditData.Companion::fromJson)
                val originator = tryLookupOptionalObject(CDMQuestionnaireElement.Key.ORIGINATOR)
                        ?.let(CDMAuditData.Companion::fromJson)
                val documentState = tryLookupOptionalElement(CDMQuestionnaireElement.Key.DOCUMENT_STATE)
                        ?.let(CDMDocumentState.Companion::fromJson)

                // Always builds a plain CDMQuestionnaireElement, even when the stored class is a
                // subtype.
                CDMQuestionnaireElement(name = name,
                        refNameMedia = refNameMedia,
                        belongsTo = belongsTo,
                        id = id,
                        rev = rev,
                        lastModified = lastModified,
                        originator = originator,
                        documentState = documentState)
            }
        }

/**
 * Returns json unchanged for every fromSchemaVersion, so accepted JSON is parsed exactly as
 * stored.
 */
fun CDMQuestionnaireElement.Companion.updateJson(json: JsonMap, fromSchemaVersion: CDMVersion): JsonMap = when {
    else -> json
}
