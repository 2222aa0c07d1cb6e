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
