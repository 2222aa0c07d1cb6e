package com.privario.cdm

/**
 * Create a copy of the [CDMDeviceRole].
 */
fun CDMDeviceRole.copy(): CDMDeviceRole {
    // Known subtypes are rebuilt through their own copy with their current fields. Any other
    // subtype falls back to a plain CDMDeviceRole and loses its subtype.
    return when (this) {
        is CDMPrivarioImplant -> copy(
            electrodes = electrodes,
            implantFamily = implantFamily,
            implantType = implantType,
            implantID = implantID
        )

        is CDMSoundProcessor -> copy(
            soundProcessorFamily = soundProcessorFamily,
            soundProcessorType = soundProcessorType
        )

        is CDMBoneConductionImplant -> copy(
            implantFamily = implantFamily,
            implantType = implantType,
            chipID = chipID
        )

        is CDMBoneConductionSoundProcessor -> copy(
            soundProcessorFamily = soundProcessorFamily,
            soundProcessorType = soundProcessorType
        )

        else -> CDMDeviceRole()
    }
}

/**
 * Convert a [Map] of JSON compatible values to a [CDMDeviceRole].
 *
 * @param json The [Map] containing the values to use when intialising the new [CDMDeviceRole] entity.
 * @return A [CDMValue] containing the [CDMDeviceRole], if one could be successfully parsed, [Unknown] when the [json]
 * does not contain sufficient information to create a [CDMDeviceRole], or [Unrecognised] if a JSON
 * representation of a [CDMDeviceRole] was identified but the current model doesn't support the persisted
 * enum values for a key, or the [CDMSchema] for the encoded entity didn't match that expected for the
 * [CDMDeviceRole].
 */
fun CDMDeviceRole.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMDeviceRole> {
    // A parsed entity that is not a CDMDeviceRole becomes Unrecognised. It keeps the original json
    // and reports its schema against SCHEMA.
    return CDM.fromJson(json) flatMap { entity ->
        val roleEntity = entity as? CDMDeviceRole

        roleEntity?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(
                entity.schema,
                SCHEMA
            ))
    }
}

/**
 * Convert a [Map] of JSON compatible values to a [CDMDeviceRole].
 *
 * @param json The [Map] containing the values to use when intialising the new [CDMDeviceRole] entity.
 * @return A [CDMValue] containing the [CDMDeviceRole], if one could be successfully parsed, [Unknown] when the [json]
 * does not contain sufficient information to create a [CDMDeviceRole], or [Unrecognised] if a JSON
 * representation of a [CDMDeviceRole] was identified but the current model doesn't support the persisted
 * enum values for a key, or the [CDMSchema] for the encoded entity didn't match that expected for the
 * [CDMDeviceRole].
 */
fun CDMDeviceRole.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMDeviceRole> {
    return json.tryGetSchema() flatMap { persistedSchema ->
        val expectedSchema = SCHEMA
        val expectedVersion = CDMVersion.parse(expectedSchema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        val compatibleSchema = persistedSchema.schema == expectedSchema.schema &&
                persistedSchema.`class` == expectedSchema.`class`

        // Both versions must parse and schema and class must match. Only the major part is
        // compared, so persisted "1.3" passes against "1.0" but "2.0" does not.
        if (persistedVersion != null && expectedVersion != null && compatibleSchema &&
            persistedVersion.major <= expectedVersion.major
        ) {
            Recognised(updateJson(json, persistedVersion))
        } else {
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(persistedSchema, expectedSchema)
            )
        }
    } flatMap { value: Map<String, Any?> ->
        value.parseJsonCdmValue {
            // A base role carries nothing beyond its schema, so a fresh instance is built once the
            // json is accepted.
            CDMDeviceRole()
        }
    }
}

/**
 * Returns json unchanged for any fromSchemaVersion.
 */
internal fun CDMDeviceRole.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion,
): Map<String, Any?> {
    var update = json

    return update
}
