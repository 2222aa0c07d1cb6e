/*
 * Maps implant family names to enum constants and back. toJson emits the value string, and parse
 * turns a string back into a constant; any string not listed becomes UnrecognisedEnum holding the
 * raw text rather than failing.
 */
package com.privario.cdm

public enum class CDMPrivarioImplantFamily(public val value: String) : CDMToJsonPrimitive {
  UNRECOGNISED("unrecognised"),

  N22_SERIES("n22Series"),

  N24_SERIES("n24Series"),

  FREEDOM_SERIES("freedomSeries"),

  CI500_SERIES("ci500Series"),

  CI600_SERIES("ci600Series"),

  CI1000_SERIES("ci1000Series"),

  TI1100_SERIES("ti1100Series");

  /**
   * Java serialisation stores the JSON string with the type name instead of the constant itself.
   */
  override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMPrivarioImplantFamily")

  override fun toJson(): String = value

  public companion object {
    private const val serialVersionUID: Long = 1L

    fun fromJson(json: Any?): CDMEnumValue<CDMPrivarioImplantFamily> {
      val s = tryGetAsString(json)
      return parse(s)
    }

    protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMPrivarioImplantFamily> = fromJson(json)

    /**
     * Matching is exact and case-sensitive, so "CI500Series" falls to else; "unrecognised" is a
     * real constant, distinct from UnrecognisedEnum.
     */
    fun parse(s: String): CDMEnumValue<CDMPrivarioImplantFamily> = when (s) {
      "unrecognised" -> RecognisedEnum(UNRECOGNISED)

      "n22Series" -> RecognisedEnum(N22_SERIES)

      "n24Series" -> RecognisedEnum(N24_SERIES)

      "freedomSeries" -> RecognisedEnum(FREEDOM_SERIES)

      "ci500Series" -> RecognisedEnum(CI500_SERIES)

      "ci600Series" -> RecognisedEnum(CI600_SERIES)

      "ci1000Series" -> RecognisedEnum(CI1000_SERIES)

      "ti1100Series" -> RecognisedEnum(TI1100_SERIES)
      else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
    }
  }
}
