package com.privario.cdm

/**
 * Immutable set of parameters for the adaptive step size audiogram algorithm. Every parameter is
 * nullable and defaults to null, so a caller sets only the ones it needs. Equality, hashing and
 * JSON output cover every field plus the schema.
 */
class CDMAdaptiveStepSizeAlgorithm (
    minimumLevel: Int? = null,
    maximumLevel: Int? = null,
    initialLevel: Int? = null,
    loudnessUnits: CDMEnumValue<CDMAudiologicalUnitOfLoudness>? = null,
    standardErrorCriterion_mB: Int? = null,
    negativeResponsesAtMaxLevelCriterion: Int? = null,
    positiveResponsesAtMinLevelCriterion: Int? = null,
    positiveResponsesToZeroTokenCriterion: Int? = null,
    minimumReversalsBeforeCalculatingStandardError: Int? = null,
    minimumPositiveResponsesBeforeEnteringThresholdSeeking: Int? = null,
    maxTrials: Int? = null,
    orderedFrequenciesToTest_Hz: List<Int>? = null,
    probeType: CDMEnumValue<CDMAudiologicalTestToneType>? = null,
    minimumPositiveResponsesBeforeFirstZeroToken: Int? = null,
    initialStepSize_mB: Int? = null,
    minimumStepSize_mB: Int? = null
) : CDMAudiogramAlgorithm() {

    /** minimum allowed level for the tone. This value is in the loudness units*/
    val minimumLevel: Int? = minimumLevel
    /** maximum allowed level for the tone. This value is in the loudness units*/
    val maximumLevel: Int? = maximumLevel
    /** initial level for the tone. This value is in the loudness units*/
    val initialLevel: Int? = initialLevel
    /**
     * Unit in which minimumLevel, maximumLevel and initialLevel are expressed.
     */
    val loudnessUnits: CDMEnumValue<CDMAudiologicalUnitOfLoudness>? = loudnessUnits
    /** The algorithm will end when the standard error of the mean whistle
    level or the least intense level which at elicits a positive response drops below this level.*/
    val standardErrorCriterion_mB: Int? = standardErrorCriterion_mB
    /** The number of consecutive times testing must occur at the maximum allowed level without a positive response.
     * Spontaneous responses do not count as a positive response toward meeting this criterion.*/
    val negativeResponsesAtMaxLevelCriterion: Int? = negativeResponsesAtMaxLevelCriterion
    /** The number of consecutive times minimum allowed level level is tested and elicits a positive response.*/
    val positiveResponsesAtMinLevelCriterion: Int? = positiveResponsesAtMinLevelCriterion
    /** The number of consecutive presentations of a zero whistle level tone which results in a response indicating
     * that the participant is actively whistling. */
    val positiveResponsesToZeroTokenCriterion: Int? = positiveResponsesToZeroTokenCriterion
    /** The minimum number of reversals prior to calculating standard error*/
    val minimumReversalsBeforeCalculatingStandardError: Int? = minimumReversalsBeforeCalculatingStandardError
    /** MinimumPositiveResponsesBeforeEnteringThresholdSeeking is the number of positive responses below which
     * the algorithm is not allowed to search for threshold.  In threshold seeking mode, the standard error will be calculated and used
     * to determine the end of the algorithm.*/
    val minimumPositiveResponsesBeforeEnteringThresholdSeeking: Int? = minimumPositiveResponsesBeforeEnteringThresholdSeeking
    /** maxTrials is the number of positive response to stimuli which will cause the algorithm to end before reaching termination criteria.
     */
    val maxTrials: Int? = maxTrials
    /**
     * List equality depends on order, so the same frequencies in a different order make two
     * instances unequal and usually hash differently.
     */
    val orderedFrequenciesToTest_Hz: List<Int>? = orderedFrequenciesToTest_Hz
    val probeType: CDMEnumValue<CDMAudiologicalTestToneType>? = probeType
    /** BeforeZeroToken is the number of trials at non zero level prior frequencies of interest. when this number has been met, a zero level token test
     * will be performed for the lowest frequency of interest below an octave. */
    val minimumPositiveResponsesBeforeFirstZeroToken: Int? = minimumPositiveResponsesBeforeFirstZeroToken
    /** InitialStepSize is the potential step size for tone level changes.  Depending upon the implementation, it can be 
     * accelerated or decelerated in the direction of the advanced part of the algorithm.*/
    val initialStepSize_mB: Int? = initialStepSize_mB
    /** MinimumStepSize is the lowest step size allowed for this algorithm. */
    val minimumStepSize_mB: Int? = minimumStepSize_mB

    /**
     * Every instance returns the one shared SCHEMA object. That is why the schema check in equals
     * only differs across types.
     */
    override val schema: CDMSchemaFor<CDMAdaptiveStepSizeAlgorithm>
        get() = SCHEMA

    /**
     * These strings are the field names in the toJson output. Renaming one changes the serialized
     * form.
     */
    object Key {
        const val MINIMUM_LEVEL = "minimumLevel"
        const val MAXIMUM_LEVEL = "maximumLevel"
        const val INITIAL_LEVEL = "initialLevel"
        const val LOUDNESS_UNITS = "loudnessUnits"
        const val STANDARD_ERROR_CRITERION_M_B = "standardErrorCriterion_mB"
        const val NEGATIVE_RESPONSES_AT_MAX_LEVEL_CRITERION = "negativeResponsesAtMaxLevelCriterion"
        const val POSITIVE_RESPONSES_AT_MIN_LEVEL_CRITERION = "positiveResponsesAtMinLevelCriterion"
        const val POSITIVE_RESPONSES_TO_ZERO_TOKEN_CRITERION = "positiveResponsesToZeroTokenCriterion"
        const val MINIMUM_REVERSALS_BEFORE_CALCULATING_STANDARD_ERROR = "minimumReversalsBeforeCalculatingStandardError"
        const val MINIMUM_POSITIVE_RESPONSES_BEFORE_ENTERING_THRESHOLD_SEEKING = "minimumPositiveResponsesBeforeEnteringThresholdSeeking"
        const val MAX_TRIALS = "maxTrials"
        const val ORDERED_FREQUENCIES_TO_TEST__HZ = "orderedFrequenciesToTest_Hz"
        const val PROBE_TYPE = "probeType"
        const val MINIMUM_POSITIVE_RESPONSES_BEFORE_FIRST_ZERO_TOKEN = "minimumPositiveResponsesBeforeFirstZeroToken"
        const val INITIAL_STEP_SIZE_M_B = "initialStepSize_mB"
        const val MINIMUM_STEP_SIZE_M_B = "minimumStepSize_mB"

        const val SCHEMA = "schema"
    }

    companion object {
        /**
         * Stays fixed because writeReplace means the stream never holds this class's own field
         * layout.
         */
        private const val serialVersionUID = 1L
        val SCHEMA: CDMSchemaFor<CDMAdaptiveStepSizeAlgorithm> =
            CDMSchemaFor("Privario", "Audiogram Algorithm.Adaptive Step Size", "1.0")
    }

    /**
     * The javaClass check means an instance never equals an instance of a subclass. Two null
     * values for the same field count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMAdaptiveStepSizeAlgorithm

        if (minimumLevel != other.minimumLevel) return false
        if (maximumLevel != other.maximumLevel) return false
        if (initialLevel != other.initialLevel) return false
        if (loudnessUnits != other.loudnessUnits) return false
        if (standardErrorCriterion_mB != other.standardErrorCriterion_mB) return false
        if (negativeResponsesAtMaxLevelCriterion != other.negativeResponsesAtMaxLevelCriterion) return false
        if (positiveResponsesAtMinLevelCriterion != other.positiveResponsesAtMinLevelCriterion) return false
        if (positiveResponsesToZeroTokenCriterion != other.positiveResponsesToZeroTokenCriterion) return false
        if (minimumReversalsBeforeCalculatingStandardError != other.minimumReversalsBeforeCalculatingStandardError) return false
        if (minimumPositiveResponsesBeforeEnteringThresholdSeeking != other.minimumPositiveResponsesBeforeEnteringThresholdSeeking) return false
        if (maxTrials != other.maxTrials) return false
        if (orderedFrequenciesToTest_Hz != other.orderedFrequenciesToTest_Hz) return false
        if (probeType != other.probeType) return false
        if (minimumPositiveResponsesBeforeFirstZeroToken != other.minimumPositiveResponsesBeforeFirstZeroToken) return false
        if (initialStepSize_mB != other.initialStepSize_mB) return false
        if (minimumStepSize_mB != other.minimumStepSize_mB) return false
        if (schema != other.schema) return false

        return true
    }

    /**
     * Must cover the same fields as equals. A null field adds 0, so when every parameter is null
     * the result is just schema.hashCode(), because 31 * 0 + 0 stays 0 at each step.
     */
    override fun hashCode(): Int {
        var result = minimumLevel?.hashCode() ?: 0
        result = 31 * result + (maximumLevel?.hashCode() ?: 0)
        result = 31 * result + (initialLevel?.hashCode() ?: 0)
        result = 31 * result + (loudnessUnits?.hashCode() ?: 0)
        result = 31 * result + (standardErrorCriterion_mB?.hashCode() ?: 0)
        result = 31 * result + (negativeResponsesAtMaxLevelCriterion?.hashCode() ?: 0)
        result = 31 * result + (positiveResponsesAtMinLevelCriterion?.hashCode() ?: 0)
        result = 31 * result + (positiveResponsesToZeroTokenCriterion?.hashCode() ?: 0)
        result = 31 * result + (minimumReversalsBeforeCalculatingStandardError?.hashCode() ?: 0)
        result = 31 * result + (minimumPositiveResponsesBeforeEnteringThresholdSeeking?.hashCode() ?: 0)
        result = 31 * result + (maxTrials?.hashCode() ?: 0)
        result = 31 * result + (orderedFrequenciesToTest_Hz?.hashCode() ?: 0)
        result = 31 * result + (probeType?.hashCode() ?: 0)
        result = 31 * result + (minimumPositiveResponsesBeforeFirstZeroToken?.hashCode() ?: 0)
        result = 31 * result + (initialStepSize_mB?.hashCode() ?: 0)
        result = 31 * result + (minimumStepSize_mB?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Java serialization writes a CDMSerialised in place of this object. It carries the JSON text
     * and this type name, so the fields themselves are never written directly.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMAdaptiveStepSizeAlgorithm")
    }

    /**
     * Every key is always written, even when its value is null, so an unset parameter appears as a
     * null entry rather than being left out. mutableMapOf keeps insertion order, so keys come out
     * in the order below.
     */
    override fun toJson(): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            put(Key.MINIMUM_LEVEL, minimumLevel)
            put(Key.MAXIMUM_LEVEL, maximumLevel)
            put(Key.INITIAL_LEVEL, initialLevel)
            put(Key.LOUDNESS_UNITS, loudnessUnits?.toJson())
            put(Key.STANDARD_ERROR_CRITERION_M_B, standardErrorCriterion_mB)
            put(Key.NEGATIVE_RESPONSES_AT_MAX_LEVEL_CRITERION, negativeResponsesAtMaxLevelCriterion)
            put(Key.POSITIVE_RESPONSES_AT_MIN_LEVEL_CRITERION, positiveResponsesAtMinLevelCriterion)
            put(Key.POSITIVE_RESPONSES_TO_ZERO_TOKEN_CRITERION, positiveResponsesToZeroTokenCriterion)
            put(
                Key.MINIMUM_REVERSALS_BEFORE_CALCULATING_STANDARD_ERROR,
                minimumReversalsBeforeCalculatingStandardError
            )
            put(
                Key.MINIMUM_POSITIVE_RESPONSES_BEFORE_ENTERING_THRESHOLD_SEEKING,
                minimumPositiveResponsesBeforeEnteringThresholdSeeking
            )
            put(Key.MAX_TRIALS, maxTrials)
            // map builds a new list, so the returned map never shares the property's list
            // instance.
            put(Key.ORDERED_FREQUENCIES_TO_TEST__HZ, orderedFrequenciesToTest_Hz?.map { it })
            put(Key.PROBE_TYPE, probeType?.toJson())
            put(
                Key.MINIMUM_POSITIVE_RESPONSES_BEFORE_FIRST_ZERO_TOKEN,
                minimumPositiveResponsesBeforeFirstZeroToken
            )
            put(Key.INITIAL_STEP_SIZE_M_B, initialStepSize_mB)
            put(Key.MINIMUM_STEP_SIZE_M_B, minimumStepSize_mB)
            // Written last so the serialized payload names the schema it follows.
            put(Key.SCHEMA, schema.toJson())
        }
    }
}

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
    // Failures from the generic parser pass through flatMap unchanged; only a successful parse is
    // type-checked here.
    return CDM.fromJson(json).flatMap { entity ->
        when (val result = (entity as? CDMAdaptiveStepSizeAlgorithm)?.asCDMValue) {
            // Reached when the generic parser recognised the JSON as a different entity type. The
            // original JSON is kept, and the reason compares that entity's schema with SCHEMA.
            null -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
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
    // A payload without a readable schema stops here, and that failure is returned unchanged.
    return json.tryGetSchema()
        .flatMap { persistedSchema ->
            val schema = SCHEMA
            // A version that does not parse gives null here and is rejected by the check below
            // instead of throwing.
            val expectedVersion = CDMVersion.parse(schema.version)
            val actualVersion = CDMVersion.parse(persistedSchema.version)
            when {
                // Rejects a payload whose schema name or class differs, whose version or the
                // expected version does not parse, or whose major version is newer than SCHEMA's.
                // Older majors and newer minor versions within the same major are accepted and
                // passed on, so with an expected version of 2.1, a payload at 3.0 is rejected and
                // 1.4 or 2.5 is kept.
                persistedSchema.schema != schema.schema || persistedSchema.`class` != schema.`class` || actualVersion == null || expectedVersion == null || actualVersion.major > expectedVersion.major -> {
                    Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
                }
                else -> Recognised(updateJson(json, fromSchemaVersion = actualVersion))
            }
        }
        .flatMap { updatedJson ->
            updatedJson.parseJsonCdmValue {
                // Every field is optional: a missing key becomes null instead of failing the
                // parse. Only the keys named here are read, and orderedFrequenciesToTest_Hz keeps
                // the array's element order.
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
    // No migrations exist, so every accepted version is parsed as it stands and fromSchemaVersion
    // is unused. A migration for a future version belongs here, keyed on fromSchemaVersion.
    return json
}
