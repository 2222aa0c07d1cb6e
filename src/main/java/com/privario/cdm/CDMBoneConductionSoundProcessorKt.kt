/*
 * Extension functions for CDMBoneConductionSoundProcessor. copy builds a new instance with
 * per-field overrides. fromJson runs the generic CDM.fromJson and then narrows the result to this
 * type. fromJsonStrict first checks the persisted schema against SCHEMA and passes accepted JSON
 * through updateJson, which returns its input unchanged for every version. It then builds the
 * entity from its two optional enum fields.
 */
package com.privario.cdm

/**
 * Copy a [CDMBoneConductionSoundProcessor]
 * @param soundProcessorFamily Enumerates the different Bone Conductor Sound Processors that are available
 * @param soundProcessorType Enumerates the specific Bone Conductor Sound Processors that are available
 */
fun CDMBoneConductionSoundProcessor.copy(
    soundProcessorFamily: CDMEnumValue<CDMBoneConductionSoundProcessorFamily>? = this.soundProcessorFamily,
    soundProcessorType: CDMEnumValue<CDMBoneConductionSoundProcessorType>? = this.soundProcessorType
): CDMBoneConductionSoundProcessor {
    // Omitted arguments default to this instance's fields, so copy(soundProcessorType = null)
    // keeps the family and clears only the type.
    return CDMBoneConductionSoundProcessor(
        soundProcessorFamily = soundProcessorFamily,
        soundProcessorType = soundProcessorType
    )
}

fun CDMBoneConductionSoundProcessor.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMBoneConductionSoundProcessor> {
    // When the generic parse yields an entity of another class, the result is Unrecognised. It
    // keeps the raw json and pairs that entity's schema with SCHEMA in IncompatibleSchema.
    return CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMBoneConductionSoundProcessor)
            ?.asCDMValue
            ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(
                    entity.schema,
                    CDMBoneConductionSoundProcessor.SCHEMA
                )
            )
    }
}

fun CDMBoneConductionSoundProcessor.Companion.updateJson(json: Map<String, Any?>,
        fromSchemaVersion: CDMVersion
): Map<String, Any?> {
    return json
}

fun CDMBoneConductionSoundProcessor.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMBoneConductionSoundProcessor> {
    val updatedJson: CDMValue<Map<String, Any?>> = JsonExtensions.tryGetSchema(json).flatMap { persistedSchema ->
        val schema: CDMSchema = CDMBoneConductionSoundProcessor.SCHEMA
        val currentVersion = CDMVersion.parse(schema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        val sameSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
        // Accept the persisted schema if it matches and is not of a newer major version
        if (persistedVersion != null && currentVersion != null && sameSchema &&
            persistedVersion.major <= currentVersion.major
        ) {
            Recognised(CDMBoneConductionSoundProcessor.updateJson(json, persistedVersion))
        } else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
        }
    }

    // Now parse the entity for reals
    return updatedJson.flatMap { compatibleJson: Map<String, Any?> ->
        JsonExtensions.parseJsonCdmValue(compatibleJson) {
            // A missing key leaves its property null. A present value goes through the enum's
            // fromJson, and for the type an unknown string becomes UnrecognisedEnum rather than a
            // failure.
            CDMBoneConductionSoundProcessor(
                soundProcessorFamily = JsonExtensions.tryLookupOptionalElement(this, "soundProcessorFamily")?.let { it1 ->
                    CDMBoneConductionSoundProcessorFamily.fromJson(
                        it1
                    )
                },
                soundProcessorType = JsonExtensions.tryLookupOptionalElement(
                    this,
                    "soundProcessorType"
                )?.let { it1 ->
                    CDMBoneConductionSoundProcessorType.fromJson(it1)
                }
            )
        }
    }
}
