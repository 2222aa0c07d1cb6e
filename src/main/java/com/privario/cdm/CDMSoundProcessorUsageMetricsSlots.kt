/*
 * Holds event statistics for up to four slots and converts them to and from JSON maps. Reading
 * goes from fromJson to fromJsonStrict and then to the parser object, which fills each slot from
 * the key named in Key. toJson writes those same keys back, so reading and writing match only
 * while both use Key. equals and hashCode cover all four slots. Java serialisation replaces the
 * object with a CDMSerialised that holds its JSON text and class name.
 */
package com.privario.cdm

/**
 * Sound processor slot statistics.
 *
 * @property slot1 [CDMSoundProcessorUsageMetricsSlotEvents] for slot 1
 * @property slot2 [CDMSoundProcessorUsageMetricsSlotEvents] for slot 2
 * @property slot3 [CDMSoundProcessorUsageMetricsSlotEvents] for slot 3
 * @property slot4 [CDMSoundProcessorUsageMetricsSlotEvents] for slot 4
 */
open class CDMSoundProcessorUsageMetricsSlots(
    val slot1: CDMSoundProcessorUsageMetricsSlotEvents? = null,
    val slot2: CDMSoundProcessorUsageMetricsSlotEvents? = null,
    val slot3: CDMSoundProcessorUsageMetricsSlotEvents? = null,
    val slot4: CDMSoundProcessorUsageMetricsSlotEvents? = null,
) : CDMEntity() {

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsSlots = fromJsonStrict(json)

        /**
         * Invokes the parser object as a function, so fromJson and fromJsonStrict add no checks of
         * their own.
         */
        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsSlots = CDMSoundProcessorUsageMetricsSlotsParser(json)

        private const val serialVersionUID: Long = 1L
    }

    /**
     * Keys for [CDMSoundProcessorUsageMetricsSlots].
     */
    object Key {
        /**
         * [CDMSoundProcessorUsageMetricsSlotEvents] slot 1 statistics.
         */
        const val SLOT1: String = "slot1"

        /**
         * [CDMSoundProcessorUsageMetricsSlotEvents] slot 2 statistics.
         */
        const val SLOT2: String = "slot2"

        /**
         * [CDMSoundProcessorUsageMetricsSlotEvents] slot 3 statistics.
         */
        const val SLOT3: String = "slot3"

        /**
         * [CDMSoundProcessorUsageMetricsSlotEvents] slot 4 statistics.
         */
        const val SLOT4: String = "slot4"
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a base instance
     * even when all slots match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CDMSoundProcessorUsageMetricsSlots
        // Returns true only when none of the four slots differ. Two null slots count as equal.
        return !(slot1 != other.slot1
            || slot2 != other.slot2
            || slot3 != other.slot3
            || slot4 != other.slot4)
    }

    override fun hashCode(): Int {
        // Starts from 0 and folds in each slot as 31 * result + hash, with null counting as 0. For
        // example, if only slot4 is set with hash h the result is h, and if only slot1 is set it
        // is 29791 * h.
        var result = 0
        result = 31 * result + (slot1?.hashCode() ?: 0)
        result = 31 * result + (slot2?.hashCode() ?: 0)
        result = 31 * result + (slot3?.hashCode() ?: 0)
        result = 31 * result + (slot4?.hashCode() ?: 0)
        return result
    }

    /**
     * Writes every key even when its slot is null, so the map always holds four entries, some of
     * which may map to null.
     */
    override fun toJson(): Map<String, Any?> {
        val result = mutableMapOf<String, Any?>()
        result[Key.SLOT1] = slot1?.toJson()
        result[Key.SLOT2] = slot2?.toJson()
        result[Key.SLOT3] = slot3?.toJson()
        result[Key.SLOT4] = slot4?.toJson()
        @Suppress("Unchecked_Cast")
        return result as Map<String, Any?>
    }

    /**
     * Java serialisation writes a CDMSerialised built from the raw JSON string and this class's
     * name instead of the object's fields.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(),
            "CDMSoundProcessorUsageMetricsSlots")
    }
}
