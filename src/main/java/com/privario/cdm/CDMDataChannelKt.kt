package com.privario.cdm

/**
 * Returns a copy of `this` [CDMDataChannel] with [channel] applied
 *
 * @property channel the channel to use to identify the data
 * @property channelType the data channel type
 * @property name the name to use to reference the data
 */
fun CDMDataChannel.copy(
    channel: String = this.channel,
    channelType: CDMEnumValue<CDMDataChannelType> = this.channelType,
    name: String? = this.name
): CDMDataChannel = when (this) {
    is CDMDataChannelPull -> this.copy(category = category, channel = channel, channelType = channelType, name = name)
    is CDMDataChannelPush -> this.copy(category = category, channel = channel, channelType = channelType, name = name)
    else -> CDMDataChannel(channel = channel, channelType = channelType, name = name)
}

/**
 * Attempts to parse the Map from json into this.
 *
 * First attempts to parse the raw data into a [CDMEntity] via [CDM.fromJson]. If the parsed entity is not a
 * [CDMDataChannel], the raw data is returned as [Unrecognised] together with the schema found and the schema expected.
 */
fun CDMDataChannel.Companion.fromJson(json: JsonMap): CDMValue<CDMDataChannel>
{
    // The `as?` check also accepts subtypes such as CDMDataChannelPull. Any other parsed entity
    // becomes Unrecognised, which records the schema that was found.
    return CDM.fromJson(json).flatMap {

        (it as? CDMDataChannel)?.getAsCDMValue() ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMDataChannel.SCHEMA))
    }
}

/**
 * Attempts to parse the Map from json into this.
 *
 * Unlike the relaxed [fromJson] parsing, this pre-validates that [json] contains a compatible schema
 * for this entity family (see [CDMDataChannel.SCHEMA]) and attempts to update the data to the latest
 * known (major) version of the schema via [updateJson].
 */
fun CDMDataChannel.Companion.fromJsonStrict(json: JsonMap): CDMValue<CDMDataChannel>
{
    return tryGetSchema(json)
            .flatMap { persistedSchema ->

                val schema = CDMDataChannel.SCHEMA
                val currentVersion = CDMVersion.parse(schema.version)
                // CDMVersion.parse can give null, and the check below tests for that. If either
                // version string fails to parse, the result is Unrecognised instead of an error.
                val persistedVersion = CDMVersion.parse(persistedSchema.version)

                // Compatible when it is the same schema family and its major version is not newer than the known one
                val isSameFamily = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`

                // Only the major version is compared. Persisted 1.4 against known 1.0 is accepted,
                // and so is 0.9. Persisted 2.0 is rejected. Accepted data still passes through
                // updateJson.
                val updatedJson = if (persistedVersion != null && currentVersion != null && isSameFamily &&
                        persistedVersion.major <= currentVersion.major) {
                    Recognised(updateJson(json, persistedVersion))
                } else {
                    Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
                }

                updatedJson
            }
            .flatMap { compatibleJson ->

                parseJsonCdmValue(compatibleJson) {

                    // CHANNEL and CHANNEL_TYPE must be present. NAME is optional, and a missing
                    // NAME gives a null name.
                    val channel = String.fromJson(tryLookupElement(this, CDMDataChannel.Key.CHANNEL))

                    val channelType = CDMDataChannelType.fromJson(tryLookupElement(this, CDMDataChannel.Key.CHANNEL_TYPE))

                    val name = tryLookupOptionalElement(this, CDMDataChannel.Key.NAME)?.let { String.fromJson(it) }

                    CDMDataChannel(
                            channel = channel,
                            channelType = channelType,
                            name = name
                    )
                }
            }
}

// region Versioning
/**
 * Returns [json] updated from the provided version [fromSchemaVersion] to the latest known compatible (i.e.
 * major version) schema.  Returns [json] unchanged if the latest known matches [fromSchemaVersion].
 */
fun CDMDataChannel.Companion.updateJson(json: JsonMap, fromSchemaVersion: CDMVersion): JsonMap
{
    // No migration steps are defined, so the map is returned unchanged for every accepted version.
    return json
}
// endregion
