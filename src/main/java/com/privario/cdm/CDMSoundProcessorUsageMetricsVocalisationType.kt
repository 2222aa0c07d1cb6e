/*
 * Models vocalisation split into solo and in-conversation environments, both nullable. toJson
 * writes each nested environment under its Key name, writeReplace serialises that JSON as text,
 * and the companion's fromJson passes parsing to the separate strict reader object.
 */
package com.privario.cdm

/**
 * CDM class representing the definitions associated with vocalisation.
 */
@Suppress("EQUALS_NULL_CALL", "UNNECESSARY_SAFE_CALL")
open class CDMSoundProcessorUsageMetricsVocalisationType(
				val solo:CDMSoundProcessorUsageMetricsVocalisationEnvironment? = null,
				val inConversation:CDMSoundProcessorUsageMetricsVocalisationEnvironment? = null
	):CDMEntity() {
	override fun equals(other: Any?): Boolean {
		if(this === other) return true
		// Because this compares runtime classes, an instance of a subclass never equals a plain
		// instance, even when their fields match.
		if(javaClass != other?.javaClass) return false
		other as CDMSoundProcessorUsageMetricsVocalisationType
		if (solo != other.solo) return false
		if (inConversation != other.inConversation) return false
		return true
	}

	override fun hashCode(): Int {
		var hash: Int = 0
		// A null field counts as 0, so the result is 31*hash(solo) + hash(inConversation), and it
		// is 0 when both are null.
		hash = 31*hash + if(solo == null) 0 else solo.hashCode()
		hash = 31*hash + if(inConversation == null) 0 else inConversation.hashCode()
		return hash
	}


	override fun toJson(): Map<String, Any?> {
		val map = mutableMapOf<String, Any?>()
		// Null fields are still stored as keys mapped to null.
		map.put(Key.SOLO, solo?.toJson())
		map.put(Key.IN_CONVERSATION, inConversation?.toJson())
		return map
	}

	object Key {
		const val SOLO = "solo"
		const val IN_CONVERSATION = "inConversation"
	}


	override fun writeReplace(): Any = CDMSerialised(JsonExtensions.toRawString(JsonExtensions.toRawJson(toJson())), "CDMSoundProcessorUsageMetricsVocalisationType")

	companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsVocalisationType = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsVocalisationType = CDMSoundProcessorUsageMetricsVocalisationTypeFromJsonStrict(json)

		private const val serialVersionUID: Long = 1L
	}

}
