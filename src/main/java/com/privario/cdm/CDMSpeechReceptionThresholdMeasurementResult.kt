/*
 * Maps the four measurement outcomes to their JSON strings in both directions. toJson returns the
 * stored string, and parse matches those exact strings. writeReplace serialises a constant as its
 * string, tagged with the enum's name.
 */
package com.privario.cdm

enum class CDMSpeechReceptionThresholdMeasurementResult(val value: String) : CDMToJsonPrimitive {
  SUCCESS("success"),
  PRACTICE_FAILED("practiceFailed"),
  TEST_FAILED("testFailed"),
  UNRELIABLE("unreliable"),
  ;
  
  override fun toJson(): String = value
  
  // This allows the object to be de-serialised to it's concrete class type.
  // See CDMSerialised and CDMUnrecognisedEnum.
  override fun writeReplace(): Any {
      return CDMSerialised(
          toJson(),
          "CDMSpeechReceptionThresholdMeasurementResult"
      )
  }
  
  companion object {
    private const val serialVersionUID: Long = 1L
    
    /**
     * The input is first turned into a string by tryGetAsString and then passed to parse.
     */
    fun fromJson(json: Any?): CDMEnumValue<CDMSpeechReceptionThresholdMeasurementResult> =
      parse(json.tryGetAsString())
    
    protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMSpeechReceptionThresholdMeasurementResult> =
      fromJson(json)
    
    /**
     * Matching is exact and case-sensitive, so "Success" yields UnrecognisedEnum holding the raw
     * string instead of failing.
     */
    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    fun parse(s: String): CDMEnumValue<CDMSpeechReceptionThresholdMeasurementResult> = when (s) {
      "success" -> RecognisedEnum(SUCCESS)
      "practiceFailed" -> RecognisedEnum(PRACTICE_FAILED)
      "testFailed" -> RecognisedEnum(TEST_FAILED)
      "unreliable" -> RecognisedEnum(UNRELIABLE)
      else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
    }
  }
}
