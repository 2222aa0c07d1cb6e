/*
 * Holds eleven optional unsigned counters and carries them between memory, JSON and Java
 * serialization. Equality and hashing compare all eleven fields. toJson writes each counter under
 * its name in Key, and fromJson reads a map back through
 * CDMSoundProcessorUsageMetricsInputSelectionParser. For Java serialization, writeReplace swaps
 * the instance for a CDMSerialised built from the JSON text and the class name, so the stream
 * holds the JSON form rather than the fields.
 */
package com.privario.cdm

/**
 * Every counter defaults to null, so callers may name only the fields they have; null stays
 * distinct from zero in equals and in toJson.
 */
open class CDMSoundProcessorUsageMetricsInputSelection(
    val manualTelecoil: UInt? = null,
    val autoTelecoil: UInt? = null,
    val fm: UInt? = null,
    val pac: UInt? = null,
    val lapel: UInt? = null,
    val telecoilBooster: UInt? = null,
    val miniMic: UInt? = null,
    val tvStreamer: UInt? = null,
    val phoneClip: UInt? = null,
    val microphone: UInt? = null,
    val leaStream: UInt? = null
) :
    CDMEntity() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Comparing runtime classes rather than using an is check means an instance of a subclass
        // of this open class never equals a plain instance, even when all counters match.
        if (javaClass != other?.javaClass) {
            return false
        }

        other as CDMSoundProcessorUsageMetricsInputSelection

        if (manualTelecoil != other.manualTelecoil) {
            return false
        }
        if (autoTelecoil != other.autoTelecoil) {
            return false
        }
        if (fm != other.fm) {
            return false
        }
        if (pac != other.pac) {
            return false
        }
        if (lapel != other.lapel) {
            return false
        }
        if (telecoilBooster != other.telecoilBooster) {
            return false
        }
        if (miniMic != other.miniMic) {
            return false
        }
        if (tvStreamer != other.tvStreamer) {
            return false
        }
        if (phoneClip != other.phoneClip) {
            return false
        }
        if (microphone != other.microphone) {
            return false
        }
        if (leaStream != other.leaStream) {
            return false
        }

        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, counts a null as 0, and lets Int
     * overflow wrap. For example, if only leaStream is 5, every earlier step leaves 0 and the
     * result is 5. A null field and a zero field hash alike, although equals tells them apart.
     */
    override fun hashCode(): Int {
        var result: Int = 0
        result = (31 * result) + (manualTelecoil?.hashCode() ?: 0)
        result = (31 * result) + (autoTelecoil?.hashCode() ?: 0)
        result = (31 * result) + (fm?.hashCode() ?: 0)
        result = (31 * result) + (pac?.hashCode() ?: 0)
        result = (31 * result) + (lapel?.hashCode() ?: 0)
        result = (31 * result) + (telecoilBooster?.hashCode() ?: 0)
        result = (31 * result) + (miniMic?.hashCode() ?: 0)
        result = (31 * result) + (tvStreamer?.hashCode() ?: 0)
        result = (31 * result) + (phoneClip?.hashCode() ?: 0)
        result = (31 * result) + (microphone?.hashCode() ?: 0)
        result = (31 * result) + (leaStream?.hashCode() ?: 0)
        return result
    }

    /**
     * These names are shared by toJson and the parser, so changing one constant changes both the
     * key that is written and the key that is read.
     */
    object Key {

        const val MANUAL_TELECOIL = "manualTelecoil"

        const val AUTO_TELECOIL = "autoTelecoil"

        const val FM = "fm"

        const val PAC = "pac"

        const val LAPEL = "lapel"

        const val TELECOIL_BOOSTER = "telecoilBooster"

        const val MINI_MIC = "miniMic"

        const val TV_STREAMER = "tvStreamer"

        const val PHONE_CLIP = "phoneClip"

        const val MICROPHONE = "microphone"

        const val LEA_STREAM = "leaStream"
    }

    /**
     * All eleven keys are always present, with a null value for an unset counter. Each UInt is
     * widened to Long, so counts above Int.MAX_VALUE, up to 4294967295, stay positive in the map.
     */
    override fun toJson(): Map<String, Any?> {
        return mapOf<String, Any?>(
            Key.MANUAL_TELECOIL to manualTelecoil?.toLong(),
            Key.AUTO_TELECOIL to autoTelecoil?.toLong(),
            Key.FM to fm?.toLong(),
            Key.PAC to pac?.toLong(),
            Key.LAPEL to lapel?.toLong(),
            Key.TELECOIL_BOOSTER to telecoilBooster?.toLong(),
            Key.MINI_MIC to miniMic?.toLong(),
            Key.TV_STREAMER to tvStreamer?.toLong(),
            Key.PHONE_CLIP to phoneClip?.toLong(),
            Key.MICROPHONE to microphone?.toLong(),
            Key.LEA_STREAM to leaStream?.toLong()
        )
    }

    /**
     * Java serialization calls this hook and writes the returned CDMSerialised in place of this
     * object. The stream therefore carries the JSON text from toJson and this class's name instead
     * of the eleven fields.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(
            toJson().toRawJson().toRawString(),
            "CDMSoundProcessorUsageMetricsInputSelection"
        )
    }

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsInputSelection = fromJsonStrict(json)

        /**
         * Calls the stateless parser object as a function; fromJson adds nothing of its own and
         * simply forwards here.
         */
        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsInputSelection = CDMSoundProcessorUsageMetricsInputSelectionParser(json)


        private const val serialVersionUID: Long = 1
    }
}
