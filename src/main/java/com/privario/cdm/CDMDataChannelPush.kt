package com.privario.cdm

/**
 * A data channel with a push category.
 *
 * Extends [CDMDataChannel].
 */
open class CDMDataChannelPush(
  category: CDMEnumValue<CDMDataChannelPushCategory>,
  channel: String,
  channelType: CDMEnumValue<CDMDataChannelType>,
  name: String? = null
) : CDMDataChannel(channel, channelType, name) {
  /**
   * Keys written by toJson; the name key is written even when its value is null.
   */
  object Key {
    const val CATEGORY     = "category"
    const val CHANNEL      = "channel"
    const val CHANNEL_TYPE = "channelType"
    const val NAME         = "name"
    const val SCHEMA       = "schema"
  }

  companion object {
    private const val serialVersionUID: Long = 1

    /**
     * The schema the data was created with:
     *
     * `CDMSchemaFor("Privario", "Data Channel.Push", "1.0")`
     */
    val SCHEMA = CDMSchemaFor<CDMDataChannelPush>("Privario", "Data Channel.Push", "1.0")
  }

  /**
   * The category relevant to the data channel.
   */
  val category: CDMEnumValue<CDMDataChannelPushCategory> = category

  /**
   * The schema the data was created with:
   *
   * `CDMSchemaFor("Privario", "Data Channel.Push", "1.0")`
   */
  override val schema: CDMSchemaFor<CDMDataChannelPush> = SCHEMA

  /**
   * Returns the JSON data representation of the _CDMDataChannelPush_.
   */
  override fun toJson(): Map<String, Any?> = mapOf(
    Key.CATEGORY to category.toJson(),
    Key.CHANNEL to channel,
    Key.CHANNEL_TYPE to channelType.toJson(),
    Key.NAME to name,
    Key.SCHEMA to schema.toJson()
  )

  /**
   * Compares two _CDMDataChannelPush_ objects to see if they are equal.
   *
   * Overrides [Any.equals].
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing runtime classes means a subclass instance never equals a CDMDataChannelPush, even
    // with identical fields.
    if (javaClass != other?.javaClass) return false

    // The class check above guarantees other is non-null and of exactly this class.
    other as CDMDataChannelPush

    if (category != other.category) return false
    if (channel != other.channel) return false
    if (channelType != other.channelType) return false
    if (name != other.name) return false
    if (schema != other.schema) return false

    return true
  }

  /**
   * Returns the hash code of the _CDMDataChannelPush_.
   *
   * Overrides [Any.hashCode].
   */
  override fun hashCode(): Int {
    // Uses the same five fields as equals, so equal objects hash alike; a null name contributes 0.
    var result = category.hashCode()
    result = 31 * result + channel.hashCode()
    result = 31 * result + channelType.hashCode()
    result = 31 * result + (name?.hashCode() ?: 0)
    result = 31 * result + schema.hashCode()
    return result
  }

  /** Serialises as the raw JSON string. */
  override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMDataChannelPush")
}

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

/**
 * Decodes through the generic CDM entry point. If the JSON decodes to some other entity type, the
 * result is Unrecognised with an IncompatibleSchema that compares the schema found against this
 * type's SCHEMA.
 */
fun CDMDataChannelPush.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMDataChannelPush> {
  return CDM.fromJson(json).flatMap { cdmTypedEntity ->
    (cdmTypedEntity as? CDMDataChannelPush)?.let {
      it.asCDMValue
    } ?: Unrecognised(
      CDMUnrecognisedEntity(json), IncompatibleSchema(cdmTypedEntity.schema, CDMDataChannelPush.SCHEMA)
    )
  }
}

/**
 * Accepts the JSON only when schema and class_2 equal SCHEMA's and the persisted major version is
 * at most the supported major. Minor versions are not compared.
 */
fun CDMDataChannelPush.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMDataChannelPush> {
  val schemaVal = JsonExtensions.tryGetSchema(json).flatMap { persistedSchema ->
    val supportedSchema = CDMDataChannelPush.SCHEMA
    val maybeCompatible = CDMVersion.parse(supportedSchema.version)
    val maybePersistedVersion = CDMVersion.parse(persistedSchema.version)
    val supportedVersion = listOf(
        persistedSchema.schema == supportedSchema.schema,
        persistedSchema.`class` == supportedSchema.`class`
    ).all { it }
    when {
      // If either version string fails to parse, the JSON is rejected. For example, with a
      // supported major of 2, persisted 1.x or 2.x passes and 3.x fails.
      maybePersistedVersion != null && maybeCompatible != null && supportedVersion && maybePersistedVersion.major <= maybeCompatible.major -> {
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
      // A missing "name" gives null instead of failing. The other three fields go through
      // tryLookupElement.
      CDMDataChannelPush(
        CDMDataChannelPushCategory.fromJson(JsonExtensions.tryLookupElement(this, "category")), 
String.fromJson(JsonExtensions.tryLookupElement(this, "channel")), 
CDMDataChannelType.fromJson(JsonExtensions.tryLookupElement(this, "channelType")), 
JsonExtensions.tryLookupOptionalElement(this, "name")?.let {String.fromJson(it)},
      )
    }
  }
}

/**
 * Runs only after the version check passes, so fromSchemaVersion never has a higher major than
 * SCHEMA.
 */
fun CDMDataChannelPush.Companion.updateJson(json: Map<String, Any?>,fromSchemaVersion: CDMVersion) : Map<String, Any?> {
  // custom handling for this type can go in here
  return json
}
