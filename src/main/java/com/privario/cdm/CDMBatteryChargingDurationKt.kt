/*
 * Builds and reads CDMBatteryChargingDuration. copy rebuilds it with changed fields, and fromJson
 * uses the generic CDM decoder and then checks the type of the result. fromJsonStrict first checks
 * the stored schema, then passes the map through updateJson, and finally reads each optional field
 * with UInt.fromJson.
 */
package com.privario.cdm

/**
 * This always constructs the base class, so copying a subclass instance gives a plain
 * CDMBatteryChargingDuration.
 */
fun CDMBatteryChargingDuration.copy(
  homeCharger: UInt? = this.homeCharger,
  onTheGoCharger: UInt? = this.onTheGoCharger,
) = CDMBatteryChargingDuration(
  homeCharger = homeCharger,
  onTheGoCharger = onTheGoCharger
)

/**
 * Returns the map unchanged for every source version.
 */
fun CDMBatteryChargingDuration.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
  return json
}

/**
 * A decoded entity of any other type becomes Unrecognised, carrying the raw map and both schemas.
 */
fun CDMBatteryChargingDuration.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMBatteryChargingDuration> = CDM.fromJson(json).flatMap { entityOrError ->
  (entityOrError as? CDMBatteryChargingDuration)?.getAsCDMValue() ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entityOrError.schema, CDMBatteryChargingDuration.SCHEMA))
}

fun CDMBatteryChargingDuration.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMBatteryChargingDuration> = json.tryGetSchema()
  .flatMap { persistedSchema ->
    val expectedSchema = CDMBatteryChargingDuration.SCHEMA
    val persistedSchemaVersion = CDMVersion.parse(persistedSchema.version)
    val expectedSchemaVersion = CDMVersion.parse(expectedSchema.version)

    // The name and class must match exactly, both versions must parse, and the stored major may
    // not exceed the expected one. Against 1.0, a stored major of 1 passes and 2 fails.
    val schemaCompatible =
      persistedSchema.schema == expectedSchema.schema &&
          persistedSchema.`class` == expectedSchema.`class` &&
          persistedSchemaVersion != null &&
          expectedSchemaVersion != null &&
          persistedSchemaVersion.major <= expectedSchemaVersion.major

    if (schemaCompatible) {
      // The !! cannot throw here because schemaCompatible already required a non-null version.
      Recognised(updateJson(json, persistedSchemaVersion!!))
    }
    else {
      Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, expectedSchema))
    }
  }.flatMap { compatibleJson ->
      compatibleJson.parseJsonCdmValue {
        val homeCharger = tryLookupOptionalElement(CDMBatteryChargingDuration.Key.HOME_CHARGER)?.let { UInt.fromJson(it) }
        val onTheGoCharger = tryLookupOptionalElement(CDMBatteryChargingDuration.Key.ON_THE_GO_CHARGER)?.let { UInt.fromJson(it) }
        CDMBatteryChargingDuration(
          homeCharger = homeCharger,
          onTheGoCharger = onTheGoCharger,
        )
      }
    }
