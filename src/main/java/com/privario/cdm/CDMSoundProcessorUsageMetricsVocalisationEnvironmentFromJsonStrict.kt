/*
 * Builds a vocalisation environment from a JSON map by reading the optional "cleanSpeech" and
 * "inNoise" entries as unsigned integers. A field stays null when its lookup returns null, and the
 * two values go to the constructor by position.
 */
package com.privario.cdm

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
internal object CDMSoundProcessorUsageMetricsVocalisationEnvironmentFromJsonStrict : (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsVocalisationEnvironment {

	override fun invoke(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsVocalisationEnvironment {
		val cleanSpeechJson = JsonExtensions.tryLookupOptionalElement(json, "cleanSpeech")
		val cleanSpeech = if (cleanSpeechJson != null) JsonExtensions.fromJson(UInt.Companion, cleanSpeechJson) else null

		val inNoiseJson = JsonExtensions.tryLookupOptionalElement(json, "inNoise")
		val inNoise = if (inNoiseJson != null) JsonExtensions.fromJson(UInt.Companion, inNoiseJson) else null

		return CDMSoundProcessorUsageMetricsVocalisationEnvironment(
			cleanSpeech,
			inNoise
		)
	}

}
