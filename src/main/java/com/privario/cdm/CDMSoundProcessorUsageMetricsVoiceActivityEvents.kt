/*
 * Models voice activity events: own and other vocalisation types, plus conversations and
 * conversational turns as vocalisation environments, all nullable. equals, hashCode and toJson
 * cover the four fields in the same order. toJson writes each nested map under its Key name, and
 * fromJson passes parsing to the parser object.
 */
package com.privario.cdm

/**
 * CDM class representing the definitions associated with voice activity events.
 */
@Suppress("EQUALS_NULL_CALL", "UNNECESSARY_SAFE_CALL")
open class CDMSoundProcessorUsageMetricsVoiceActivityEvents(
				val own: CDMSoundProcessorUsageMetricsVocalisationType? = null,
				val other: CDMSoundProcessorUsageMetricsVocalisationType? = null,
				val conversations: CDMSoundProcessorUsageMetricsVocalisationEnvironment? = null,
				val conversationalTurns: CDMSoundProcessorUsageMetricsVocalisationEnvironment? = null
	):CDMEntity() {
	override fun equals(other: Any?): Boolean {
		if(this === other) return true
		if(javaClass != other?.javaClass) return false
		other as CDMSoundProcessorUsageMetricsVoiceActivityEvents
		if (own != other.own) return false
		// this.other reads the property, because the parameter named other shadows it.
		if (this.other != other.other) return false
		if (conversations != other.conversations) return false
		if (conversationalTurns != other.conversationalTurns) return false
		return true
	}

	override fun hashCode(): Int {
		var hash: Int = 0
		hash = 31*hash + if(own == null) 0 else own.hashCode()
		hash = 31*hash + if(other == null) 0 else other.hashCode()
		hash = 31*hash + if(conversations == null) 0 else conversations.hashCode()
		// The four fields fold as ((31a + b)*31 + c)*31 + d, with each null field counted as 0, so
		// reordering these lines changes every hash.
		hash = 31*hash + if(conversationalTurns == null) 0 else conversationalTurns.hashCode()
		return hash
	}


	override fun toJson(): Map<String, Any?> {
		val map = mutableMapOf<String, Any?>()
		map.put(Key.OWN, own?.toJson())
		map.put(Key.OTHER, other?.toJson())
		map.put(Key.CONVERSATIONS, conversations?.toJson())
		// Every key is always written, so an instance with no fields set yields four keys mapped
		// to null.
		map.put(Key.CONVERSATIONAL_TURNS, conversationalTurns?.toJson())
		return map
	}

	object Key {
		const val OWN = "own"
		const val OTHER = "other"
		const val CONVERSATIONS = "conversations"
		const val CONVERSATIONAL_TURNS = "conversationalTurns"
	}


	override fun writeReplace(): Any = CDMSerialised(JsonExtensions.toRawString(JsonExtensions.toRawJson(toJson())), "CDMSoundProcessorUsageMetricsVoiceActivityEvents")

	companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsVoiceActivityEvents = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsVoiceActivityEvents = CDMSoundProcessorUsageMetricsVoiceActivityEventsParser(json)

		private const val serialVersionUID: Long = 1L
	}

}
