package com.privario.cdm

/**
 * Any argument left out keeps this instance's value. An explicit null clears that field, because
 * every property is nullable.
 */
public fun CDMFirmwareVersion.copy(
    productPlatform: UByte? = this.productPlatform,
    hardwarePlatform: String? = this.hardwarePlatform,
    releaseRevision: UByte? = this.releaseRevision,
    majorRevision: UByte? = this.majorRevision,
    minorRevision: UByte? = this.minorRevision,
    buildType: String? = this.buildType,
    buildInfo: String? = this.buildInfo,
): CDMFirmwareVersion =
    CDMFirmwareVersion(
        productPlatform,
        hardwarePlatform,
        releaseRevision,
        majorRevision,
        minorRevision,
        buildType,
        buildInfo
    )

/**
 * Creates an instance of [CDMFirmwareVersion] from a JSON map, as produced by
 * [toJson].
 *
 * @param json input JSON as a [Map]
 * @sample CDMFirmwareVersion.toJson
 */
public fun CDMFirmwareVersion.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMFirmwareVersion> {
    // A successfully decoded entity of another type becomes Unrecognised, reporting its own schema
    // against this one.
    return CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMFirmwareVersion)?.getAsCDMValue() ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(
                entity.schema,
                CDMFirmwareVersion.SCHEMA
            )
        )
    }
}

/**
 * Creates an instance of [CDMFirmwareVersion] from a JSON map whose schema and class match
 * the current schema and whose major version is not newer than the current one.
 */
public fun CDMFirmwareVersion.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMFirmwareVersion> {
    return tryGetSchema(json)
        .flatMap { persistedSchema ->
            val schema = CDMFirmwareVersion.SCHEMA
            // If either version fails to parse, the JSON is rejected as an incompatible schema.
            val currentSchemaVersion = CDMVersion.parse(schema.version)
            val persistedSchemaVersion = CDMVersion.parse(persistedSchema.version)

            // Only the major version is compared: a stored 1.7 is accepted against a current 1.0,
            // but 2.0 is rejected. A newer minor version therefore reaches the parser, which does
            // not check for unknown keys.
            when {
                persistedSchema.schema == schema.schema &&
                        persistedSchema.`class` == schema.`class` &&
                        persistedSchemaVersion != null &&
                        currentSchemaVersion != null &&
                        persistedSchemaVersion.major <= currentSchemaVersion.major -> {

                    Recognised(
                        CDMFirmwareVersion.updateJson(
                            json,
                            persistedSchemaVersion
                        )
                    )
                }

                else -> Unrecognised(CDMUnrecognisedEntity(json),
                    IncompatibleSchema(
                        persistedSchema,
                        schema
                    )
                )
            }
        }.flatMap { compatibleJson ->
            parseJsonCdmValue(compatibleJson) {
                // A null lookup is passed on as an explicit null, so every field stays optional
                // and no constructor default is used.
                CDMFirmwareVersion(
                    productPlatform = tryLookupOptionalElement("productPlatform")?.let { UByte.fromJson(it) },
                    hardwarePlatform = tryLookupOptionalElement("hardwarePlatform")?.let { String.fromJson(it) },
                    releaseRevision = tryLookupOptionalElement("releaseRevision")?.let { UByte.fromJson(it) },
                    majorRevision = tryLookupOptionalElement("majorRevision")?.let { UByte.fromJson(it) },
                    minorRevision = tryLookupOptionalElement("minorRevision")?.let { UByte.fromJson(it) },
                    buildType = tryLookupOptionalElement("buildType")?.let { String.fromJson(it) },
                    buildInfo = tryLookupOptionalElement("buildInfo")?.let { String.fromJson(it) }
                )
            }
        }
}

/**
 * Ensures the given JSON map is converted to the format of the current schema version.
 * @param json the JSON map to convert, not nullable.
 * @param fromSchemaVersion the schema version of the input JSON, not nullable.
 * @return the converted JSON map. Returns the input json unchanged.
 */
public fun CDMFirmwareVersion.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> {
    // This returns the input unchanged for every version, so accepted older JSON is parsed as is.
    return json
}
