/*
 * Models voice activity for own and other speakers, each a nullable vocalisation type, with the
 * same equality, hashing, JSON and serialisation scheme as the other CDM entities. toJson nests
 * each field's own map under its Key, and parsing goes from fromJson to fromJsonStrict and on to
 * the parser object.
 */
package com.privario.cdm

/**
 * CDM class representing the definitions associated with voice activity.
 */
@Suppress("EQUALS_NULL_CALL", "UNNECESSARY_SAFE_CALL")
open class CDMSoundProcessorUsageMetricsVoiceActivity(
				val own: CDMSoundProcessorUsageMetricsVocalisationType? = null,
				val other: CDMSoundProcessorUsageMetricsVocalisationType? = null
	):CDMEntity() {
	override fun equals(other: Any?): Boolean {
		if(this === other) return true
		if(javaClass != other?.javaClass) return false
		other as CDMSoundProcessorUsageMetricsVoiceActivity
		if (own != other.own) return false
		// The parameter named other shadows the property, so this.other is needed to read the
		// field. Without it the check would compare the argument's field with itself.
		if (this.other != other.other) return false
		return true
	}

	override fun hashCode(): Int {
		var hash: Int = 0
		hash = 31*hash + if(own == null) 0 else own.hashCode()
		hash = 31*hash + if(other == null) 0 else other.hashCode()
		return hash
	}


	override fun toJson(): Map<String, Any?> {
		val map = mutableMapOf<String, Any?>()
		map.put(Key.OWN, own?.toJson())
		map.put(Key.OTHER, other?.toJson())
		return map
	}

	object Key {
		const val OWN = "own"
		const val OTHER = "other"
	}


	override fun writeReplace(): Any = CDMSerialised(JsonExtensions.toRawString(JsonExtensions.toRawJson(toJson())), "CDMSoundProcessorUsageMetricsVoiceActivity")

	companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsVoiceActivity = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsVoiceActivity = CDMSoundProcessorUsageMetricsVoiceActivityParser(json)

		private const val serialVersionUID: Long = 1L
	}

}
