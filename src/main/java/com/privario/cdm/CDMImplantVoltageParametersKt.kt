package com.privario.cdm

/**
 * Create a copy of the CDMImplantVoltageParameters with modified values.
 */
fun CDMImplantVoltageParameters.copy(
    vddLowLimit: Int? = this.vddLowLimit,
    vddHighLimit: Int? = this.vddHighLimit
): CDMImplantVoltageParameters {
    // No schema argument is passed: the constructor assigns SCHEMA, so copies always report
    // "Implant Voltage Parameters" "1.0".
    return CDMImplantVoltageParameters(vddLowLimit, vddHighLimit)
}

/**
 * Ensures backwards compatibility when parsing a CDM Entity. Fails gracefully if an incompatible
 * schema is identified.
 *
 * @param json Source data.
 * @return a {@link CDMImplantVoltageParameters} wrapped in {@link Recognised} if successful,
 * otherwise {@link Unrecognised}.
 */
fun CDMImplantVoltageParameters.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMImplantVoltageParameters> {
    // Lenient path that dispatches on the embedded schema. A successfully parsed entity of another
    // type is still Unrecognised.
    return CDM.fromJson(json).flatMap {
        (it as? CDMImplantVoltageParameters)?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMImplantVoltageParameters.SCHEMA))
    }
}

/**
 * Strict CDM parse that rejects entities whose schema is not compatible with the current one.
 */
fun CDMImplantVoltageParameters.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMImplantVoltageParameters> {
    return json.tryGetSchema()
        .flatMap { persistedSchema ->
            val schema = CDMImplantVoltageParameters.SCHEMA
            val targetVersion = CDMVersion.parse(schema.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)

            // Rejects when the persisted major version is newer, for example "2.1" against "1.0".
            // Minor differences within major 1 pass. Unparsable versions or mismatched schema and
            // class names also reject.
            if (persistedVersion == null || targetVersion == null || persistedSchema.schema != schema.schema || persistedSchema.`class` != schema.`class` || persistedVersion.major > targetVersion.major) {
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
            } else {
                // Migration runs first, so lookups below see current keys only.
                Recognised(updateJson(json, persistedVersion))
            }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // Absent keys give null limits. These names must match Key, which toJson writes.
                val vddLowLimit = tryLookupOptionalElement("vddLowLimit")?.let { Int.fromJson(it) }
                val vddHighLimit = tryLookupOptionalElement("vddHighLimit")?.let { Int.fromJson(it) }

                CDMImplantVoltageParameters(vddLowLimit, vddHighLimit)
            }
        }
}

/**
 * Backwards compatibility checks before parsing.
 *
 * @param json The data from which to parse the CDM Entity.
 * @param fromSchemaVersion Schema version of the CDM Entity represented by json.
 *
 * @return Possibly transformed JSON.
 */
fun CDMImplantVoltageParameters.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // Identity, because all accepted versions share one layout.
    return json
}
