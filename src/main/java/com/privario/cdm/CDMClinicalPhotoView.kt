/*
 * Maps the clinical photo view names used in JSON to enum constants and back, returning any
 * unknown name as an unrecognised value instead of failing; toJson and parse are inverses for the
 * four known names.
 */
package com.privario.cdm

enum class CDMClinicalPhotoView(val value: String) : CDMToJsonPrimitive {
  IMPLANT_SITE("implantSite"),
  POSTERIOR("posterior"),
  LATERAL("lateral"),
  ANTERIOR("anterior");

  override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMClinicalPhotoView")

  override fun toJson(): String = value

  companion object {
    private const val serialVersionUID = 1L

    fun fromJson(json: Any?): CDMEnumValue<out CDMClinicalPhotoView> =
      parse(json.tryGetAsString())

    protected fun fromJsonStrict(json: Any?): CDMEnumValue<out CDMClinicalPhotoView> = fromJson(json)

    /**
     * Matching is exact and case-sensitive, so "Anterior" or "medial" both end up wrapped in
     * UnrecognisedEnum.
     */
    fun parse(value: String): CDMEnumValue<out CDMClinicalPhotoView> =
      when (value) {
        IMPLANT_SITE.value -> RecognisedEnum(IMPLANT_SITE)
        POSTERIOR.value -> RecognisedEnum(POSTERIOR)
        LATERAL.value -> RecognisedEnum(LATERAL)
        ANTERIOR.value -> RecognisedEnum(ANTERIOR)
        else -> UnrecognisedEnum(CDMUnrecognisedEnum(value))
      }
  }
}
