/*
 * Extension functions that copy a CDMCIClinician and read one from JSON. The lenient reader
 * accepts whatever the general CDM parser returns, as long as it is a CDMCIClinician. The strict
 * reader checks schema name, class and major version, runs updateJson, and then builds a new
 * instance.
 */
package com.privario.cdm

fun CDMCIClinician.copy(): CDMCIClinician = CDMCIClinician()

fun CDMCIClinician.Companion.fromJson(json: Json): CDMValue<CDMCIClinician> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMCIClinician)
            ?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMCIClinician.SCHEMA))
    }

fun CDMCIClinician.Companion.fromJsonStrict(json: Json): CDMValue<CDMCIClinician> =
    json.tryGetSchema()
        .flatMap { persistedSchema ->
            val supportedSchema = CDMCIClinician.SCHEMA
            val supportedVersion = CDMVersion.parse(supportedSchema.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            val compatible = persistedSchema.schema == supportedSchema.schema
                && persistedSchema.`class` == supportedSchema.`class`

            // Minor versions are ignored: against supported 1.0, persisted 1.7 is accepted, while
            // 2.0 or an unparsable version is rejected as an incompatible schema.
            if (persistedVersion != null
                && supportedVersion != null
                && compatible
                && persistedVersion.major <= supportedVersion.major
            ) {
                Recognised(updateJson(json, persistedVersion)) // Updates as required, if compatible
            } else {
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, supportedSchema))
            }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // No JSON fields are read, so any compatible input yields a fresh clinician.
                CDMCIClinician()
            }
        }

internal fun CDMCIClinician.Companion.updateJson(json: Json, fromSchemaVersion: CDMVersion): Json {
    var updated: Json = json

    // No format changes to apply; the JSON is returned unchanged.

    return updated
}
