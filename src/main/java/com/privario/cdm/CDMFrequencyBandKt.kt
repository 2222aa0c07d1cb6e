package com.privario.cdm

/**
 * This always builds a base CDMFrequencyBand, even when the receiver is a subclass. So a
 * subclass's copy never equals the original.
 */
public fun CDMFrequencyBand.copy(
    upper_Hz: Int? = this.upper_Hz,
    lower_Hz: Int? = this.lower_Hz,
): CDMFrequencyBand =
    CDMFrequencyBand(
        upper_Hz,
        lower_Hz
    )

/**
 * Creates an instance of [CDMFrequencyBand] from a JSON map, as produced by
 * [toJson].
 *
 * @param json input JSON as a [Map]
 * @sample CDMFrequencyBand.toJson
 */
public fun CDMFrequencyBand.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMFrequencyBand> {
    return CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMFrequencyBand)?.getAsCDMValue() ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(
                entity.schema,
                CDMFrequencyBand.SCHEMA
            )
        )
    }
}

/**
 * Creates an instance of [CDMFrequencyBand] from a JSON map whose schema and class match
 * the current schema and whose major version is not newer than the current one.
 */
public fun CDMFrequencyBand.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMFrequencyBand> {
    return tryGetSchema(json)
        .flatMap { persistedSchema ->
            val schema = CDMFrequencyBand.SCHEMA
            val currentSchemaVersion = CDMVersion.parse(schema.version)
            val persistedSchemaVersion = CDMVersion.parse(persistedSchema.version)

            when {
                // The current version is "1.0", so any stored 1.x is accepted. A stored 2.0, or an
                // unparseable version, becomes Unrecognised.
                persistedSchema.schema == schema.schema &&
                        persistedSchema.`class` == schema.`class` &&
                        persistedSchemaVersion != null &&
                        currentSchemaVersion != null &&
                        persistedSchemaVersion.major <= currentSchemaVersion.major -> {

                    Recognised(
                        CDMFrequencyBand.updateJson(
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
                // A missing band edge becomes null, not the DEFAULT 0 a bare constructor call
                // would give. So parsed and directly built instances can differ.
                CDMFrequencyBand(
                    upper_Hz = tryLookupOptionalElement("upper_Hz")?.let { Int.fromJson(it) },
                    lower_Hz = tryLookupOptionalElement("lower_Hz")?.let { Int.fromJson(it) }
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
public fun CDMFrequencyBand.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> {
    // No migration is applied, so accepted 1.x JSON is parsed as is.
    return json
}
