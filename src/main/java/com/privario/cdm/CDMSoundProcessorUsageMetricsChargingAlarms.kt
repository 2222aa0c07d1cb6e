/*
 * Models an optional pair of charging-alarm records, one for the home charger and one for the
 * on-the-go charger, as a CDMEntity with value equality and JSON conversion. toJson writes each
 * field under its Key constant, nesting the child's own toJson output. writeReplace serialises the
 * object as that map rendered to raw JSON text, tagged with the class name. Reading goes through
 * the companion, where fromJson hands off to a strict builder.
 */
package com.privario.cdm

open class CDMSoundProcessorUsageMetricsChargingAlarms constructor(
    val homeCharger: CDMSoundProcessorUsageMetricsChargingAlarmTypes? = null,
    val onTheGoCharger: CDMSoundProcessorUsageMetricsChargingAlarmTypes? = null
) : CDMEntity() {
    object Key {
        const val HOME_CHARGER = "homeCharger"
        const val ON_THE_GO_CHARGER = "onTheGoCharger"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Comparing javaClass instead of using `is` means that, since the class is open, a
        // subclass instance never equals a base instance even when both fields match.
        if (javaClass != other?.javaClass) {
            return false
        }

        other as CDMSoundProcessorUsageMetricsChargingAlarms

        if (homeCharger != other.homeCharger) {
            return false
        }

        if (onTheGoCharger != other.onTheGoCharger) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Starts at 0 and folds the fields in equals' order with multiplier 31, so objects that
        // are equal always hash alike; with both fields null this gives 0*31+0 = 0, then 0*31+0 =
        // 0.
        var result = 0

        result = result * 31 + (homeCharger?.hashCode() ?: 0)

        result = result * 31 + (onTheGoCharger?.hashCode() ?: 0)

        return result
    }

    override fun toJson(): Map<String, Any?> {
        // LinkedHashMap keeps insertion order, so homeCharger is emitted before onTheGoCharger,
        // and a null field still appears as a key with a null value.
        val json = LinkedHashMap<String, Any?>()

        json.put(CDMSoundProcessorUsageMetricsChargingAlarms.Key.HOME_CHARGER, this.homeCharger?.toJson())

        json.put(CDMSoundProcessorUsageMetricsChargingAlarms.Key.ON_THE_GO_CHARGER, this.onTheGoCharger?.toJson())

        return json
    }

    /**
     * Java serialisation writes this CDMSerialised in place of the object, so renaming a Key
     * string changes the stored form.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().let(::toRawString), "CDMSoundProcessorUsageMetricsChargingAlarms")

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsChargingAlarms = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsChargingAlarms = CDMSoundProcessorUsageMetricsChargingAlarmsFromJsonStrict(json)

        private const val serialVersionUID: Long = 1
    }
}
