/*
 * CDMCIChannel wraps one optional channel value alongside its schema. equals, hashCode and toJson
 * all cover both, and writeReplace serialises the toJson map as a raw JSON string.
 */
package com.privario.cdm

/**
 * CI Channel is a Value object which represents a single channel in a Channel List
 *
 * @param channel Channel represents the channel for the stimulation recorded at Journey time
 */
open class CDMCIChannel(
  public val channel: CDMValue<CDMCIStimulationChannel>? = null) : CDMTypedEntity() {
  override val schema: CDMSchemaFor<CDMCIChannel> = SCHEMA

  public override fun equals(other: Any?): Boolean {
    if (this === other) { return true }
    if (javaClass != other?.javaClass) { return false }

    other as CDMCIChannel

    if (channel != other.channel) { return false }

    if (schema != other.schema) { return false }

    return true
  }

  public override fun hashCode(): Int {
    var result = 0
    // The result starts at the channel's hash, or 0 when null, and is then multiplied by 31 before
    // adding the schema hash. With a null channel the result equals the schema's hash.
    result = 31 * result + (channel?.hashCode() ?: 0)
    result = 31 * result + schema.hashCode()
    return result
  }

  public override fun toJson(): Map<String, Any?> {
    val fields = LinkedHashMap<String, Any?>()
    // reduce picks one of the two lambdas by the case the CDMValue holds, and both emit that
    // case's JSON. A null channel stores a null entry under "channel" rather than omitting the
    // key.
    fields.put("channel",
        channel?.reduce({ it.toJson() }, { it.toJson() }))
    fields.put("schema", schema.toJson())
    return fields
  }

  public override fun writeReplace(): Any {
    return CDMSerialised(JsonExtensions.toRawString(JsonExtensions.toRawJson(toJson())),
        "CDMCIChannel")
  }

  public companion object {
    @JvmStatic
    @JvmSynthetic
    private val serialVersionUID: Long = 1L

    val SCHEMA: CDMSchemaFor<CDMCIChannel> = CDMSchemaFor("Privario", "CI Channel", "1.0")
  }

  /**
   * These constants match the map keys written by toJson.
   */
  public object Key {
    const val CHANNEL: String = "channel"

    const val SCHEMA: String = "schema"
  }
}
