/*
 * Adds copying and JSON decoding helpers to CDMElectrodeComplianceChannel. fromJson decodes
 * through the generic CDM.fromJson and turns an entity of any other type into an Unrecognised
 * result. fromJsonStrict reads the persisted schema first, accepts it only when schema and class
 * match and its major version is not above the current one, passes the map through updateJson,
 * then builds the channel from its four optional fields.
 */
package com.privario.cdm

/**
 * Each parameter defaults to the receiver's value, so callers override only the fields they name.
 */
public fun CDMElectrodeComplianceChannel.copy(
    impedance_Ohms: Int? = this.impedance_Ohms,
    actualC_uCL: Int? = this.actualC_uCL,
    maximumC_uCL: Int? = this.maximumC_uCL,
    channel: CDMValue<CDMCIStimulationChannel>? = this.channel,
):CDMElectrodeComplianceChannel{
    return CDMElectrodeComplianceChannel(
        impedance_Ohms = impedance_Ohms,
        actualC_uCL = actualC_uCL,
        maximumC_uCL = maximumC_uCL,
        channel = channel,
    )
}

public fun CDMElectrodeComplianceChannel.Companion.fromJson(json: Map<String, Any?>):CDMValue<CDMElectrodeComplianceChannel>{
    // An entity of another type is wrapped as Unrecognised, keeping the original map and both
    // schemas.
    return CDM.fromJson(json).flatMap { entity ->
         (entity as? CDMElectrodeComplianceChannel)
            ?.asCDMValue
            ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, CDMElectrodeComplianceChannel.SCHEMA)
            )
    }
}

public fun CDMElectrodeComplianceChannel.Companion.fromJsonStrict(json: Map<String, Any?>):
        CDMValue<CDMElectrodeComplianceChannel>{
    return tryGetSchema(json).flatMap { persistedSchema ->
        val currentVersion = CDMElectrodeComplianceChannel.SCHEMA
        val currentClassVersion = CDMVersion.parse(currentVersion.version)
        val persistedClassVersion = CDMVersion.parse(persistedSchema.version)
        // Example: persisted 1.4 against current 2.0 passes since 1 <= 2, while persisted 3.0
        // fails, as does any version string CDMVersion.parse cannot read.
        val compatible = persistedSchema.schema == currentVersion.schema
                && persistedSchema.`class` == currentVersion.`class`
                && persistedClassVersion != null
                && currentClassVersion != null
                && persistedClassVersion.major <= currentClassVersion.major
        if (compatible) {
            // The !! cannot throw here because compatible already required persistedClassVersion
            // to be non-null.
            Recognised(updateJson(json, persistedClassVersion!!))
        } else {
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(persistedSchema, currentVersion)
            )
        }
    }.flatMap { compatibleJson ->
        // If we got here the json is from a compatible version
        compatibleJson.parseJsonCdmValue {
            // When a lookup yields null, that field stays null.
            CDMElectrodeComplianceChannel(
                impedance_Ohms = tryLookupOptionalElement("impedance_Ohms")?.let { Int.fromJson(it) },
                actualC_uCL = tryLookupOptionalElement("actualC_uCL")?.let { Int.fromJson(it) },
                maximumC_uCL = tryLookupOptionalElement("maximumC_uCL")?.let { Int.fromJson(it) },
                channel = tryLookupOptionalObject("channel")?.let { CDMCIStimulationChannel.fromJson(it) },
            )
        }
    }
}

 public fun CDMElectrodeComplianceChannel.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion,
): Map<String, Any?>{
    // Returns the map unchanged for every source version.
    return json
}
