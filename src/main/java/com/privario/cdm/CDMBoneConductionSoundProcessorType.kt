/*
 * Maps bone conduction processor type strings to enum constants and back. toJson writes the
 * constant's value, and parse yields RecognisedEnum for the three known spellings or
 * UnrecognisedEnum holding the raw string.
 */
package com.privario.cdm

/**
 * Enumerates the specific Bone Conductor Sound Processors that are available
 */
enum class CDMBoneConductionSoundProcessorType(public val `value`: String) : CDMToJsonPrimitive {
  UNRECOGNISED("unrecognised"),

  OSIA1("osia1"),

  OSIA2("osia2")
  ;

  /**
   * Java serialisation replaces the constant with CDMSerialised, carrying its JSON string and this
   * type name.
   */
  public override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMBoneConductionSoundProcessorType")

  public override fun toJson(): String = value

  public companion object {
    @JvmStatic
    @JvmSynthetic
    private val serialVersionUID: Long = 1L

    protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMBoneConductionSoundProcessorType> = fromJson(json)

    public fun parse(s: String): CDMEnumValue<CDMBoneConductionSoundProcessorType> {
      // Matching is exact and case-sensitive, so "OSIA1" becomes UnrecognisedEnum.
      when (s) {
        "unrecognised" -> return RecognisedEnum(UNRECOGNISED)
        "osia1" -> return RecognisedEnum(OSIA1)
        "osia2" -> return RecognisedEnum(OSIA2)
        else -> return UnrecognisedEnum(CDMUnrecognisedEnum(s))
      }
    }

    public fun fromJson(json: Any?): CDMEnumValue<CDMBoneConductionSoundProcessorType> {
      val `value` = JsonExtensions.tryGetAsString(json)
      return parse(value)
    }
  }
}
