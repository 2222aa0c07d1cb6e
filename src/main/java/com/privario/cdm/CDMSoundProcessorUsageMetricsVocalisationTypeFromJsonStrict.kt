/*
 * Parses a vocalisation type from JSON by looking up "solo" and "inConversation" as optional
 * nested objects. Each one found is parsed by the environment class's fromJson, and a missing one
 * stays null. The keys come from the type's Key object, so they match what toJson writes.
 */
package com.privario.cdm

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
internal object CDMSoundProcessorUsageMetricsVocalisationTypeFromJsonStrict : (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsVocalisationType {

	override fun invoke(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsVocalisationType {
		val soloJson = JsonExtensions.tryLookupOptionalObject(json, CDMSoundProcessorUsageMetricsVocalisationType.Key.SOLO)
		val solo = if (soloJson != null) CDMSoundProcessorUsageMetricsVocalisationEnvironment.Companion.fromJson(soloJson) else null

		val inConversationJson = JsonExtensions.tryLookupOptionalObject(json, CDMSoundProcessorUsageMetricsVocalisationType.Key.IN_CONVERSATION)
		val inConversation = if (inConversationJson != null) CDMSoundProcessorUsageMetricsVocalisationEnvironment.Companion.fromJson(inConversationJson) else null

		return CDMSoundProcessorUsageMetricsVocalisationType(
			solo = solo,
			inConversation = inConversation
		)
	}

}
