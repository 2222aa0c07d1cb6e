/*
 * Holds one speech reception threshold result: an optional srt_mB and standardDeviation_mB, a
 * required result type, an optional log of presentations, and a schema. The schema is never a
 * constructor argument; it is always the companion's SCHEMA. equals and hashCode both use all five
 * fields, schema included. toJson writes a map under the names listed in Key, nesting each child's
 * own toJson output. writeReplace turns that map into a raw JSON string tagged with the class name
 * for Java serialisation.
 */
package com.privario.cdm

open class CDMSpeechReceptionThresholdMeasurement : CDMTypedEntity {
  val srt_mB: Int?
  val standardDeviation_mB: Int?
  val resultType: CDMEnumValue<CDMSpeechReceptionThresholdMeasurementResult>
  val log: List<CDMValue<CDMSpeechReceptionThresholdPresentation>>?
  final override val schema: CDMSchemaFor<CDMSpeechReceptionThresholdMeasurement>
  
  constructor(
    srt_mB: Int? = null,
    standardDeviation_mB: Int? = null,
    resultType: CDMEnumValue<CDMSpeechReceptionThresholdMeasurementResult>,
    log: List<CDMValue<CDMSpeechReceptionThresholdPresentation>>? = null
  ) : super() {
    this.srt_mB = srt_mB
    this.standardDeviation_mB = standardDeviation_mB
    this.resultType = resultType
    this.log = log
    this.schema = SCHEMA
  }
  
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing runtime classes means an instance of a subclass of this open class never equals a
    // base instance, even when every field matches.
    if (this.javaClass != other?.javaClass) return false
    if (this.srt_mB != (other as CDMSpeechReceptionThresholdMeasurement).srt_mB) return false
    if (this.standardDeviation_mB != other.standardDeviation_mB) return false
    if (this.resultType != other.resultType) return false
    if (this.log != other.log) return false
    if (this.schema != other.schema) return false
    return true
  }
  
  override fun hashCode(): Int {
    // Each field is folded in as result * 31 + its hash, in the same order that equals compares
    // them, with null fields adding 0.
    var result = 0
    result = ((result * 31) + (this.srt_mB?.hashCode() ?: 0))
    result = ((result * 31) + (this.standardDeviation_mB?.hashCode() ?: 0))
    result = ((result * 31) + this.resultType.hashCode())
    result = ((result * 31) + (this.log?.hashCode() ?: 0))
    result = ((result * 31) + this.schema.hashCode())
    return result
  }
  
  override fun toJson(): Map<String, Any?> {
    var result = mutableMapOf<String, Any?>()
    result["srt_mB"] = this.srt_mB
    result["standardDeviation_mB"] = this.standardDeviation_mB
    result["resultType"] = this.resultType.toJson()
    // A null log stays null in the map instead of becoming an empty list, so an absent log and an
    // empty log stay distinct in JSON.
    result["log"] = 
      if (this.log != null)
        this.log.map { it.toJson() }
      else
        null
    result["schema"] = this.schema.toJson()
    return result
  }
  
  // This allows the object to be de-serialised to it's concrete class type.
  // See CDMSerialised and CDMUnrecognisedEntity.
  override fun writeReplace(): Any {
      return CDMSerialised(
          toJson().toRawJson().toRawString(),
          "CDMSpeechReceptionThresholdMeasurement"
      )
  }
  
  object Key {
    public const val SRT_M_B: String = "srt_mB"
    public const val STANDARD_DEVIATION_M_B: String = "standardDeviation_mB"
    public const val RESULT_TYPE: String = "resultType"
    public const val LOG: String = "log"
    public const val SCHEMA: String = "schema"
  }
  
  companion object {
    private const val serialVersionUID: Long = 1L
    
    /**
     * fromJsonStrict parses the version string here as the current version, so persisted data is
     * accepted only while its major number is at most 1.
     */
    val SCHEMA: CDMSchemaFor<CDMSpeechReceptionThresholdMeasurement> = CDMSchemaFor<CDMSpeechReceptionThresholdMeasurement>(
      "Privario",
      "Speech Reception Threshold Measurement",
      "1.0"
    )
  }
}
