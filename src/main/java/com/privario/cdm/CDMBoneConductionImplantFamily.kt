/*
 * Lists the known bone conduction implant families with their JSON text, and maps text back to
 * them.
 */
package com.privario.cdm

enum class CDMBoneConductionImplantFamily(val value: String) : CDMToJsonPrimitive {
  UNRECOGNISED("unrecognised"),
  OSIA("osia"),;

  override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMBoneConductionImplantFamily")

  override fun toJson(): String = value

  companion object {

    private const val serialVersionUID: Long = 1L

    fun fromJson(json: Any?): CDMEnumValue<CDMBoneConductionImplantFamily> = parse(json.tryGetAsString())

    protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMBoneConductionImplantFamily> = fromJson(json)

    /**
     * Matching is exact and case-sensitive. Any other text, such as "OSIA", is kept in
     * UnrecognisedEnum rather than rejected.
     */
    fun parse(s: String): CDMEnumValue<CDMBoneConductionImplantFamily> = when (s) {
      "unrecognised" -> RecognisedEnum(UNRECOGNISED)
      "osia" -> RecognisedEnum(OSIA)
      else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
    }
  }
}
