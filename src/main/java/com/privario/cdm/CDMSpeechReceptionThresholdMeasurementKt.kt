/*
 * Builds and decodes CDMSpeechReceptionThresholdMeasurement values. copy rebuilds an instance
 * through the constructor, so the schema is reset to SCHEMA. fromJsonStrict reads the schema
 * embedded in the map, checks the schema and class names and the major version, passes the map
 * through updateJson, then builds the object from keyed elements. fromJson instead hands the map
 * to the generic CDM.fromJson and accepts the result only if it decodes to this type.
 */
package com.privario.cdm

@Suppress("UNCHECKED_CAST", "USELESS_CAST", "UNREACHABLE_CODE")
fun CDMSpeechReceptionThresholdMeasurement.copy(
  srt_mB: Int? = this.srt_mB,
  standardDeviation_mB: Int? = this.standardDeviation_mB,
  resultType: CDMEnumValue<CDMSpeechReceptionThresholdMeasurementResult> = this.resultType as CDMEnumValue<CDMSpeechReceptionThresholdMeasurementResult>,
  log: List<CDMValue<CDMSpeechReceptionThresholdPresentation>>? = this.log
): CDMSpeechReceptionThresholdMeasurement
    = CDMSpeechReceptionThresholdMeasurement(
        srt_mB = srt_mB,
        standardDeviation_mB = standardDeviation_mB,
        resultType = resultType,
        log = log
      )

/**
 * Returns the map unchanged for every version; fromJsonStrict calls it with the persisted version,
 * not the current one.
 */
@Suppress("NOTHING_TO_INLINE", "UNUSED_PARAMETER")
internal fun CDMSpeechReceptionThresholdMeasurement.Companion.updateJson(
  json: Map<String, Any?>,
  fromSchemaVersion: CDMVersion
): Map<String, Any?>
    // No changes required at this time
    = json

@Suppress(
  "UNCHECKED_CAST",
  "USELESS_CAST",
  "UNUSED_ANONYMOUS_PARAMETER"
)
fun CDMSpeechReceptionThresholdMeasurement.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMSpeechReceptionThresholdMeasurement>
    = json
    // Lookup the schema in the element. Otherwise, it's not strictly compatible
    .tryGetSchema()
    // Check the schema's compatibility
    .flatMap { persistedSchema ->
      // Grab the current expected schema
      val currentSchema = SCHEMA

      // Parse the persisted and expected versions
      val currentVersion = CDMVersion.parse(currentSchema.version)
      val persistedVersion = CDMVersion.parse(persistedSchema.version)

      // Check the schema base keys are compatible
      val schemaCompatible =
        persistedSchema.schema == currentSchema.schema &&
          persistedSchema.`class` == currentSchema.`class`

      // Only the major number is compared: with current "1.0", a persisted "1.3" is accepted and
      // "2.0" is rejected. If either version fails to parse, the original json is kept inside an
      // Unrecognised value instead of an exception being thrown.
      if (persistedVersion == null ||
        currentVersion == null ||
        !schemaCompatible ||
        persistedVersion.major > currentVersion.major) {

        // The current schema does not recognise the persisted one
        Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, currentSchema))
      } else {
        // Updates the input json to match the current schema. Notice how we use the persisted version
        Recognised(updateJson(json, persistedVersion))
      }
    }
    .flatMap { compatibleJson ->
      compatibleJson.parseJsonCdmValue {
        // A missing srt_mB or standardDeviation_mB gives null, resultType is looked up as a
        // required element, and each null item in the log becomes Recognised(null), so the decoded
        // list keeps the length and positions of the stored array.
        CDMSpeechReceptionThresholdMeasurement(
          srt_mB = tryLookupOptionalElement(CDMSpeechReceptionThresholdMeasurement.Key.SRT_M_B)?.let { Int.fromJson(json = it) },
          standardDeviation_mB = tryLookupOptionalElement(CDMSpeechReceptionThresholdMeasurement.Key.STANDARD_DEVIATION_M_B)?.let { Int.fromJson(json = it) },
          resultType = tryLookupElement(CDMSpeechReceptionThresholdMeasurement.Key.RESULT_TYPE).let { CDMSpeechReceptionThresholdMeasurementResult.fromJson(json = it) },
          log = tryLookupOptionalObjectArray(CDMSpeechReceptionThresholdMeasurement.Key.LOG)?.let { items ->
            items.map { item ->
              item?.let { CDMSpeechReceptionThresholdPresentation.fromJson(it) }
                ?: Recognised(null) as CDMValue<CDMSpeechReceptionThresholdPresentation>
            }
          },
        )
      }
    }


/**
 * When the map decodes to some other CDM type, the result is Unrecognised, pairing that type's
 * schema with this class's SCHEMA.
 */
fun CDMSpeechReceptionThresholdMeasurement.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMSpeechReceptionThresholdMeasurement>
    = CDM.fromJson(json).flatMap { decoded ->
      (decoded as? CDMSpeechReceptionThresholdMeasurement)?.asCDMValue
        ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(decoded.schema, SCHEMA))
    }
