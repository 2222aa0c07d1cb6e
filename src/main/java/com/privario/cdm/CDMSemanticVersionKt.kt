/*
 * Builds and parses CDMSemanticVersion values. fromJson lets the general CDM decoder pick the
 * entity and accepts only a CDMSemanticVersion result. fromJsonStrict first checks the embedded
 * schema, then passes the JSON through updateJson, and only then reads the three optional integer
 * fields.
 */
package com.privario.cdm

/**
 * This always constructs the base class, so copying a subclass instance yields a plain
 * CDMSemanticVersion with the base schema.
 */
fun CDMSemanticVersion.copy(
    major: Int? = this.major,
    minor: Int? = this.minor,
    patch: Int? = this.patch
): CDMSemanticVersion =
    CDMSemanticVersion(major, minor, patch)

fun CDMSemanticVersion.Companion.fromJson(json: JsonMap): CDMValue<CDMSemanticVersion> =
    CDM.fromJson(json).flatMap {
        (it as? CDMSemanticVersion)?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMSemanticVersion.SCHEMA))
    }


fun CDMSemanticVersion.Companion.fromJsonStrict(json: JsonMap): CDMValue<CDMSemanticVersion> =
    json.tryGetSchema().flatMap { schema ->
        val cdmSchema = CDMSemanticVersion.SCHEMA
        // Parsing can yield null; a null on either side sends the input to Unrecognised.
        val cdmSchemaVersion = CDMVersion.parse(cdmSchema.version)
        val schemaVersion = CDMVersion.parse(schema.version)
        val isSameSchema = schema.schema == cdmSchema.schema && schema.`class` == cdmSchema.`class`

        // Only schemas with the same name and no newer major version are accepted
        if (schemaVersion != null && cdmSchemaVersion != null && isSameSchema && schemaVersion.major <= cdmSchemaVersion.major) {
            // SCHEMA is "1.0", so an input whose parsed major is 1 passes, while one with major 2
            // is rejected.
            Recognised(updateJson(json, schemaVersion))
        } else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(schema, cdmSchema))
        }
    }.flatMap { jsonMap ->
        jsonMap.parseJsonCdmValue {
            // A missing key gives a null part rather than a failure.
            CDMSemanticVersion(
                tryLookupOptionalElement(CDMSemanticVersion.Key.MAJOR)?.let { Int.fromJson(it) },
                tryLookupOptionalElement(CDMSemanticVersion.Key.MINOR)?.let { Int.fromJson(it) },
                tryLookupOptionalElement(CDMSemanticVersion.Key.PATCH)?.let { Int.fromJson(it) }
            )
        }
    }


/**
 * This returns the JSON unchanged for every source version.
 */
fun CDMSemanticVersion.Companion.updateJson(json: JsonMap, fromSchemaVersion: CDMVersion): JsonMap =
    json
