/*
 * Extension functions that copy a CDMCIChannel with a new channel and read one from JSON. fromJson
 * hands the JSON to the general CDM parser and keeps the result only if it is a CDMCIChannel.
 * fromJsonStrict checks the persisted schema itself, passes compatible JSON through updateJson,
 * then builds a base CDMCIChannel from its optional channel field.
 */
package com.privario.cdm

/**
 * Branches on the runtime subtype so the copy keeps its concrete class and other fields; any type
 * not listed is rebuilt as a base CDMCIChannel from the channel alone.
 */
fun CDMCIChannel.copy(channel: CDMValue<CDMCIStimulationChannel>? = this.channel): CDMCIChannel =
    when (this) {
        is CDMCIImpedance -> this.copy(impedance_Ohms, level_CL, channel)
        is CDMCIMapChannel -> this.copy(frequencyBand, number, t_uCL, c_uCL, channel)
        is CDMElectrodeComplianceChannel -> this.copy(impedance_Ohms, actualC_uCL, maximumC_uCL, channel)
        else -> CDMCIChannel(channel)
    }

fun CDMCIChannel.Companion.fromJson(json: Json): CDMValue<CDMCIChannel> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMCIChannel)
            ?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMCIChannel.SCHEMA))
    }

fun CDMCIChannel.Companion.fromJsonStrict(json: Json): CDMValue<CDMCIChannel> =
    json.tryGetSchema()
        .flatMap { persistedSchema ->
            val supportedSchema = CDMCIChannel.SCHEMA
            val supportedVersion = CDMVersion.parse(supportedSchema.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            val compatible = persistedSchema.schema == supportedSchema.schema
                && persistedSchema.`class` == supportedSchema.`class`

            // Schema name and class must match, and the persisted major version may not exceed the
            // supported one: against 1.0, persisted 1.4 passes, while 2.0 or an unparsable version
            // fails.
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
                CDMCIChannel(
                    channel = tryLookupOptionalObject("channel")
                        ?.let { jsonValue -> CDMCIStimulationChannel.fromJson(jsonValue) }
                )
            }
        }

internal fun CDMCIChannel.Companion.updateJson(json: Json, fromSchemaVersion: CDMVersion): Json {
    var updated: Json = json

    // No format changes to apply; the JSON is returned unchanged.

    return updated
}
