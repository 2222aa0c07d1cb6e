package com.privario.cdm

import com.privario.cdm.CDMSoundProcessorUsageMetricsSpatialNRMatrix.Key

// Builds the entity from a JSON object; absent keys stay null.
internal val CDMSoundProcessorUsageMetricsSpatialNRMatrixFromJson: Map<String, Any?>.() -> CDMSoundProcessorUsageMetricsSpatialNRMatrix = {
    CDMSoundProcessorUsageMetricsSpatialNRMatrix(
        strength1to5 = tryLookupOptionalElement(Key.STRENGTH1TO5)?.let { UInt.fromJson(it) },
        strength6to10 = tryLookupOptionalElement(Key.STRENGTH6TO10)?.let { UInt.fromJson(it) },
        strength11to20 = tryLookupOptionalElement(Key.STRENGTH11TO20)?.let { UInt.fromJson(it) },
        strength21to30 = tryLookupOptionalElement(Key.STRENGTH21TO30)?.let { UInt.fromJson(it) }
    )
}
