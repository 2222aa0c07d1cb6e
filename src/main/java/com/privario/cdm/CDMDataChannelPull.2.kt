package com.privario.cdm

/**
 * Parses a _CDMDataChannelPull_ from any recognised CDM entity JSON, failing with an incompatible schema when the
 * entity is of another type.
 */
fun CDMDataChannelPull.Companion.fromJson(json: Map<String, Any>): CDMValue<CDMDataChannelPull> =
  CDM.fromJson(json).flatMap { entity ->
    (entity as? CDMDataChannelPull)?.asCDMValue
      ?: Unrecognised(
        CDMUnrecognisedEntity(json),
        IncompatibleSchema(entity.schema, SCHEMA)
      )
  }

/**
 * Parses a _CDMDataChannelPull_ only when the persisted schema matches this schema and its major version is not
 * newer than the current one.
 */
fun CDMDataChannelPull.Companion.fromJsonStrict(json: Map<String, Any>): CDMValue<CDMDataChannelPull> =
  json.tryGetSchema().flatMap { persistedSchema ->
    val schema = SCHEMA
    val currentVersion = CDMVersion.parse(schema.version)
    // A version string that fails to parse yields null, which makes the entity unrecognised.
    val persistedVersion = CDMVersion.parse(persistedSchema.version)
    // Both schema name and class must match; a compatible version alone is not enough.
    val sameSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
    // Only a newer major version is rejected. With current "1.0", a persisted "1.7" is accepted
    // but "2.0" is not.
    if (persistedVersion != null && currentVersion != null && sameSchema &&
      persistedVersion.major <= currentVersion.major
    ) {
      Recognised(updateJson(json, persistedVersion))
    } else {
      Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
    }
  }.flatMap { compatibleJson ->
    compatibleJson.parseJsonCdmValue {
      // Category, channel and channel type are required; an absent name becomes null.
      CDMDataChannelPull(
        CDMDataChannelPullCategory.fromJson(tryLookupElement("category")),
        String.fromJson(tryLookupElement("channel")),
        CDMDataChannelType.fromJson(tryLookupElement("channelType")),
        tryLookupOptionalElement("name")?.let { String.fromJson(it) }
      )
    }
  }

/** Migrates older JSON to the current schema; the JSON is returned unchanged. */
fun CDMDataChannelPull.Companion.updateJson(
  json: Map<String, Any>,
  fromSchemaVersion: CDMVersion
): Map<String, Any> =
  json

/** Copies the _CDMDataChannelPull_ with the supplied properties. */
fun CDMDataChannelPull.copy(
  category: CDMEnumValue<CDMDataChannelPullCategory> = this.category,
  channel: String = this.channel,
  channelType: CDMEnumValue<CDMDataChannelType> = this.channelType,
  name: String? = this.name
): CDMDataChannelPull = CDMDataChannelPull(category, channel, channelType, name)
