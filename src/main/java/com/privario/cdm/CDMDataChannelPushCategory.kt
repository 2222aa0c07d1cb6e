/*
 * Maps each push channel category to the string it uses in JSON and back. The companion turns a
 * string into a recognised constant, or into an unrecognised value that keeps the original text.
 * toJson returns the string, and writeReplace serialises a constant as that string together with
 * the type name.
 */
package com.privario.cdm

/**
 * Categories of a push data channel.
 *
 * Implements [CDMToJsonPrimitive].
 */
enum class CDMDataChannelPushCategory(val value: String) : CDMToJsonPrimitive {
  /** all */
  ALL("all"),
  /** accountManagement */
  ACCOUNT_MANAGEMENT("accountManagement"),
  /** references */
  REFERENCES("references"),
  /** relationships */
  RELATIONSHIPS("relationships"),
  /** clinicalInstruction */
  CLINICAL_INSTRUCTION("clinicalInstruction"),
  /** clinicalActivity */
  CLINICAL_ACTIVITY("clinicalActivity"),
  /** clinicianDrivenClinicalActivity */
  CLINICIAN_DRIVEN_CLINICAL_ACTIVITY("clinicianDrivenClinicalActivity"),
  /** clinicalAccountManagement */
  CLINICAL_ACCOUNT_MANAGEMENT("clinicalAccountManagement");

  companion object {
    private const val serialVersionUID: Long = 1

    /**
     * Parses the category from its JSON string value; unknown values are returned as unrecognised.
     */
    fun fromJson(json: Any?): CDMEnumValue<CDMDataChannelPushCategory> = parse(json.tryGetAsString())

    /**
     * Applies no stricter check than fromJson and returns exactly what fromJson returns for the
     * same input.
     */
    protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMDataChannelPushCategory> = fromJson(json)

    /**
     * Matching is exact and case-sensitive, and each branch must stay in step with the constructor
     * strings above. For example, "clinicalActivity" becomes RecognisedEnum(CLINICAL_ACTIVITY),
     * while "ClinicalActivity" falls through to UnrecognisedEnum carrying "ClinicalActivity".
     */
    fun parse(s: String): CDMEnumValue<CDMDataChannelPushCategory> = when (s) {
      "all"                           -> RecognisedEnum(CDMDataChannelPushCategory.ALL)
      "accountManagement"             -> RecognisedEnum(CDMDataChannelPushCategory.ACCOUNT_MANAGEMENT)
      "references"                    -> RecognisedEnum(CDMDataChannelPushCategory.REFERENCES)
      "relationships"                 -> RecognisedEnum(CDMDataChannelPushCategory.RELATIONSHIPS)
      "clinicalInstruction"           -> RecognisedEnum(CDMDataChannelPushCategory.CLINICAL_INSTRUCTION)
      "clinicalActivity"              -> RecognisedEnum(CDMDataChannelPushCategory.CLINICAL_ACTIVITY)
      "clinicianDrivenClinicalActivity" -> RecognisedEnum(CDMDataChannelPushCategory.CLINICIAN_DRIVEN_CLINICAL_ACTIVITY)
      "clinicalAccountManagement"     -> RecognisedEnum(CDMDataChannelPushCategory.CLINICAL_ACCOUNT_MANAGEMENT)
      else                            -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
    }
  }

  /**
   * Serialises the constant as a CDMSerialised holding its JSON string value and the name
   * "CDMDataChannelPushCategory".
   */
  override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMDataChannelPushCategory")

  /**
   * Returns the JSON string value of the category.
   */
  override fun toJson(): String = value
}
