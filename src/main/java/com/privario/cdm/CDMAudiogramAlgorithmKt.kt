/*
 * Turns JSON maps into audiogram-algorithm values and copies them. fromJson defers to the general
 * CDM.fromJson and keeps only a CDMAudiogramAlgorithm result. fromJsonStrict checks the stored
 * schema against SCHEMA, runs accepted maps through updateJson, then parses them.
 */
package com.privario.cdm

public fun CDMAudiogramAlgorithm.Companion.updateJson(
    json: CDMJsonMap,
    fromSchemaVersion: CDMVersion
): CDMJsonMap {
    // Returns the map unchanged for every fromSchemaVersion, so accepted data reaches the parser
    // as stored.
    return json
}

/**
 * Adaptive-step-size receivers pass every current property to their own copy; any other receiver
 * yields a no-argument CDMAudiogramAlgorithm.
 */
public fun CDMAudiogramAlgorithm.copy(): CDMAudiogramAlgorithm =
    when (this) {
        is CDMAdaptiveStepSizeAlgorithm -> copy(
            minimumLevel = minimumLevel,
            maximumLevel = maximumLevel,
            initialLevel = initialLevel,
            loudnessUnits = loudnessUnits,
            standardErrorCriterion_mB = standardErrorCriterion_mB,
            negativeResponsesAtMaxLevelCriterion = negativeResponsesAtMaxLevelCriterion,
            positiveResponsesAtMinLevelCriterion = positiveResponsesAtMinLevelCriterion,
            positiveResponsesToZeroTokenCriterion = positiveResponsesToZeroTokenCriterion,
            minimumReversalsBeforeCalculatingStandardError = minimumReversalsBeforeCalculatingStandardError,
            minimumPositiveResponsesBeforeEnteringThresholdSeeking = minimumPositiveResponsesBeforeEnteringThresholdSeeking,
            maxTrials = maxTrials,
            orderedFrequenciesToTest_Hz = orderedFrequenciesToTest_Hz,
            probeType = probeType,
            minimumPositiveResponsesBeforeFirstZeroToken = minimumPositiveResponsesBeforeFirstZeroToken,
            initialStepSize_mB = initialStepSize_mB,
            minimumStepSize_mB = minimumStepSize_mB
        )
        else -> CDMAudiogramAlgorithm()
    }

/**
 * Any other entity type becomes Unrecognised, holding the original map together with both the
 * found and the expected schemas.
 */
public fun CDMAudiogramAlgorithm.Companion.fromJson(json: CDMJsonMap): CDMValue<CDMAudiogramAlgorithm> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMAudiogramAlgorithm)?.asCDMValue ?: Unrecognised(
            CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMAudiogramAlgorithm.SCHEMA)
        )
    }

public fun CDMAudiogramAlgorithm.Companion.fromJsonStrict(json: CDMJsonMap): CDMValue<CDMAudiogramAlgorithm> =
    json.tryGetSchema()
        .flatMap { persistedSchema ->
            val thisSchemaVersion = CDMVersion.parse(SCHEMA.version)
            val dataSchemaVersion = CDMVersion.parse(persistedSchema.version)

            // Both versions must parse, schema and class must match, and the stored major must not
            // exceed the current one; for example, majors 1 or 2 pass against current major 2,
            // while major 3 fails.
            if (dataSchemaVersion != null
                && thisSchemaVersion != null
                && persistedSchema.schema == SCHEMA.schema
                && persistedSchema.`class` == SCHEMA.`class`
                && dataSchemaVersion.major <= thisSchemaVersion.major
            ) {
                Recognised(updateJson(json, dataSchemaVersion))
            } else {
                Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(persistedSchema, SCHEMA)
                )
            }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue { CDMAudiogramAlgorithm() }
        }
