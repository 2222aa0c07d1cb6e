/*
 * Holds four optional unsigned counters keyed sp, app, remote and mfi, with the same JSON round
 * trip as the tap detection type: fromJson passes through fromJsonStrict to
 * UserTriggerFromJsonStrict, and toJson produces the map that writeReplace turns into text.
 */
package com.privario.cdm

open class CDMSoundProcessorUsageMetricsUserTrigger(
    val sp: UInt? = null,
    val app: UInt? = null,
    val remote: UInt? = null,
    val mfi: UInt? = null,
) : CDMEntity() {
    /**
     * The parser reads and toJson writes these exact strings, so changing one changes the JSON
     * format in both directions.
     */
    object Key {
        const val SP = "sp"
        const val APP = "app"
        const val REMOTE = "remote"
        const val MFI = "mfi"
    }

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsUserTrigger = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsUserTrigger = UserTriggerFromJsonStrict(json)

        private const val serialVersionUID = 1L
    }

    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsUserTrigger")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Runtime classes must match exactly, so instances of different subclasses compare unequal
        // whatever their counters hold.
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessorUsageMetricsUserTrigger

        if (sp != other.sp) return false
        if (app != other.app) return false
        if (remote != other.remote) return false
        if (mfi != other.mfi) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields combine in declaration order with a factor of 31 and a null adds 0, matching the
        // four fields that equals compares.
        var result = sp?.hashCode() ?: 0
        result = 31 * result + (app?.hashCode() ?: 0)
        result = 31 * result + (remote?.hashCode() ?: 0)
        result = 31 * result + (mfi?.hashCode() ?: 0)
        return result
    }
    override fun toJson(): Map<String, Any?> {
        val json = mutableMapOf<String, Any?>()

        // Unsigned values are widened to Long so they keep their unsigned value
        json[Key.SP] = sp?.toLong()
        json[Key.APP] = app?.toLong()
        json[Key.REMOTE] = remote?.toLong()
        json[Key.MFI] = mfi?.toLong()

        return json
    }
}
