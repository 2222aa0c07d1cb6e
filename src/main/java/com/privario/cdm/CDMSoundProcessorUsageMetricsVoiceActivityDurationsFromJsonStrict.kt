/*
 * Parses voice activity durations from JSON by looking up "vocalisation" and "pause" as optional
 * nested objects. Each one found is parsed with the voice activity class's fromJson, and a missing
 * one leaves its field null. Both values then go to the named constructor arguments.
 */
package com.privario.cdm

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
internal object CDMSoundProcessorUsageMetricsVoiceActivityDurationsFromJsonStrict : (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsVoiceActivityDurations {

	override fun invoke(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsVoiceActivityDurations {
		val vocalisationJson = JsonExtensions.tryLookupOptionalObject(json, CDMSoundProcessorUsageMetricsVoiceActivityDurations.Key.VOCALISATION)
		val vocalisation = if (vocalisationJson != null) CDMSoundProcessorUsageMetricsVoiceActivity.Companion.fromJson(vocalisationJson) else null

		val pauseJson = JsonExtensions.tryLookupOptionalObject(json, CDMSoundProcessorUsageMetricsVoiceActivityDurations.Key.PAUSE)
		val pause = if (pauseJson != null) CDMSoundProcessorUsageMetricsVoiceActivity.Companion.fromJson(pauseJson) else null

		return CDMSoundProcessorUsageMetricsVoiceActivityDurations(
			vocalisation = vocalisation,
			pause = pause
		)
	}

}
