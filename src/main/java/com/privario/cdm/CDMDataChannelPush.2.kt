/*
 * Decodes CDMDataChannelPush values from JSON maps and copies them with chosen fields changed.
 * fromJson relies on the generic CDM decoder and then checks the resulting type. fromJsonStrict
 * checks the persisted schema itself, passes accepted maps through updateJson and then reads each
 * field.
 */
package com.privario.cdm

fun CDMDataChannelPush.copy(
  category: CDMEnumValue<CDMDataChannelPushCategory> = this.category,
  channel: String = this.channel,
  channelType: CDMEnumValue<CDMDataChannelType> = this.channelType,
  name: String? = this.name
): CDMDataChannelPush {
  return CDMDataChannelPush(
    category, channel, channelType, name
  )
}

fun CDMDataChannelPush.Companion.fromJson(json: Map<String, Any>): CDMValue<CDMDataChannelPush> {
  // Any other decoded entity type becomes Unrecognised, keeping the raw map and both schemas.
  return CDM.fromJson(json).flatMap { cdmTypedEntity ->
    (cdmTypedEntity as? CDMDataChannelPush)?.let {
      it.asCDMValue
    } ?: Unrecognised(
      CDMUnrecognisedEntity(json), IncompatibleSchema(cdmTypedEntity.schema, CDMDataChannelPush.SCHEMA)
    )
  }
}

fun CDMDataChannelPush.Companion.fromJsonStrict(json: Map<String, Any>): CDMValue<CDMDataChannelPush> {
  val schemaVal = JsonExtensions.tryGetSchema(json).flatMap { persistedSchema ->
    val supportedSchema = CDMDataChannelPush.SCHEMA
    val maybeCompatible = CDMVersion.parse(supportedSchema.version)
    val maybePersistedVersion = CDMVersion.parse(persistedSchema.version)
    // True only when schema and class_2 match exactly; the version is judged separately below.
    val supportedVersion = listOf(
        persistedSchema.schema == supportedSchema.schema,
        persistedSchema.class_2 == supportedSchema.class_2
    ).all { it }
    when {
      // Only major numbers are compared: against a supported 2.0, a persisted 1.9 or 2.7 passes
      // and 3.0 fails, as does any version string that does not parse.
      maybePersistedVersion != null && maybeCompatible != null && supportedVersion && maybePersistedVersion.major <= maybeCompatible.major -> {
        // updateJson runs before any field is read, so the map it returns is what the lookups
        // below see.
        Recognised(updateJson(json, maybePersistedVersion))
      }
      else -> {
        Unrecognised(
            CDMUnrecognisedEntity(json), 
            IncompatibleSchema(persistedSchema, supportedSchema)
          )
      }
    }
  }
  return schemaVal.flatMap { compatibleJson ->
    // The parser block runs with the compatible JSON map as its receiver
    JsonExtensions.parseJsonCdmValue(compatibleJson) {
      CDMDataChannelPush(
        CDMDataChannelPushCategory.fromJson(JsonExtensions.tryLookupElement(this, "category")), 
String.fromJson(JsonExtensions.tryLookupElement(this, "channel")), 
CDMDataChannelType.fromJson(JsonExtensions.tryLookupElement(this, "channelType")), 
JsonExtensions.tryLookupOptionalElement(this, "name")?.let {String.fromJson(it)},
      )
    }
  }
}

fun CDMDataChannelPush.Companion.updateJson(json: Map<String,Any>,fromSchemaVersion: CDMVersion) : Map<String,Any> {
  // custom handling for this type can go in here
  return json
}
