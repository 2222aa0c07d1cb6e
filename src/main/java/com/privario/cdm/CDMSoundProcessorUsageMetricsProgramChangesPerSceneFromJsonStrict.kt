/*
 * Rebuilds a CDMSoundProcessorUsageMetricsProgramChangesPerScene from a JSON map, as the function
 * behind the class's fromJsonStrict and so its fromJson. It reads each of the six scene entries
 * under the same Key constants that toJson writes, turns each object it finds into slot counters,
 * and hands them all to the constructor.
 */
package com.privario.cdm

internal object CDMSoundProcessorUsageMetricsProgramChangesPerSceneFromJsonStrict :
    (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsProgramChangesPerScene {
    override fun invoke(cDMJson: Map<String, Any?>): CDMSoundProcessorUsageMetricsProgramChangesPerScene {
        // Arguments are positional, so their order must stay music, wind, speechInNoise, speech,
        // quiet, noise to match the constructor. A null lookup result skips fromJson through ?.let
        // and leaves that scene null.
        return CDMSoundProcessorUsageMetricsProgramChangesPerScene(
            cDMJson
                .tryLookupOptionalObject(
                    CDMSoundProcessorUsageMetricsProgramChangesPerScene.Key.MUSIC
                )?.let { CDMSoundProcessorUsageMetricsSlotCounters.fromJson(it) },
            cDMJson
                .tryLookupOptionalObject(
                    CDMSoundProcessorUsageMetricsProgramChangesPerScene.Key.WIND
                )?.let { CDMSoundProcessorUsageMetricsSlotCounters.fromJson(it) },
            cDMJson
                .tryLookupOptionalObject(
                    CDMSoundProcessorUsageMetricsProgramChangesPerScene.Key.SPEECH_IN_NOISE
                )?.let { CDMSoundProcessorUsageMetricsSlotCounters.fromJson(it) },
            cDMJson
                .tryLookupOptionalObject(
                    CDMSoundProcessorUsageMetricsProgramChangesPerScene.Key.SPEECH
                )?.let { CDMSoundProcessorUsageMetricsSlotCounters.fromJson(it) },
            cDMJson
                .tryLookupOptionalObject(
                    CDMSoundProcessorUsageMetricsProgramChangesPerScene.Key.QUIET
                )?.let { CDMSoundProcessorUsageMetricsSlotCounters.fromJson(it) },
            cDMJson
                .tryLookupOptionalObject(
                    CDMSoundProcessorUsageMetricsProgramChangesPerScene.Key.NOISE
                )?.let { CDMSoundProcessorUsageMetricsSlotCounters.fromJson(it) },
        )
    }
}
