/*
 * Maps implant type names to enum constants and back, in the same shape as the family enum. Each
 * constant carries the exact string written to JSON. fromJson extracts a string from the raw
 * value, and parse matches it against the listed strings, falling back to an UnrecognisedEnum that
 * keeps the original text. Adding a type needs both a new constant and a matching parse branch,
 * since parse is written out by hand rather than built from the entries.
 */
package com.privario.cdm

/**
 * Only value reaches JSON, so each value must be unique for parse to map it back to one constant;
 * constant names can change without affecting stored data.
 */
public enum class CDMPrivarioImplantType(public val value: String) : CDMToJsonPrimitive {
  UNRECOGNISED("unrecognised"),

  NUCLEUS22_M("nucleus22M"),

  /**
   * The string uses a lower-case k, unlike nucleus22M, and matching is exact, so "nucleus24K"
   * would be unrecognised.
   */
  NUCLEUS24K("nucleus24k"),

  NUCLEUS24_CONTOUR("nucleus24Contour"),

  NUCLEUS24_CONTOUR_ADVANCE("nucleus24ContourAdvance"),

  NUCLEUS24("nucleus24"),

  NUCLEUS24AB_I("nucleus24ABI"),

  NUCLEUS24_DOUBLE_ARRAY("nucleus24DoubleArray"),

  NUCLEUS24M_HYBRID("nucleus24MHybrid"),

  FREEDOM_CONTOUR("freedomContour"),

  FREEDOM_CONTOUR_ADVANCE("freedomContourAdvance"),

  FREEDOM_STRAIGHT("freedomStraight"),

  FREEDOM_HYBRID_S8("freedomHybridS8"),

  FREEDOM_HYBRID_S12("freedomHybridS12"),

  FREEDOM_HYBRID_L24("freedomHybridL24"),

  CI422("ci422"),

  CI512("ci512"),

  CI513("ci513"),

  ABI541("abi541"),

  CI551("ci551"),

  CI522("ci522"),

  CI532("ci532"),

  CI612("ci612"),

  ABI641("abi641"),

  CI622("ci622"),

  CI624("ci624"),

  CI632("ci632"),

  CI622_D("ci622D"),

  CI624_D("ci624D"),

  CI632_D("ci632D"),

  CI1012("ci1012"),

  CI1022("ci1022"),

  CI1032("ci1032"),

  CI1024("ci1024"),

  CI1022_D("ci1022D"),

  CI1032_D("ci1032D"),

  CI1024_D("ci1024D"),

  CI1032_P("ci1032P"),

  ABI1041("abi1041"),

  TI1112("ti1112"),

  TI1122("ti1122"),

  TI1132("ti1132"),

  TI1124("ti1124"),

  TI1124_D("ti1124D"),

  TI1122_D("ti1122D"),

  TI1132_D("ti1132D");

  /**
   * The stored form holds value and the type name rather than the ordinal, so reordering constants
   * does not change it.
   */
  override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMPrivarioImplantType")

  override fun toJson(): String = value

  public companion object {
    private const val serialVersionUID: Long = 1L

    /**
     * tryGetAsString decides what happens with non-string input; whatever string it returns goes
     * straight to parse.
     */
    fun fromJson(json: Any?): CDMEnumValue<CDMPrivarioImplantType> {
      val s = tryGetAsString(json)
      return parse(s)
    }

    /**
     * Simply delegates, so strict and lenient reading behave the same for this enum.
     */
    protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMPrivarioImplantType> = fromJson(json)

    /**
     * For example, "ci622D" gives RecognisedEnum(CI622_D), while "CI622D" falls to else and is
     * kept as an unrecognised value.
     */
    fun parse(s: String): CDMEnumValue<CDMPrivarioImplantType> = when (s) {
      "unrecognised" -> RecognisedEnum(UNRECOGNISED)

      "nucleus22M" -> RecognisedEnum(NUCLEUS22_M)

      "nucleus24k" -> RecognisedEnum(NUCLEUS24K)

      "nucleus24Contour" -> RecognisedEnum(NUCLEUS24_CONTOUR)

      "nucleus24ContourAdvance" -> RecognisedEnum(NUCLEUS24_CONTOUR_ADVANCE)

      "nucleus24" -> RecognisedEnum(NUCLEUS24)

      "nucleus24ABI" -> RecognisedEnum(NUCLEUS24AB_I)

      "nucleus24DoubleArray" -> RecognisedEnum(NUCLEUS24_DOUBLE_ARRAY)

      "nucleus24MHybrid" -> RecognisedEnum(NUCLEUS24M_HYBRID)

      "freedomContour" -> RecognisedEnum(FREEDOM_CONTOUR)

      "freedomContourAdvance" -> RecognisedEnum(FREEDOM_CONTOUR_ADVANCE)

      "freedomStraight" -> RecognisedEnum(FREEDOM_STRAIGHT)

      "freedomHybridS8" -> RecognisedEnum(FREEDOM_HYBRID_S8)

      "freedomHybridS12" -> RecognisedEnum(FREEDOM_HYBRID_S12)

      "freedomHybridL24" -> RecognisedEnum(FREEDOM_HYBRID_L24)

      "ci422" -> RecognisedEnum(CI422)

      "ci512" -> RecognisedEnum(CI512)

      "ci513" -> RecognisedEnum(CI513)

      "abi541" -> RecognisedEnum(ABI541)

      "ci551" -> RecognisedEnum(CI551)

      "ci522" -> RecognisedEnum(CI522)

      "ci532" -> RecognisedEnum(CI532)

      "ci612" -> RecognisedEnum(CI612)

      "abi641" -> RecognisedEnum(ABI641)

      "ci622" -> RecognisedEnum(CI622)

      "ci624" -> RecognisedEnum(CI624)

      "ci632" -> RecognisedEnum(CI632)

      "ci622D" -> RecognisedEnum(CI622_D)

      "ci624D" -> RecognisedEnum(CI624_D)

      "ci632D" -> RecognisedEnum(CI632_D)

      "ci1012" -> RecognisedEnum(CI1012)

      "ci1022" -> RecognisedEnum(CI1022)

      "ci1032" -> RecognisedEnum(CI1032)

      "ci1024" -> RecognisedEnum(CI1024)

      "ci1022D" -> RecognisedEnum(CI1022_D)

      "ci1032D" -> RecognisedEnum(CI1032_D)

      "ci1024D" -> RecognisedEnum(CI1024_D)

      "ci1032P" -> RecognisedEnum(CI1032_P)

      "abi1041" -> RecognisedEnum(ABI1041)

      "ti1112" -> RecognisedEnum(TI1112)

      "ti1122" -> RecognisedEnum(TI1122)

      "ti1132" -> RecognisedEnum(TI1132)

      "ti1124" -> RecognisedEnum(TI1124)

      "ti1124D" -> RecognisedEnum(TI1124_D)

      "ti1122D" -> RecognisedEnum(TI1122_D)

      "ti1132D" -> RecognisedEnum(TI1132_D)
      else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
    }
  }
}
