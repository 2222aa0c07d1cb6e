/*
 * Reads speech reception threshold algorithms from JSON and copies them. fromJson goes through
 * CDM.fromJson and keeps only results of this type. fromJsonStrict checks the stored schema, runs
 * updateJson and then builds the value.
 */
package com.privario.cdm

/**
 * The digit-triplet subtype is rebuilt through its own copy with each of its properties passed
 * across. Any other instance becomes a new CDMSpeechReceptionThresholdAlgorithm built with no
 * arguments.
 */
public fun CDMSpeechReceptionThresholdAlgorithm.copy(): CDMSpeechReceptionThresholdAlgorithm = when (this) {
    is CDMDigitTripletTestAlgorithm -> copy(
        tripletsPerBlock = tripletsPerBlock,
        numberOfBlocks = numberOfBlocks,
        initialSNR_dB = initialSNR_dB,
        stepSize_dB = stepSize_dB,
        loudnessUnits = loudnessUnits,
        presentationLevel = presentationLevel,
        digits = digits,
        maxSNRForRangingTripletTerminationCriterion = maxSNRForRangingTripletTerminationCriterion,
        reliableStandardDeviationCriterion_mB = reliableStandardDeviationCriterion_mB,
        practiceInitialSNR_dB = practiceInitialSNR_dB,
        practiceNumberOfFixedSNRTriplets = practiceNumberOfFixedSNRTriplets,
        practiceNumberOfAdaptiveSNRTriplets = practiceNumberOfAdaptiveSNRTriplets,
        practiceStepSize_dB = practiceStepSize_dB,
        corpusName = corpusName,
        corpusVersion = corpusVersion
    )
    else -> CDMSpeechReceptionThresholdAlgorithm()
}
public fun CDMSpeechReceptionThresholdAlgorithm.Companion.fromJson(json: JsonObject):
        CDMValue<CDMSpeechReceptionThresholdAlgorithm> = CDM.fromJson(json)
    .flatMap {
        when {
            // Another entity type, or a null asCDMValue, yields Unrecognised holding the original
            // JSON and both schemas.
            it !is CDMSpeechReceptionThresholdAlgorithm ->
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, SCHEMA))
            else -> it.asCDMValue
                ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, SCHEMA))
        }
    }

/**
 * The builder passed to parseJsonCdmValue below reads no fields from the JSON and returns a
 * default instance.
 */
internal fun CDMSpeechReceptionThresholdAlgorithm.Companion.fromJsonStrict(json: JsonObject):
        CDMValue<CDMSpeechReceptionThresholdAlgorithm> = tryGetSchema(json)
    .flatMap { persistedSchema ->
        val schema = SCHEMA
        val schemaVersion = CDMVersion.parse(schema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        val isCompatibleSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
        when {
            // This rejects the JSON if a version fails to parse, the schema or class differs, or
            // the stored major version is newer. With SCHEMA at 2.x, a stored 3.0 fails while 1.4
            // passes.
            persistedVersion == null || schemaVersion == null || !isCompatibleSchema || persistedVersion.major > schemaVersion.major ->
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
            else -> Recognised(updateJson(json, persistedVersion))
        }
    }.flatMap { compatibleJson -> parseJsonCdmValue(compatibleJson) { CDMSpeechReceptionThresholdAlgorithm() } }

/**
 * Returns the JSON unchanged for every version, so accepted older documents are parsed as stored.
 */
@Suppress("UNUSED_PARAMETER", "unused")
internal fun CDMSpeechReceptionThresholdAlgorithm.Companion.updateJson(
    json: JsonObject,
    fromSchemaVersion: CDMVersion
): JsonObject = json
