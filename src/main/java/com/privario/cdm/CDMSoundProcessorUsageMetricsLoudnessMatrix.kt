package com.privario.cdm

/**
 * Expresses sound processor usage at loudness levels which fall within 6 buckets.
 *
 * @property lessThan40dBspl - Value for sound levels below 40dBspl.
 * @property range40to49dBspl - Value for sound levels between 40 and 49dBspl.
 * @property range50to59dBspl - Value for sound levels between 50 and 59dBspl.
 * @property range60to69dBspl - Value for sound levels between 60 and 69dBspl.
 * @property range70to79dBspl - Value for sound levels between 70 and 79dBspl.
 * @property greaterThanOrEqualTo80dBspl - Value for sound levels of 80dBspl or higher.
 */
open class CDMSoundProcessorUsageMetricsLoudnessMatrix(
  val lessThan40dBspl: UInt? = null,
  val range40to49dBspl: UInt? = null,
  val range50to59dBspl: UInt? = null,
  val range60to69dBspl: UInt? = null,
  val range70to79dBspl: UInt? = null,
  val greaterThanOrEqualTo80dBspl: UInt? = null
) : CDMEntity() {
  /**
   * These strings are the field names written by toJson; changing one changes the key in
   * serialised output.
   */
  object Key {
    const val LESS_THAN40D_BSPL: String = "lessThan40dBspl"
    const val RANGE40TO49D_BSPL: String = "range40to49dBspl"
    const val RANGE50TO59D_BSPL: String = "range50to59dBspl"
    const val RANGE60TO69D_BSPL: String = "range60to69dBspl"
    const val RANGE70TO79D_BSPL: String = "range70to79dBspl"
    const val GREATER_THAN_OR_EQUAL_TO80D_BSPL: String = "greaterThanOrEqualTo80dBspl"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing javaClass rather than using an is-check means an instance of a subclass of this
    // open class never equals a base instance, which keeps equals symmetric.
    if (javaClass != other?.javaClass) return false

    other as CDMSoundProcessorUsageMetricsLoudnessMatrix

    if (lessThan40dBspl != other.lessThan40dBspl) return false
    if (range40to49dBspl != other.range40to49dBspl) return false
    if (range50to59dBspl != other.range50to59dBspl) return false
    if (range60to69dBspl != other.range60to69dBspl) return false
    if (range70to79dBspl != other.range70to79dBspl) return false
    if (greaterThanOrEqualTo80dBspl != other.greaterThanOrEqualTo80dBspl) return false

    return true
  }

  /**
   * Uses the same six fields as equals, with null counting as 0, so equal instances always hash
   * alike.
   */
  override fun hashCode(): Int {
    var result = lessThan40dBspl?.hashCode() ?: 0
    result = 31 * result + (range40to49dBspl?.hashCode() ?: 0)
    result = 31 * result + (range50to59dBspl?.hashCode() ?: 0)
    result = 31 * result + (range60to69dBspl?.hashCode() ?: 0)
    result = 31 * result + (range70to79dBspl?.hashCode() ?: 0)
    result = 31 * result + (greaterThanOrEqualTo80dBspl?.hashCode() ?: 0)
    return result
  }

  /**
   * Each UInt is widened to Long so values above Int.MAX_VALUE keep their magnitude, e.g.
   * 3000000000u is written as 3000000000, not a negative Int. Null fields are stored as explicit
   * null entries rather than left out.
   */
  override fun toJson(): JsonData = mutableMapOf<String, Any?>().also { json ->
    json[CDMSoundProcessorUsageMetricsLoudnessMatrix.Key.LESS_THAN40D_BSPL] = lessThan40dBspl?.toLong()
    json[CDMSoundProcessorUsageMetricsLoudnessMatrix.Key.RANGE40TO49D_BSPL] = range40to49dBspl?.toLong()
    json[CDMSoundProcessorUsageMetricsLoudnessMatrix.Key.RANGE50TO59D_BSPL] = range50to59dBspl?.toLong()
    json[CDMSoundProcessorUsageMetricsLoudnessMatrix.Key.RANGE60TO69D_BSPL] = range60to69dBspl?.toLong()
    json[CDMSoundProcessorUsageMetricsLoudnessMatrix.Key.RANGE70TO79D_BSPL] = range70to79dBspl?.toLong()
    json[CDMSoundProcessorUsageMetricsLoudnessMatrix.Key.GREATER_THAN_OR_EQUAL_TO80D_BSPL] = greaterThanOrEqualTo80dBspl?.toLong()
  }

  /**
   * Replaces an instance of [CDMSoundProcessorUsageMetricsLoudnessMatrix] in a serialised byte stream with an instance of [CDMSerialised]
   * holding the JSON String representation of this instance.
   *
   * @return  a [CDMSerialised] instance containing the values of the [CDMSoundProcessorUsageMetricsLoudnessMatrix] instance that was serialised.
   */
  override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsLoudnessMatrix")

  companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsLoudnessMatrix = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsLoudnessMatrix = CDMSoundProcessorUsageMetricsLoudnessMatrixFromJsonStrict(json)

    private val serialVersionUID: Long = 1L
  }
}
