package com.privario.cdm

/**
 * Returns a copy of this sound processor with the given values.
 */
fun CDMSoundProcessor.copy(
	soundProcessorFamily: CDMEnumValue<CDMSoundProcessorFamily>? = this.soundProcessorFamily,
	soundProcessorType: CDMEnumValue<CDMSoundProcessorType>? = this.soundProcessorType,
) = CDMSoundProcessor(
	soundProcessorFamily = soundProcessorFamily,
	soundProcessorType = soundProcessorType,
)

/**
 * Creates a `CDMValue<CDMSoundProcessor>` from a JSON map<String, Any>. An unsuccessful result will be returned for JSON maps that do
 * not comply with the expected JSON format of this entity as defined by the CDM.
 */
fun CDMSoundProcessor.Companion.fromJson(json: Map<String, Any?>) =
	CDM.fromJson(json)
		.flatMap { entity ->
			(entity as? CDMSoundProcessor)
				?.getAsCDMValue()
				?: Unrecognised(
					CDMUnrecognisedEntity(json),
					IncompatibleSchema(entity.schema, SCHEMA)
				)

		}

/**
 * 1. Parse the json into a valid [CDMSchema]
 * 2. For the schema and from-schema, parse out the major version
 * 3. Verify the schema and class match, and the from-schema major version is not newer than the current schema major version
 * 4. [updateJson] on the json
 * 5. Parse into a [CDMSoundProcessor] [CDMValue]
 *
 * If any of the steps above fail, an unrecognised entity is returned.
 */
fun CDMSoundProcessor.Companion.fromJsonStrict(json: Map<String, Any?>) =
	json.tryGetSchema().flatMap { persistedSchema ->
		val currentSchema = CDMSoundProcessor.SCHEMA
		val currentSchemaVersion = CDMVersion.parse(currentSchema.version)
		val fromSchemaVersion = CDMVersion.parse(persistedSchema.version)
		// Only major versions are compared, so a newer minor or patch is still accepted: persisted
		// 1.5.0 against current 1.2.0 passes, while 2.0.0 against 1.x is rejected. Any version
		// that fails to parse gives a null major and is rejected.
		val schemaAndClassMatchAndFromSchemaIsNotNewer = (persistedSchema.schema == currentSchema.schema &&
				persistedSchema.`class` == currentSchema.`class` &&
				fromSchemaVersion?.major != null &&
				currentSchemaVersion?.major != null &&
				fromSchemaVersion.major <= currentSchemaVersion.major)
		if (schemaAndClassMatchAndFromSchemaIsNotNewer) {
			// The check above already required a non-null major, so the non-null assertion cannot
			// throw here; the stored boolean does not let the compiler smart-cast.
			Recognised(updateJson(json, fromSchemaVersion!!))
		} else {
			// The untouched input map is kept so the caller still holds the full data of an entity
			// it cannot read.
			Unrecognised(
				CDMUnrecognisedEntity(json),
				IncompatibleSchema(persistedSchema, currentSchema)
			)
		}
	}.flatMap { compatibleJson ->
		compatibleJson.parseJsonCdmValue {
			// This parses the upgraded map, and an absent optional element leaves its field null.
			CDMSoundProcessor(
				soundProcessorFamily = tryLookupOptionalElement("soundProcessorFamily")?.let { CDMSoundProcessorFamily.fromJson(it) },
				soundProcessorType = tryLookupOptionalElement("soundProcessorType")?.let { CDMSoundProcessorType.fromJson(it) },
			)
		}
	}

/**
 * Called from [fromJsonStrict] after verifying the schema and class of the json. The provided [fromSchemaVersion] is the major version
 * from which the json is being upgraded. Upgrades should not be backwards compatible. Each upgrade should result in a valid json of the
 * next major version.
 * It is recommended to create an overload of this function per schema version update that this entity has done and break the updates into
 * multiple steps.
 *
 * Use the [CDM] object to help implement json migrations of breaking changes to your CDM. For example:
 *
 * ```
 * override fun CDMTestEntity.Companion.updateJson(
 *    json: Map<String, Any?>,
 *    fromSchemaVersion: CDMVersion,
 * ): Map<String, Any?> = when {
 *     // Update the JSON from version 'x' to version 'y'
 *     fromSchemaVersion.major < 'y' ->
 *         json.apply {
 *                 // Convert this Json Map to version 'y' using:
 *                 // CDM.fromJson(this) and CDM.toJson(cdm)
 *         }
 *     else -> json
 * }
 * ```
 */
fun CDMSoundProcessor.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> = when {
	else -> json
}
