/*
 * Reads the seven power origin fraction buckets of a power level matrix from a JSON map. The
 * companion's fromJsonStrict calls this object as a function. Each key is looked up separately and
 * converted to a UInt when found. The results are passed by name to the constructor, so their
 * order does not matter.
 */
package com.privario.cdm

/**
 * Builds a [CDMSoundProcessorUsageMetricsPowerLevelMatrix] from a JSON object; absent keys stay null.
 */
internal object CDMSoundProcessorUsageMetricsPowerLevelMatrixFromJsonStrict :
    (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsPowerLevelMatrix {
    override fun invoke(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsPowerLevelMatrix {
        // These key strings repeat the matrix's Key constants, and toJson writes each counter as a
        // Long under those keys, so a round trip only works while both spellings agree.
        val lessThan40Percent: UInt? =
            json.tryLookupOptionalElement("lessThan40Percent")?.let { UInt.fromJson(it) }
        val range40to49Percent: UInt? =
            json.tryLookupOptionalElement("range40to49Percent")?.let { UInt.fromJson(it) }
        val range50to59Percent: UInt? =
            json.tryLookupOptionalElement("range50to59Percent")?.let { UInt.fromJson(it) }
        val range60to69Percent: UInt? =
            json.tryLookupOptionalElement("range60to69Percent")?.let { UInt.fromJson(it) }
        val range70to79Percent: UInt? =
            json.tryLookupOptionalElement("range70to79Percent")?.let { UInt.fromJson(it) }
        val range80to89Percent: UInt? =
            json.tryLookupOptionalElement("range80to89Percent")?.let { UInt.fromJson(it) }
        val range90to100Percent: UInt? =
            json.tryLookupOptionalElement("range90to100Percent")?.let { UInt.fromJson(it) }
        return CDMSoundProcessorUsageMetricsPowerLevelMatrix(
            lessThan40Percent = lessThan40Percent,
            range40to49Percent = range40to49Percent,
            range50to59Percent = range50to59Percent,
            range60to69Percent = range60to69Percent,
            range70to79Percent = range70to79Percent,
            range80to89Percent = range80to89Percent,
            range90to100Percent = range90to100Percent
        )
    }
}
