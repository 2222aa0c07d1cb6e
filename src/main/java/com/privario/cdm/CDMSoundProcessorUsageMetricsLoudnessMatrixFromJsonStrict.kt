/*
 * Reads six optional loudness bucket counts from a JSON map and builds a loudness matrix from
 * them. Each key is looked up on its own and, when found, converted to a UInt. The six results are
 * then passed to the matrix constructor in a fixed order.
 */
package com.privario.cdm

/**
 * Builds a [CDMSoundProcessorUsageMetricsLoudnessMatrix] from a JSON object; absent keys stay null.
 */
internal object CDMSoundProcessorUsageMetricsLoudnessMatrixFromJsonStrict :
    (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsLoudnessMatrix {
    override fun invoke(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsLoudnessMatrix {
        val lessThan40DbSpl: UInt? =
            json.tryLookupOptionalElement("lessThan40dBspl")?.let { UInt.fromJson(it) }
        val range40To49DbSpl: UInt? =
            json.tryLookupOptionalElement("range40to49dBspl")?.let { UInt.fromJson(it) }
        val range50To59DbSpl: UInt? =
            json.tryLookupOptionalElement("range50to59dBspl")?.let { UInt.fromJson(it) }
        val range60To69DbSpl: UInt? =
            json.tryLookupOptionalElement("range60to69dBspl")?.let { UInt.fromJson(it) }
        val range70To79DbSpl: UInt? =
            json.tryLookupOptionalElement("range70to79dBspl")?.let { UInt.fromJson(it) }
        val greaterThanOrEqualTo80DbSpl: UInt? =
            json.tryLookupOptionalElement("greaterThanOrEqualTo80dBspl")?.let { UInt.fromJson(it) }
        // Arguments are passed by position, so this order must match the constructor's parameter
        // order; swapping two lines would silently move counts between buckets.
        return CDMSoundProcessorUsageMetricsLoudnessMatrix(
            lessThan40DbSpl,
            range40To49DbSpl,
            range50To59DbSpl,
            range60To69DbSpl,
            range70To79DbSpl,
            greaterThanOrEqualTo80DbSpl
        )
    }
}
