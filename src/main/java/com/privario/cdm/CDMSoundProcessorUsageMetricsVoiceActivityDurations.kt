/*
 * Models voice activity durations split into vocalisation and pause, each a nullable voice
 * activity record. Equality compares both fields and the exact runtime class, and hashCode
 * combines them with the multiplier 31. toJson nests each field's map under its Key name, with
 * null for an absent field, and fromJson delegates to the strict reader object.
 */
package com.privario.cdm

/**
 * CDM class representing the definitions associated with voice activity durations.
 */
@Suppress("EQUALS_NULL_CALL", "UNNECESSARY_SAFE_CALL")
open class CDMSoundProcessorUsageMetricsVoiceActivityDurations(
				val vocalisation: CDMSoundProcessorUsageMetricsVoiceActivity? = null,
				val pause: CDMSoundProcessorUsageMetricsVoiceActivity? = null
	):CDMEntity() {
	override fun equals(other: Any?): Boolean {
		if(this === other) return true
		if(javaClass != other?.javaClass) return false
		other as CDMSoundProcessorUsageMetricsVoiceActivityDurations
		if (vocalisation != other.vocalisation) return false
		if (pause != other.pause) return false
		return true
	}

	override fun hashCode(): Int {
		var hash: Int = 0
		// For example, if vocalisation hashes to 2 and pause is null, the result is 31*2 + 0 = 62.
		hash = 31*hash + if(vocalisation == null) 0 else vocalisation.hashCode()
		hash = 31*hash + if(pause == null) 0 else pause.hashCode()
		return hash
	}


	override fun toJson(): Map<String, Any?> {
		val map = mutableMapOf<String, Any?>()
		map.put(Key.VOCALISATION, vocalisation?.toJson())
		map.put(Key.PAUSE, pause?.toJson())
		return map
	}

	object Key {
		const val VOCALISATION = "vocalisation"
		const val PAUSE = "pause"
	}


	/**
	 * When Java serialisation writes this object, it is swapped for a CDMSerialised that holds its
	 * JSON text and this class name.
	 */
	override fun writeReplace(): Any = CDMSerialised(JsonExtensions.toRawString(JsonExtensions.toRawJson(toJson())), "CDMSoundProcessorUsageMetricsVoiceActivityDurations")

	companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsVoiceActivityDurations = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsVoiceActivityDurations = CDMSoundProcessorUsageMetricsVoiceActivityDurationsFromJsonStrict(json)

		private const val serialVersionUID: Long = 1L
	}

}
