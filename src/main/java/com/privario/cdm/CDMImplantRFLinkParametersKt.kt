package com.privario.cdm

/**
 * Create a copy of the CDMImplantRFLinkParameters with modified values.
 */
fun CDMImplantRFLinkParameters.copy(
    linkConstantA: Int? = this.linkConstantA,
    linkConstantB: Int? = this.linkConstantB,
    linkConstantK: Int? = this.linkConstantK
): CDMImplantRFLinkParameters {
    // Schema is not a parameter because the constructor always takes it from SCHEMA, so a copy can
    // never carry a different schema.
    return CDMImplantRFLinkParameters(linkConstantA, linkConstantB, linkConstantK)
}

/**
 * Ensures backwards compatibility when parsing a CDM Entity. Fails gracefully if an incompatible
 * schema is identified.
 *
 * @param json Source data.
 * @return a {@link CDMImplantRFLinkParameters} wrapped in {@link Recognised} if successful,
 * otherwise {@link Unrecognised}.
 */
fun CDMImplantRFLinkParameters.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMImplantRFLinkParameters> {
    // Parses with whatever entity the embedded schema names. A result of any other type becomes
    // Unrecognised, reporting the found schema against this one.
    return CDM.fromJson(json).flatMap {
        (it as? CDMImplantRFLinkParameters)?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMImplantRFLinkParameters.SCHEMA))
    }
}

/**
 * Strict CDM parse that rejects entities whose schema is not compatible with the current one.
 */
fun CDMImplantRFLinkParameters.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMImplantRFLinkParameters> {
    return json.tryGetSchema()
        .flatMap { persistedSchema ->
            val schema = CDMImplantRFLinkParameters.SCHEMA
            val targetVersion = CDMVersion.parse(schema.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)

            // Accepts any persisted version with the same major version or an older one. For
            // example, "1.4" passes against "1.0", but "2.0" is rejected. An unparsable version or
            // a different schema or class name also rejects.
            if (persistedVersion == null || targetVersion == null || persistedSchema.schema != schema.schema || persistedSchema.`class` != schema.`class` || persistedVersion.major > targetVersion.major) {
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
            } else {
                // Migration runs before field lookup, so the parser below only ever sees the
                // current key layout.
                Recognised(updateJson(json, persistedVersion))
            }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // A missing key yields null rather than a failure, so every constant stays
                // optional.
                val linkConstantA = tryLookupOptionalElement("linkConstantA")?.let { Int.fromJson(it) }
                val linkConstantB = tryLookupOptionalElement("linkConstantB")?.let { Int.fromJson(it) }
                val linkConstantK = tryLookupOptionalElement("linkConstantK")?.let { Int.fromJson(it) }

                CDMImplantRFLinkParameters(linkConstantA, linkConstantB, linkConstantK)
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
fun CDMImplantRFLinkParameters.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // No transformation is needed, because every accepted version uses the same keys.
    return json
}
