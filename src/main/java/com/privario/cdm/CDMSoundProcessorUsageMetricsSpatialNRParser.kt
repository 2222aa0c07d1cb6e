/*
 * Builds CDMSoundProcessorUsageMetricsSpatialNR from a JSON map. It reads seven nested objects
 * (music, wind, auxiliary, speechInNoise, speech, quiet and noise) by the keys in the class's Key
 * object and parses each with CDMSoundProcessorUsageMetricsSpatialNRMatrix.fromJson. The class's
 * fromJsonStrict reaches this object by invoking it as a function.
 */
package com.privario.cdm

@Suppress("SpellCheckingInspection")
internal object CDMSoundProcessorUsageMetricsSpatialNRParser : (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsSpatialNR {
    /**
     * Returns a deserialized [CDMSoundProcessorUsageMetricsSpatialNR] from [parseJson].
     */
    override fun invoke(parseJson: Map<String, Any?>): CDMSoundProcessorUsageMetricsSpatialNR {
        // Each field is read on its own, so a key whose lookup yields null leaves only that field
        // null. Entries in the map other than these seven keys are never read.
        return CDMSoundProcessorUsageMetricsSpatialNR(
            music = tryLookupOptionalObject(parseJson, CDMSoundProcessorUsageMetricsSpatialNR.Key.MUSIC)?.let { CDMSoundProcessorUsageMetricsSpatialNRMatrix.fromJson(it) },
            wind = tryLookupOptionalObject(parseJson, CDMSoundProcessorUsageMetricsSpatialNR.Key.WIND)?.let { CDMSoundProcessorUsageMetricsSpatialNRMatrix.fromJson(it) },
            auxiliary = tryLookupOptionalObject(parseJson, CDMSoundProcessorUsageMetricsSpatialNR.Key.AUXILIARY)?.let { CDMSoundProcessorUsageMetricsSpatialNRMatrix.fromJson(it) },
            speechInNoise = tryLookupOptionalObject(parseJson, CDMSoundProcessorUsageMetricsSpatialNR.Key.SPEECH_IN_NOISE)?.let { CDMSoundProcessorUsageMetricsSpatialNRMatrix.fromJson(it) },
            speech = tryLookupOptionalObject(parseJson, CDMSoundProcessorUsageMetricsSpatialNR.Key.SPEECH)?.let { CDMSoundProcessorUsageMetricsSpatialNRMatrix.fromJson(it) },
            quiet = tryLookupOptionalObject(parseJson, CDMSoundProcessorUsageMetricsSpatialNR.Key.QUIET)?.let { CDMSoundProcessorUsageMetricsSpatialNRMatrix.fromJson(it) },
            noise = tryLookupOptionalObject(parseJson, CDMSoundProcessorUsageMetricsSpatialNR.Key.NOISE)?.let { CDMSoundProcessorUsageMetricsSpatialNRMatrix.fromJson(it) }
        )
    }
}
