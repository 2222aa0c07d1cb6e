/*
 * Holds five optional unsigned wake-up counters and converts them to and from a JSON map. Reading
 * runs fromJson, then fromJsonStrict, then the parser object, which reads by the same Key
 * constants that toJson writes. Equality and hashing cover all five fields, and writeReplace swaps
 * an instance for its JSON text and type name during Java serialisation.
 */
package com.privario.cdm

class CDMSoundProcessorUsageMetricsWakeUpReason(
    val pickUp: UInt? = null,
    val pickUpWithNoCoilOn: UInt? = null,
    val primaryUserInteraction: UInt? = null,
    val chargerConnection: UInt? = null,
    val reboot: UInt? = null
) : CDMEntity() {
    /**
     * The parser reads by these constants too, so editing one renames the key in both directions.
     */
    object Key {
        const val PICK_UP = "pickUp"
        const val PICK_UP_WITH_NO_COIL_ON = "pickUpWithNoCoilOn"
        const val PRIMARY_USER_INTERACTION = "primaryUserInteraction"
        const val CHARGER_CONNECTION = "chargerConnection"
        const val REBOOT = "reboot"
    }

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsWakeUpReason = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsWakeUpReason = CDMSoundProcessorUsageMetricsWakeUpReasonParser(json)

        @Suppress("unused")
        private const val serialVersionUID: Long = 1L

    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessorUsageMetricsWakeUpReason

        if (pickUp != other.pickUp) return false
        if (pickUpWithNoCoilOn != other.pickUpWithNoCoilOn) return false
        if (primaryUserInteraction != other.primaryUserInteraction) return false
        if (chargerConnection != other.chargerConnection) return false
        if (reboot != other.reboot) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with factor 31, with a null counting as 0; e.g. pickUp = 1 and the rest
        // null gives 1, then 31, 961, 29791, and finally 923521.
        var result = pickUp?.hashCode() ?: 0
        result = 31 * result + (pickUpWithNoCoilOn?.hashCode() ?: 0)
        result = 31 * result + (primaryUserInteraction?.hashCode() ?: 0)
        result = 31 * result + (chargerConnection?.hashCode() ?: 0)
        result = 31 * result + (reboot?.hashCode() ?: 0)
        return result
    }

    override fun toJson(): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            // Widening each UInt to Long keeps counts above Int.MAX_VALUE positive, e.g.
            // 3000000000u becomes 3000000000L; a null field still writes its key, with a null
            // value.
            put(Key.PICK_UP, pickUp?.toLong())
            put(Key.PICK_UP_WITH_NO_COIL_ON, pickUpWithNoCoilOn?.toLong())
            put(Key.PRIMARY_USER_INTERACTION, primaryUserInteraction?.toLong())
            put(Key.CHARGER_CONNECTION, chargerConnection?.toLong())
            put(Key.REBOOT, reboot?.toLong())
        }
    }

    @Suppress("SpellCheckingInspection")
    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsWakeUpReason")
    }
}
