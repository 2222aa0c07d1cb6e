/*
 * Holds the settings of a digit triplet speech reception threshold test as a set of optional
 * values, and converts them to and from a JSON map. Reading JSON is done in two stages. First, the
 * schema recorded in the JSON is checked against the class SCHEMA, and older versions are passed
 * through updateJson. Second, each field is read under its key. Writing goes the other way: toJson
 * feeds writeReplace, so Java serialisation stores the JSON text together with the class name
 * rather than the fields.
 */
package com.privario.cdm

/**
 * Every parameter is nullable and defaults to null, so an instance can carry any subset of the
 * settings. Nothing in this class checks ranges or how the values relate to each other.
 */
open class CDMDigitTripletTestAlgorithm(

    val tripletsPerBlock: Int? = null,

    val numberOfBlocks: Int? = null,

    val initialSNR_dB: Int? = null,

    val stepSize_dB: Int? = null,

    val loudnessUnits: CDMEnumValue<CDMAudiologicalUnitOfLoudness>? = null,

    val presentationLevel: Int? = null,

    val digits: List<Int>? = null,

    val maxSNRForRangingTripletTerminationCriterion: Int? = null,

    val reliableStandardDeviationCriterion_mB: Int? = null,

    val practiceInitialSNR_dB: Int? = null,

    val practiceNumberOfFixedSNRTriplets: Int? = null,

    val practiceNumberOfAdaptiveSNRTriplets: Int? = null,

    val practiceStepSize_dB: Int? = null,

    val corpusName: String? = null,

    val corpusVersion: String? = null

) : CDMSpeechReceptionThresholdAlgorithm() {

    /**
     * Each instance reports the shared companion SCHEMA, so two instances of this exact class
     * always have equal schemas.
     */
    override val schema: CDMSchemaFor<CDMDigitTripletTestAlgorithm> = SCHEMA

    /**
     * These strings become the map keys in toJson; fromJsonStrict spells the same keys out as
     * literals, so a renamed key must be changed in both places.
     */
    object Key {

        const val TRIPLETS_PER_BLOCK = "tripletsPerBlock"

        const val NUMBER_OF_BLOCKS = "numberOfBlocks"

        const val INITIALSN_R_D_B = "initialSNR_dB"

        const val STEP_SIZE_D_B = "stepSize_dB"

        const val LOUDNESS_UNITS = "loudnessUnits"

        const val PRESENTATION_LEVEL = "presentationLevel"

        const val DIGITS = "digits"

        const val MAXSNR_FOR_RANGING_TRIPLET_TERMINATION_CRITERION = "maxSNRForRangingTripletTerminationCriterion"

        const val RELIABLE_STANDARD_DEVIATION_CRITERION_M_B = "reliableStandardDeviationCriterion_mB"

        const val PRACTICE_INITIALSN_R_D_B = "practiceInitialSNR_dB"

        const val PRACTICE_NUMBER_OF_FIXEDSNR_TRIPLETS = "practiceNumberOfFixedSNRTriplets"

        const val PRACTICE_NUMBER_OF_ADAPTIVESNR_TRIPLETS = "practiceNumberOfAdaptiveSNRTriplets"

        const val PRACTICE_STEP_SIZE_D_B = "practiceStepSize_dB"

        const val CORPUS_NAME = "corpusName"

        const val CORPUS_VERSION = "corpusVersion"

        const val SCHEMA = "schema"
    }

    /**
     * Checks every constructor field and then the schema, stopping at the first difference.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }

        // The exact runtime classes must match, so an instance of a subclass of this open class is
        // never equal to a plain instance, even when every field agrees.
        if (javaClass != other?.javaClass) {
            return false
        }

        // The smart cast is needed here because the class check above has already proved the type.
        other as CDMDigitTripletTestAlgorithm

        if (tripletsPerBlock != other.tripletsPerBlock) {
            return false
        }

        if (numberOfBlocks != other.numberOfBlocks) {
            return false
        }

        if (initialSNR_dB != other.initialSNR_dB) {
            return false
        }

        if (stepSize_dB != other.stepSize_dB) {
            return false
        }

        if (loudnessUnits != other.loudnessUnits) {
            return false
        }

        if (presentationLevel != other.presentationLevel) {
            return false
        }

        if (digits != other.digits) {
            return false
        }

        if (maxSNRForRangingTripletTerminationCriterion != other.maxSNRForRangingTripletTerminationCriterion) {
            return false
        }

        if (reliableStandardDeviationCriterion_mB != other.reliableStandardDeviationCriterion_mB) {
            return false
        }

        if (practiceInitialSNR_dB != other.practiceInitialSNR_dB) {
            return false
        }

        if (practiceNumberOfFixedSNRTriplets != other.practiceNumberOfFixedSNRTriplets) {
            return false
        }

        if (practiceNumberOfAdaptiveSNRTriplets != other.practiceNumberOfAdaptiveSNRTriplets) {
            return false
        }

        if (practiceStepSize_dB != other.practiceStepSize_dB) {
            return false
        }

        if (corpusName != other.corpusName) {
            return false
        }

        if (corpusVersion != other.corpusVersion) {
            return false
        }

        // A subclass may override schema, so the schema takes part in equality alongside the
        // fields.
        if (schema != other.schema) {
            return false
        }

        return true
    }

    /**
     * Uses the same fields in the same order as equals, with 31 as the multiplier and 0 for null,
     * so equal objects hash alike; for example, an instance with all fields null hashes to
     * schema.hashCode().
     */
    override fun hashCode(): Int {

        var result = 0

        result = 31 * result + (tripletsPerBlock?.hashCode() ?: 0)

        result = 31 * result + (numberOfBlocks?.hashCode() ?: 0)

        result = 31 * result + (initialSNR_dB?.hashCode() ?: 0)

        result = 31 * result + (stepSize_dB?.hashCode() ?: 0)

        result = 31 * result + (loudnessUnits?.hashCode() ?: 0)

        result = 31 * result + (presentationLevel?.hashCode() ?: 0)

        result = 31 * result + (digits?.hashCode() ?: 0)

        result = 31 * result + (maxSNRForRangingTripletTerminationCriterion?.hashCode() ?: 0)

        result = 31 * result + (reliableStandardDeviationCriterion_mB?.hashCode() ?: 0)

        result = 31 * result + (practiceInitialSNR_dB?.hashCode() ?: 0)

        result = 31 * result + (practiceNumberOfFixedSNRTriplets?.hashCode() ?: 0)

        result = 31 * result + (practiceNumberOfAdaptiveSNRTriplets?.hashCode() ?: 0)

        result = 31 * result + (practiceStepSize_dB?.hashCode() ?: 0)

        result = 31 * result + (corpusName?.hashCode() ?: 0)

        result = 31 * result + (corpusVersion?.hashCode() ?: 0)

        // The schema is not nullable, so no null fallback is needed.
        result = 31 * result + (schema.hashCode())

        return result
    }

    /**
     * Fields that are null stay in the map as null values instead of being left out. loudnessUnits
     * and schema are written through their own toJson, and digits is copied into a new list.
     */
    override fun toJson(): Map<String, Any?> = mapOf(
        Key.TRIPLETS_PER_BLOCK to tripletsPerBlock,
        Key.NUMBER_OF_BLOCKS to numberOfBlocks,
        Key.INITIALSN_R_D_B to initialSNR_dB,
        Key.STEP_SIZE_D_B to stepSize_dB,
        Key.LOUDNESS_UNITS to loudnessUnits?.toJson(),
        Key.PRESENTATION_LEVEL to presentationLevel,
        Key.DIGITS to digits?.map { it },
        Key.MAXSNR_FOR_RANGING_TRIPLET_TERMINATION_CRITERION to maxSNRForRangingTripletTerminationCriterion,
        Key.RELIABLE_STANDARD_DEVIATION_CRITERION_M_B to reliableStandardDeviationCriterion_mB,
        Key.PRACTICE_INITIALSN_R_D_B to practiceInitialSNR_dB,
        Key.PRACTICE_NUMBER_OF_FIXEDSNR_TRIPLETS to practiceNumberOfFixedSNRTriplets,
        Key.PRACTICE_NUMBER_OF_ADAPTIVESNR_TRIPLETS to practiceNumberOfAdaptiveSNRTriplets,
        Key.PRACTICE_STEP_SIZE_D_B to practiceStepSize_dB,
        Key.CORPUS_NAME to corpusName,
        Key.CORPUS_VERSION to corpusVersion,
        Key.SCHEMA to schema.toJson()
    )

    /**
     * The object written for serialisation is a CDMSerialised that holds the raw JSON string and
     * the type name, so this class's fields are never serialised directly.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMDigitTripletTestAlgorithm")

    companion object {

        // Only applies to the class's own serialised form, which writeReplace bypasses in favour
        // of CDMSerialised.
        private const val serialVersionUID: Long = 1L

        // The version string is read with CDMVersion.parse during strict parsing; only its major
        // part decides which persisted versions are accepted.
        val SCHEMA: CDMSchemaFor<CDMDigitTripletTestAlgorithm> = CDMSchemaFor("Privario", "Speech Reception Threshold Test Algorithm.Digit Triplet Test", "1.0")
    }

}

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
    digits: List<Int>? = this.digits,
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

    // First stage: read the schema stored in the JSON and decide whether this class can read it.
    // The result is either the upgraded JSON or an Unrecognised that keeps the raw map.
    val schemaCheck = json.tryGetSchema().flatMap { persistedSchema ->
        val ourSchemaAsOfThisClass = SCHEMA
        // Both the schema name and the class must match, and the persisted major version must not
        // be above the current one. With the current version "1.0" (major 1), a stored "0.9"
        // passes and a stored "2.0" fails. If the stored version cannot be parsed, the result is
        // false. If the current version cannot be parsed, the result is null.
        val schemaCompatible =
            CDMVersion.parse(ourSchemaAsOfThisClass.version)?.major?.let { currentMajor ->
                persistedSchema.schema == ourSchemaAsOfThisClass.schema &&
                    persistedSchema.`class` == ourSchemaAsOfThisClass.`class` &&
                    CDMVersion.parse(persistedSchema.version)?.major?.let { persistedMajor ->
                        persistedMajor <= currentMajor
                    } ?: false
            }

        // The comparison with true makes a null result count as incompatible.
        if (schemaCompatible == true) {
            // The version parsed to a non-null value in the check above, so the non-null assertion
            // holds on this branch.
            Recognised(updateJson(json, CDMVersion.parse(persistedSchema.version)!!))
        } else {
            // The unread JSON is kept with both schemas so the caller can see which schema was
            // found and which was expected.
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(persistedSchema, SCHEMA)
            )
        }
    }

    // Second stage: build the object from the JSON that passed the check, within
    // parseJsonCdmValue.
    return schemaCheck.flatMap { json ->
        json.parseJsonCdmValue {
            // Each field is looked up as optional, so a key that is absent leaves its parameter
            // null instead of failing. loudnessUnits is read through
            // CDMAudiologicalUnitOfLoudness.fromJson, and digits is read as an array with each
            // element converted by Int.fromJson.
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
    // CDM.fromJson is the general entry point. A successful parse of some other type is turned
    // into Unrecognised, with the schema actually found reported against this class's SCHEMA.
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
    // fromSchemaVersion is the parsed persisted version from the strict check. Any change to the
    // schema's major version that alters field layout would need a change to this function,
    // because the JSON is returned exactly as it came in.
    return json
}
