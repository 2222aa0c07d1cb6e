/*
 * Maps the comms channel type to and from its lowercase JSON string, keeping unknown strings
 * instead of failing.
 */
package com.privario.cdm

/**
 * The type of comms channel.
 */
public enum class CDMDataChannelType(public val value: kotlin.String) : CDMToJsonPrimitive {
  CLIENT("client"),

  USER("user");

  /**
   * Serialisation writes the JSON string and the type name in place of the constant.
   */
  override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMDataChannelType")

  override fun toJson() = value
  
  public companion object {
    private const val serialVersionUID: Long = 1L

    public fun fromJson(json: Any?): CDMEnumValue<CDMDataChannelType> {
      val strVal = JsonExtensions.tryGetAsString(json)
      return parse(strVal)
    }
    
    /**
     * Adds no check beyond fromJson.
     */
    protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMDataChannelType> {
      return fromJson(json)
    }
    
    public fun parse(s: kotlin.String): CDMEnumValue<CDMDataChannelType> {
      // Matching is exact and case-sensitive: "Client" or any other text becomes an
      // UnrecognisedEnum holding the raw string.
      return when(s) {
        "client"  -> {
          RecognisedEnum(CLIENT)
        }
        "user"  -> {
          RecognisedEnum(USER)
        }
        else -> {
          UnrecognisedEnum(CDMUnrecognisedEnum(s))
        }
      }
    }
    
  }
}
