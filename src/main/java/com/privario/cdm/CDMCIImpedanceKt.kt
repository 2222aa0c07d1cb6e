/*
 * Adds copy and JSON-reading helpers to CDMCIImpedance. fromJson reads through the generic
 * CDM.fromJson and keeps the result only if it is a CDMCIImpedance. fromJsonStrict checks the
 * stored schema itself, passes compatible JSON through updateJson, then builds the object field by
 * field from the Key names. On a mismatch, both paths yield Unrecognised with IncompatibleSchema.
 */
@file:JvmName("CDMCIImpedanceKt")

package com.privario.cdm

/**
 * Makes a copy of this [CDMCIImpedance] with the specified properties overwritten.
 *
 * @param impedance_Ohms Default: the current value
 * @param level_CL Default: the current value
 */
fun CDMCIImpedance.copy (
	impedance_Ohms: Int? = this.impedance_Ohms,
    level_CL: Int? = this.level_CL,
    channel: CDMValue<out CDMCIStimulationChannel>? = this.channel
) : CDMCIImpedance =
	CDMCIImpedance(
		impedance_Ohms = impedance_Ohms,
		level_CL = level_CL,
		channel = channel
	)

/**
 * If the generic parse yields some other entity, the raw json is wrapped as unrecognised, with
 * that entity's schema reported against SCHEMA.
 */
fun CDMCIImpedance.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMCIImpedance> = 
	CDM.fromJson(json).flatMap {
		(it as? CDMCIImpedance)?.asCDMValue
			?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMCIImpedance.SCHEMA))
	}
    
fun CDMCIImpedance.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMCIImpedance> = 
	json.tryGetSchema().flatMap { persistedSchema ->
		val schema = CDMCIImpedance.SCHEMA
        // A version text that fails to parse gives null and the JSON is rejected. Only major
        // numbers are compared, so stored 1.3 against current 1.0 passes while 2.0 fails.
        val currentVersion = CDMVersion.parse(schema.version)
		val persistedVersion = CDMVersion.parse(persistedSchema.version)
		
		// schema and class must match and the persisted major version must not be newer
		val compatible = 	persistedSchema.schema == schema.schema && 
							persistedSchema.`class` == schema.`class`
    	
        // The cast widens both branches to one CDMValue type for flatMap.
        @Suppress("USELESS_CAST")
		(if (persistedVersion != null && currentVersion != null && compatible &&
				persistedVersion.major <= currentVersion.major)
			Recognised(CDMCIImpedance.updateJson(json, persistedVersion))
		else
			Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
		) as CDMValue<Map<String, Any?>>
	}.flatMap{ compatibleJson -> 
        compatibleJson.parseJsonCdmValue {
			// A lookup that gives null passes null explicitly, so a missing key leaves the field
			// null rather than taking the constructor default of 0.
			CDMCIImpedance (
				impedance_Ohms = tryLookupOptionalElement(CDMCIImpedance.Key.IMPEDANCE__OHMS)?.let { Int.fromJson(it) },
				level_CL = tryLookupOptionalElement(CDMCIImpedance.Key.LEVEL_C_L)?.let { Int.fromJson(it) },
				channel = tryLookupOptionalObject(CDMCIImpedance.Key.CHANNEL)?.let { CDMCIStimulationChannel.fromJson(it) }
			)
		}
    }
        
/**
 * Returns the json unchanged for every version, so no stored form is migrated.
 */
fun CDMCIImpedance.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> = json
