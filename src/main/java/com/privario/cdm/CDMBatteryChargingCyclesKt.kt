package com.privario.cdm

/**
 * Creates copy of this [CDMBatteryChargingCycles] with specified fields updated.
 */
fun CDMBatteryChargingCycles.copy(
    homeCharger: UInt? = this.homeCharger,
    onTheGoCharger: UInt? = this.onTheGoCharger
) = CDMBatteryChargingCycles(homeCharger, onTheGoCharger)

/**
 * Creates a [CDMBatteryChargingCycles] from a JSON [Map].
 *
 * This will fail if [json] is not (or does not contain) a valid [CDMEntity].
 */
fun CDMBatteryChargingCycles.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMBatteryChargingCycles> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMBatteryChargingCycles)
            ?.getAsCDMValue()
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMBatteryChargingCycles.SCHEMA))
    }

/**
 * Creates a [CDMBatteryChargingCycles] from a JSON [Map].
 *
 * This will fail if [json] is not a valid [CDMBatteryChargingCycles].
 */
internal fun CDMBatteryChargingCycles.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMBatteryChargingCycles> =
    json.tryGetSchema()
        .flatMap { persistedSchema ->
            val version = CDMVersion.parse(SCHEMA.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            val isSchemaCompatible = persistedSchema.schema == SCHEMA.schema && persistedSchema.`class` == SCHEMA.`class`
            // Same rule as the other entities: schema and class must match, and the persisted
            // major version must not exceed the current one. For example, "1.4" is accepted
            // against "1.0", while "2.0" or an unparseable version becomes Unrecognised.
            if (persistedVersion != null && version != null && isSchemaCompatible && persistedVersion.major <= version.major) {
                // Migration runs before field parsing, so the parser only ever sees the current
                // layout.
                Recognised(updateJson(json, persistedVersion))
            } else {
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, SCHEMA))
            }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // Both counts are optional, so a missing key leaves the field null. toJson writes
                // them as Long values, and UInt.fromJson reads them back.
                CDMBatteryChargingCycles(
                    homeCharger = it.tryLookupOptionalElement("homeCharger")?.let { UInt.fromJson(it) },
                    onTheGoCharger = it.tryLookupOptionalElement("onTheGoCharger")?.let { UInt.fromJson(it) }
                )
            }
        }

/**
 * Update [json] with expected schema-version.
 *
 * @param json JSON representation to be updated
 * @param fromSchemaVersion the current schema-version of [json]
 *
 * @return migrated JSON representation
 */
@Suppress("UNUSED_PARAMETER")
fun CDMBatteryChargingCycles.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // No migration steps are defined, so accepted versions pass through as is.
    return json
}
