/*
 * Builds a voice-activity-events value from a decoded JSON map: each of the four keys is looked up
 * as an optional nested object, and only when one is found is it handed to the matching type's
 * fromJson, so a missing key leaves that field null.
 */
package com.privario.cdm

internal object CDMSoundProcessorUsageMetricsVoiceActivityEventsParser : (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsVoiceActivityEvents {

    override fun invoke(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsVoiceActivityEvents {
        val own = json.tryLookupOptionalObject("own")?.let { CDMSoundProcessorUsageMetricsVocalisationType.fromJson(it) }
        val other = json.tryLookupOptionalObject("other")?.let { CDMSoundProcessorUsageMetricsVocalisationType.fromJson(it) }
        val conversations = json.tryLookupOptionalObject("conversations")?.let { CDMSoundProcessorUsageMetricsVocalisationEnvironment.fromJson(it) }
        val conversationalTurns = json.tryLookupOptionalObject("conversationalTurns")?.let { CDMSoundProcessorUsageMetricsVocalisationEnvironment.fromJson(it) }
        return CDMSoundProcessorUsageMetricsVoiceActivityEvents(
            own,
            other,
            conversations,
            conversationalTurns
        )
    }
}
