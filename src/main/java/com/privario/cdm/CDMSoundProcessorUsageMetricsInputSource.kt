/*
 * Holds eleven optional unsigned counters for a sound processor usage record, one for each input
 * source, and converts them to and from a JSON-style map. fromJson passes the map to the
 * companion's parser object. toJson writes each field back under the same key strings that Key
 * lists, so the parser, Key and toJson must change together. equals and hashCode cover all eleven
 * fields, and writeReplace swaps the object for its JSON text during Java serialisation.
 */
package com.privario.cdm

import java.util.LinkedHashMap

/**
 * Every property defaults to null, so an instance can be built with only the sources that have a
 * value; null means the field was not set, which differs from zero.
 */
public open class CDMSoundProcessorUsageMetricsInputSource(
    public val manualTelecoil: UInt? = null,
    public val autoTelecoil: UInt? = null,
    public val fm: UInt? = null,
    public val pac: UInt? = null,
    public val lapel: UInt? = null,
    public val telecoilBooster: UInt? = null,
    public val phoneClip: UInt? = null,
    public val miniMic: UInt? = null,
    public val tvStreamer: UInt? = null,
    public val microphoneInUse: UInt? = null,
    public val leaStream: UInt? = null
    ) : CDMEntity() {


    /**
     * These strings match the literal keys used in toJson and in the parser, which spell the keys
     * out instead of reading these constants.
     */
    public object Key {
        public const val MANUAL_TELECOIL: String = "manualTelecoil"
        public const val AUTO_TELECOIL: String = "autoTelecoil"
        public const val FM: String = "fm"
        public const val PAC: String = "pac"
        public const val LAPEL: String = "lapel"
        public const val TELECOIL_BOOSTER: String = "telecoilBooster"
        public const val PHONE_CLIP: String = "phoneClip"
        public const val MINI_MIC: String = "miniMic"
        public const val TV_STREAMER: String = "tvStreamer"
        public const val MICROPHONE_IN_USE: String = "microphoneInUse"
        public const val LEA_STREAM: String = "leaStream"
    }

    public companion object  {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsInputSource = fromJsonStrict(json)

        /**
         * Delegates to the parser object, so both entry points share one parsing path.
         */
        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsInputSource = CDMSoundProcessorUsageMetricsInputSourceJsonParser(json)

        private const val serialVersionUID: Long = 1L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes means an instance of a subclass of this open class never
        // equals a base instance, even when all fields match.
        if (javaClass != other?.javaClass) return false
        other as CDMSoundProcessorUsageMetricsInputSource

            if (manualTelecoil != other.manualTelecoil) return false
            if (autoTelecoil != other.autoTelecoil) return false
            if (fm != other.fm) return false
            if (pac != other.pac) return false
            if (lapel != other.lapel) return false
            if (telecoilBooster != other.telecoilBooster) return false
            if (phoneClip != other.phoneClip) return false
            if (miniMic != other.miniMic) return false
            if (tvStreamer != other.tvStreamer) return false
            if (microphoneInUse != other.microphoneInUse) return false
            if (leaStream != other.leaStream) return false
        return true
    }

    override fun hashCode(): Int {
        // Each null field contributes 0 before the multiply-by-31 step, so an instance with every
        // field null hashes to 0.
        var result = manualTelecoil?.hashCode() ?: 0
        result = 31 * result + (autoTelecoil?.hashCode() ?: 0)
        result = 31 * result + (fm?.hashCode() ?: 0)
        result = 31 * result + (pac?.hashCode() ?: 0)
        result = 31 * result + (lapel?.hashCode() ?: 0)
        result = 31 * result + (telecoilBooster?.hashCode() ?: 0)
        result = 31 * result + (phoneClip?.hashCode() ?: 0)
        result = 31 * result + (miniMic?.hashCode() ?: 0)
        result = 31 * result + (tvStreamer?.hashCode() ?: 0)
        result = 31 * result + (microphoneInUse?.hashCode() ?: 0)
        result = 31 * result + (leaStream?.hashCode() ?: 0)
        return result
    }

    /**
     * The LinkedHashMap keeps keys in declaration order, and null fields are still written as null
     * entries rather than left out. toLong widens without a sign, so 4294967295u becomes
     * 4294967295 instead of -1.
     */
    override fun toJson(): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
        put("manualTelecoil", manualTelecoil?.toLong())
        put("autoTelecoil", autoTelecoil?.toLong())
        put("fm", fm?.toLong())
        put("pac", pac?.toLong())
        put("lapel", lapel?.toLong())
        put("telecoilBooster", telecoilBooster?.toLong())
        put("phoneClip", phoneClip?.toLong())
        put("miniMic", miniMic?.toLong())
        put("tvStreamer", tvStreamer?.toLong())
        put("microphoneInUse", microphoneInUse?.toLong())
        put("leaStream", leaStream?.toLong())
    }

    /**
     * Writes the [CDMSerialised] replacement for this entity.
     */
    override fun writeReplace(): Any = toJson().toRawJson().toRawString().let { serialised ->
        CDMSerialised(serialised, "CDMSoundProcessorUsageMetricsInputSource")
    }
}
