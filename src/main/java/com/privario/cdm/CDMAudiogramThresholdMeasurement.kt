/*
 * Represents one audiogram threshold measurement as an immutable CDM entity whose fields are all
 * optional and whose schema is the fixed companion SCHEMA. toJson writes each field, null or not,
 * plus the schema into an ordered map. equals and hashCode compare those same values. Java
 * serialisation swaps the object for a CDMSerialised that holds that JSON as raw text along with
 * the type name.
 */
package com.privario.cdm

open class CDMAudiogramThresholdMeasurement(
    val frequency_Hz: Int? = null,
    val threshold: Int? = null,
    val standardError_mB: Int? = null,
    val resultType: CDMEnumValue<CDMAudiogramThresholdResult>? = null,
    val log: List<CDMValue<CDMAudiogramThresholdTrial>>? = null
) : CDMTypedEntity() {

    /**
     * Holds the JSON field names used by toJson; they match the string literals that the strict
     * parser looks up.
     */
    object Key {
        const val FREQUENCY__HZ = "frequency_Hz"
        const val THRESHOLD = "threshold"
        const val STANDARD_ERROR_M_B = "standardError_mB"
        const val RESULT_TYPE = "resultType"
        const val LOG = "log"
        const val SCHEMA = "schema"
    }

    /**
     * Every instance reports the shared companion SCHEMA, so the schema is not a constructor
     * parameter and copy cannot change it.
     */
    override val schema: CDMSchemaFor<CDMAudiogramThresholdMeasurement> = SCHEMA

    override fun toJson(): Map<String, Any?> {
        // linkedMapOf keeps insertion order, so keys come out in the order put below with schema
        // last; null fields are still put, so their keys appear with null values.
        val result = linkedMapOf<String, Any?>()
        result.put(Key.FREQUENCY__HZ, frequency_Hz?.toJson())
        result.put(Key.THRESHOLD, threshold?.toJson())
        result.put(Key.STANDARD_ERROR_M_B, standardError_mB?.toJson())
        result.put(Key.RESULT_TYPE, resultType?.toJson())
        // Each log element is serialised through its own toJson; a null list stays null rather
        // than becoming an empty list.
        result.put(Key.LOG, log?.map { it.toJson() })
        result.put(Key.SCHEMA, schema.toJson())
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass of this open class never equals a
        // base instance, even when every field matches.
        if (javaClass != other?.javaClass) return false

        other as CDMAudiogramThresholdMeasurement

        if (frequency_Hz != other.frequency_Hz) return false
        if (threshold != other.threshold) return false
        if (standardError_mB != other.standardError_mB) return false
        if (resultType != other.resultType) return false
        if (log != other.log) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same six values that equals compares, using multiplier 31 and 0 for null, so
        // equal objects hash alike; the arithmetic wraps on Int overflow.
        var result = 0
        result = 31 * result + (frequency_Hz?.hashCode() ?: 0)
        result = 31 * result + (threshold?.hashCode() ?: 0)
        result = 31 * result + (standardError_mB?.hashCode() ?: 0)
        result = 31 * result + (resultType?.hashCode() ?: 0)
        result = 31 * result + (log?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    companion object {
        private const val serialVersionUID: Long = 1L
        val SCHEMA = CDMSchemaFor<CDMAudiogramThresholdMeasurement>(
            "Privario",
            "Audiogram Threshold",
            "1.0"
        )
    }

    /**
     * Java serialisation writes a CDMSerialised holding the JSON text and the type name in place
     * of this object's fields.
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMAudiogramThresholdMeasurement")
}
