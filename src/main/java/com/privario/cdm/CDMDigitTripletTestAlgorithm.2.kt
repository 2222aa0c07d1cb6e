package com.privario.cdm

/**
 * Permits a copy to be made of an existing digit triplet test algorithm, overriding in the process
 * any of the parameters as required.
 */
fun CDMDigitTripletTestAlgorithm.copy(
    tripletsPerBlock: Int? = this.tripletsPerBlock,
    numberOfBlocks: Int? = this.numberOfBlocks,
    initialSNR_dB: Int? = this.initialSNR_dB,
    stepSize_dB: Int? = this.stepSize_dB,
    loudnessUnits: CDMEnumValue<CDMAudiologicalUnitOfLoudness>? = this.loudnessUnits,
    presentationLevel: Int? = this.presentationLevel,
    digits: List<Int?>? = this.digits,
    maxSNRForRangingTripletTerminationCriterion: Int? = this.maxSNRForRangingTripletTerminationCriterion,
    reliableStandardDeviationCriterion_mB: Int? = this.reliableStandardDeviationCriterion_mB,
    practiceInitialSNR_dB: Int? = this.practiceInitialSNR_dB,
    practiceNumberOfFixedSNRTriplets: Int? = this.practiceNumberOfFixedSNRTriplets,
    practiceNumberOfAdaptiveSNRTriplets: Int? = this.practiceNumberOfAdaptiveSNRTriplets,
    practiceStepSize_dB: Int? = this.practiceStepSize_dB,
    corpusName: String? = this.corpusName,
    corpusVersion: String? = this.corpusVersion
) =
    CDMDigitTripletTestAlgorithm(
        tripletsPerBlock,
        numberOfBlocks,
        initialSNR_dB,
        stepSize_dB,
        loudnessUnits,
        presentationLevel,
        digits,
        maxSNRForRangingTripletTerminationCriterion,
        reliableStandardDeviationCriterion_mB,
        practiceInitialSNR_dB,
        practiceNumberOfFixedSNRTriplets,
        practiceNumberOfAdaptiveSNRTriplets,
        practiceStepSize_dB,
        corpusName,
        corpusVersion
    )

/**
 * Utility method to parse JSON, pre-processing the JSON if the target class is marked as being
 * compatible with the JSON schema version.
 *
 * This will succeed:
 * 1. If the JSON schema version is identical to the class schema version.
 * 2. If the major schema version of the JSON is equal to or lower than the class schema version.
 *
 * The JSON will also be run through the [updateJson] fun to allow for any necessary upgrades.
 */
fun CDMDigitTripletTestAlgorithm.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMDigitTripletTestAlgorithm> {

    val schemaCheck = json.tryGetSchema().flatMap { persistedSchema ->
        val ourSchemaAsOfThisClass = SCHEMA
        // Null when this class's own version cannot be parsed. Otherwise true only if schema and
        // class names match and the persisted major is not above ours. With class major 2,
        // persisted major 1 is accepted and 3 is rejected; minor versions are never compared.
        val schemaCompatible =
            CDMVersion.parse(ourSchemaAsOfThisClass.version)?.major?.let { currentMajor ->
                persistedSchema.schema == ourSchemaAsOfThisClass.schema &&
                    persistedSchema.`class` == ourSchemaAsOfThisClass.`class` &&
                    CDMVersion.parse(persistedSchema.version)?.major?.let { persistedMajor ->
                        persistedMajor <= currentMajor
                    } ?: false
            }

        // Compared with true so that a null (unparseable class version) counts as incompatible.
        if (schemaCompatible == true) {
            // The double-bang cannot throw here, because a true result requires the persisted
            // version to have parsed.
            Recognised(updateJson(json, CDMVersion.parse(persistedSchema.version)!!))
        } else {
            // Rejected input keeps the raw map along with both schemas, so the caller can report
            // or retain it.
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(persistedSchema, SCHEMA)
            )
        }
    }

    // This json shadows the parameter and is the upgraded map, so fields are read with current key
    // names.
    return schemaCheck.flatMap { json ->
        json.parseJsonCdmValue {
            // Every field is optional, so a missing key leaves that property null rather than
            // failing. Digits are converted one element at a time, matching the nullable element
            // type.
            CDMDigitTripletTestAlgorithm(
                tripletsPerBlock =
                    tryLookupOptionalElement("tripletsPerBlock")?.let { Int.fromJson(it) },
                numberOfBlocks =
                    tryLookupOptionalElement("numberOfBlocks")?.let { Int.fromJson(it) },
                initialSNR_dB =
                    tryLookupOptionalElement("initialSNR_dB")?.let { Int.fromJson(it) },
                stepSize_dB =
                    tryLookupOptionalElement("stepSize_dB")?.let { Int.fromJson(it) },
                loudnessUnits =
                    tryLookupOptionalElement("loudnessUnits")
                        ?.let { CDMAudiologicalUnitOfLoudness.fromJson(it) },
                presentationLevel =
                    tryLookupOptionalElement("presentationLevel")?.let { Int.fromJson(it) },
                digits =
                    tryLookupOptionalElementArray("digits")?.map { Int.fromJson(it) },
                maxSNRForRangingTripletTerminationCriterion = tryLookupOptionalElement(
                    "maxSNRForRangingTripletTerminationCriterion"
                )?.let { Int.fromJson(it) },
                reliableStandardDeviationCriterion_mB = tryLookupOptionalElement(
                    "reliableStandardDeviationCriterion_mB"
                )?.let { Int.fromJson(it) },
                practiceInitialSNR_dB =
                    tryLookupOptionalElement("practiceInitialSNR_dB")?.let { Int.fromJson(it) },
                practiceNumberOfFixedSNRTriplets =
                    tryLookupOptionalElement("practiceNumberOfFixedSNRTriplets")
                        ?.let { Int.fromJson(it) },
                practiceNumberOfAdaptiveSNRTriplets =
                    tryLookupOptionalElement("practiceNumberOfAdaptiveSNRTriplets")
                        ?.let { Int.fromJson(it) },
                practiceStepSize_dB =
                    tryLookupOptionalElement("practiceStepSize_dB")?.let { Int.fromJson(it) },
                corpusName = tryLookupOptionalElement("corpusName")?.let { String.fromJson(it) },
                corpusVersion =
                    tryLookupOptionalElement("corpusVersion")?.let { String.fromJson(it) }
            )
        }
    }
}

/**
 * Parses the JSON with the generic [CDM] parser and accepts the result only if it is a
 * [CDMDigitTripletTestAlgorithm]; any other entity is reported as an incompatible schema.
 */
fun CDMDigitTripletTestAlgorithm.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMDigitTripletTestAlgorithm> {
    // Any successfully parsed entity of another class is turned into an incompatible-schema result
    // carrying that entity's schema.
    return CDM.fromJson(json).flatMap { value ->
        (value as? CDMDigitTripletTestAlgorithm)?.asCDMValue ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(value.schema, SCHEMA)
        )
    }
}

/**
 * Hook for upgrading JSON from an older schema version to the current one; currently returns the
 * JSON unchanged.
 */
fun CDMDigitTripletTestAlgorithm.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // Older-major JSON accepted by fromJsonStrict passes through untouched, so it must already use
    // the current field names to parse.
    return json
}
