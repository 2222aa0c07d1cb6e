package com.privario.cdm

/**
 * Creates a new copy of this [CDMMedicalDeviceManufacturer].
 */
public fun CDMMedicalDeviceManufacturer.copy(): CDMMedicalDeviceManufacturer {
    // The constructor takes no arguments, so a fresh instance is the whole copy.
    return CDMMedicalDeviceManufacturer()
}
/**
 * Attempts to parse [json] into a [CDMMedicalDeviceManufacturer].
 */
public fun CDMMedicalDeviceManufacturer.Companion.fromJson(
    json: Map<String, Any?>
): CDMValue<CDMMedicalDeviceManufacturer> {
    // JSON that parses as some other CDM type is reported as Unrecognised, citing that type's
    // schema.
    return CDM.fromJson(json).flatMap { cdm ->
        (cdm as? CDMMedicalDeviceManufacturer)?.asCDMValue ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(cdm.schema, CDMMedicalDeviceManufacturer.SCHEMA)
        )
    }
}
/**
 * Attempts to parse [json] into a [CDMMedicalDeviceManufacturer], performing a strict schema
 * compatibility check.
 */
public fun CDMMedicalDeviceManufacturer.Companion.fromJsonStrict(
    json: Map<String, Any?>
): CDMValue<CDMMedicalDeviceManufacturer> {
    return JsonExtensions.tryGetSchema(json)
        .flatMap { schema ->
            val requiredSchema = CDMMedicalDeviceManufacturer.SCHEMA
            val requiredSchemaVersion = CDMVersion.parse(requiredSchema.version)
            val schemaVersion = CDMVersion.parse(schema.version)
            val isCompatibleSchema =
                schema.schema == requiredSchema.schema &&
                schema.`class` == requiredSchema.`class`
            // A newer major version, or a version that parses to null on either side, is rejected.
            // Any minor version and any major up to the required one are accepted; for example,
            // 1.x or 2.x pass when 2.0 is required.
            if (
                isCompatibleSchema &&
                schemaVersion != null &&
                requiredSchemaVersion != null &&
                schemaVersion.major <= requiredSchemaVersion.major
            ) {
                // Every accepted payload passes through updateJson before parsing, including ones
                // already at the current version.
                Recognised(updateJson(json, schemaVersion))
            } else {
                Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(schema, requiredSchema)
                )
            }
        }.flatMap { compatibleJson ->
            JsonExtensions.parseJsonCdmValue(compatibleJson) {
                CDMMedicalDeviceManufacturer()
            }
        }
}
/**
 * Brings [json] written with [fromSchemaVersion] up to the current schema; no migrations are
 * applied, so the JSON is returned unchanged.
 */
public fun CDMMedicalDeviceManufacturer.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> {
    return json
}
