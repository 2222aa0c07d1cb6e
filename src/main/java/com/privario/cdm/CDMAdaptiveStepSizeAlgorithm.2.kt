/*
 * Builds and parses CDMAdaptiveStepSizeAlgorithm values: copy rebuilds an instance with chosen
 * fields replaced, and two companion parsers turn a JsonObject into a CDMValue. fromJson hands the
 * payload to the generic CDM parser and then narrows the result to this type. fromJsonStrict reads
 * the persisted schema itself and rejects a mismatched name, class or version. It then passes the
 * payload through updateJson and builds the instance field by field. The steps are chained with
 * flatMap, so each step works on the result of the one before.
 */
package com.privario.cdm

/**
 * Creates a copy of [CDMAdaptiveStepSizeAlgorithm] with the given fields replaced.
 *
 * @return New immutable instance of [CDMAdaptiveStepSizeAlgorithm].
 */
public fun CDMAdaptiveStepSizeAlgorithm.copy(
    minimumLevel: Int? = this.minimumLevel,
    maximumLevel: Int? = this.maximumLevel,
    initialLevel: Int? = this.initialLevel,
    loudnessUnits: CDMEnumValue<CDMAudiologicalUnitOfLoudness>? = this.loudnessUnits,
    standardErrorCriterion_mB: Int? = this.standardErrorCriterion_mB,
    negativeResponsesAtMaxLevelCriterion: Int? = this.negativeResponsesAtMaxLevelCriterion,
    positiveResponsesAtMinLevelCriterion: Int? = this.positiveResponsesAtMinLevelCriterion,
    positiveResponsesToZeroTokenCriterion: Int? = this.positiveResponsesToZeroTokenCriterion,
    minimumReversalsBeforeCalculatingStandardError: Int? = this.minimumReversalsBeforeCalculatingStandardError,
    minimumPositiveResponsesBeforeEnteringThresholdSeeking: Int? = this.minimumPositiveResponsesBeforeEnteringThresholdSeeking,
    maxTrials: Int? = this.maxTrials,
    orderedFrequenciesToTest_Hz: List<Int>? = this.orderedFrequenciesToTest_Hz,
    probeType: CDMEnumValue<CDMAudiologicalTestToneType>? = this.probeType,
    minimumPositiveResponsesBeforeFirstZeroToken: Int? = this.minimumPositiveResponsesBeforeFirstZeroToken,
    initialStepSize_mB: Int? = this.initialStepSize_mB,
    minimumStepSize_mB: Int? = this.minimumStepSize_mB
): CDMAdaptiveStepSizeAlgorithm = CDMAdaptiveStepSizeAlgorithm(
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

/**
 * Parses an instance of [CDMAdaptiveStepSizeAlgorithm] through the generic [CDM] parser and
 * checks that the resulting entity is of this type.
 *
 * @param json Raw JSON payload.
 * @return Instance of [CDMValue] of type [CDMAdaptiveStepSizeAlgorithm].
 */
public fun CDMAdaptiveStepSizeAlgorithm.Companion.fromJson(json: JsonObject): CDMValue<CDMAdaptiveStepSizeAlgorithm> {
    // The generic parser may produce an entity of any type; the safe cast below turns every type
    // other than CDMAdaptiveStepSizeAlgorithm into null, and that null drives the rejection
    // branch.
    return CDM.fromJson(json).flatMap { entity ->
        when (val result = (entity as? CDMAdaptiveStepSizeAlgorithm)?.asCDMValue) {
            // The rejection wraps the original JSON rather than the parsed entity, and records the
            // entity's own schema against SCHEMA as the reason.
            null -> Unrecognised(
                entity = CDMUnrecognisedEntity(json),
                reason = IncompatibleSchema(entity.schema, SCHEMA)
            )
            else -> result
        }
    }
}

/**
 * Parses an instance of [CDMAdaptiveStepSizeAlgorithm] and takes care of updating JSON
 * from the incoming payload to match the [CDMAdaptiveStepSizeAlgorithm.SCHEMA].
 *
 * @param json Raw JSON payload.
 * @return Instance of [CDMValue] of type [CDMAdaptiveStepSizeAlgorithm].
 */
@Suppress("ComplexMethod", "LongMethod")
public fun CDMAdaptiveStepSizeAlgorithm.Companion.fromJsonStrict(json: JsonObject): CDMValue<CDMAdaptiveStepSizeAlgorithm> {
    // Schema extraction comes first, so a payload without a readable schema never reaches version
    // checks or field parsing.
    return json.tryGetSchema()
        .flatMap { persistedSchema ->
            val schema = SCHEMA
            // Parsing the expected version can yield null; that case is folded into the rejection
            // test below rather than thrown.
            val expectedVersion = CDMVersion.parse(schema.version)
            // The incoming version may also fail to parse, which likewise leads to rejection
            // rather than an exception.
            val actualVersion = CDMVersion.parse(persistedSchema.version)
            // Only the major component is compared, so a newer minor or patch version is still
            // accepted.
            when {
                // Rejection happens when the schema name or class differs, when either version is
                // unparsable, or when the incoming major is higher. For example, if SCHEMA were at
                // 1.2.0, a payload at 2.0.0 is rejected, while 1.9.0 and 0.5.0 pass on to
                // updateJson.
                persistedSchema.schema != schema.schema || persistedSchema.class_ != schema.class_ || actualVersion == null || expectedVersion == null || actualVersion.major > expectedVersion.major -> {
                    // The raw payload is kept as an unrecognised entity, so the caller still has
                    // the JSON together with both schemas for diagnosis.
                    Unrecognised(
                        entity = CDMUnrecognisedEntity(json),
                        reason = IncompatibleSchema(persistedSchema, schema)
                    )
                }
                else -> Recognised(updateJson(json, fromSchemaVersion = actualVersion))
            }
        }
        .flatMap { updatedJson ->
            updatedJson.parseJsonCdmValue {
                // Every field is looked up as optional, so an absent key gives null rather than an
                // error. orderedFrequenciesToTest_Hz converts each array element on its own with
                // Int.fromJson, and the two enum fields go through their own enum parsers.
                CDMAdaptiveStepSizeAlgorithm(
                    minimumLevel = tryLookupOptionalElement("minimumLevel")?.let { Int.fromJson(it) },
                    maximumLevel = tryLookupOptionalElement("maximumLevel")?.let { Int.fromJson(it) },
                    initialLevel = tryLookupOptionalElement("initialLevel")?.let { Int.fromJson(it) },
                    loudnessUnits = tryLookupOptionalElement("loudnessUnits")?.let { CDMAudiologicalUnitOfLoudness.fromJson(it) },
                    standardErrorCriterion_mB = tryLookupOptionalElement("standardErrorCriterion_mB")?.let { Int.fromJson(it) },
                    negativeResponsesAtMaxLevelCriterion = tryLookupOptionalElement("negativeResponsesAtMaxLevelCriterion")?.let { Int.fromJson(it) },
                    positiveResponsesAtMinLevelCriterion = tryLookupOptionalElement("positiveResponsesAtMinLevelCriterion")?.let { Int.fromJson(it) },
                    positiveResponsesToZeroTokenCriterion = tryLookupOptionalElement("positiveResponsesToZeroTokenCriterion")?.let { Int.fromJson(it) },
                    minimumReversalsBeforeCalculatingStandardError = tryLookupOptionalElement("minimumReversalsBeforeCalculatingStandardError")?.let { Int.fromJson(it) },
                    minimumPositiveResponsesBeforeEnteringThresholdSeeking = tryLookupOptionalElement("minimumPositiveResponsesBeforeEnteringThresholdSeeking")?.let { Int.fromJson(it) },
                    maxTrials = tryLookupOptionalElement("maxTrials")?.let { Int.fromJson(it) },
                    orderedFrequenciesToTest_Hz = tryLookupOptionalElementArray("orderedFrequenciesToTest_Hz")?.map { Int.fromJson(it) },
                    probeType = tryLookupOptionalElement("probeType")?.let { CDMAudiologicalTestToneType.fromJson(it) },
                    minimumPositiveResponsesBeforeFirstZeroToken = tryLookupOptionalElement("minimumPositiveResponsesBeforeFirstZeroToken")?.let { Int.fromJson(it) },
                    initialStepSize_mB = tryLookupOptionalElement("initialStepSize_mB")?.let { Int.fromJson(it) },
                    minimumStepSize_mB = tryLookupOptionalElement("minimumStepSize_mB")?.let { Int.fromJson(it) }
                )
            }
        }
}

/**
 * Updates raw JSON payload during parsing to match the current schema. No migrations are
 * defined, so the payload is returned unchanged.
 *
 * @param json Raw JSON payload.
 * @param fromSchemaVersion Actual incoming schema version.
 * @return Updated raw JSON payload.
 */
internal fun CDMAdaptiveStepSizeAlgorithm.Companion.updateJson(json: JsonObject, fromSchemaVersion: CDMVersion): JsonObject {
    // Returning the input means that every accepted payload, whatever its older or same-major
    // version, reaches field parsing exactly as received. A migration added here would run before
    // any field lookup in fromJsonStrict.
    return json
}
