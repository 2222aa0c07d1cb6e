/*
 * Groups two optional user-trigger records, one under program and one under input, into a single
 * JSON object. Parsing goes through UserTriggeredChangesFromJsonStrict, which builds each nested
 * record with its own fromJson, and toJson nests each record's own map in turn.
 */
package com.privario.cdm

open class CDMSoundProcessorUsageMetricsUserTriggeredChanges(
    val program: CDMSoundProcessorUsageMetricsUserTrigger? = null,
    val input: CDMSoundProcessorUsageMetricsUserTrigger? = null,
) : CDMEntity() {
    object Key {
        const val PROGRAM = "program"
        const val INPUT = "input"
    }

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsUserTriggeredChanges = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsUserTriggeredChanges = UserTriggeredChangesFromJsonStrict(json)

        private const val serialVersionUID = 1L
    }

    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsUserTriggeredChanges")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessorUsageMetricsUserTriggeredChanges

        // Nested records compare through their own equals, so two wrappers match only when all
        // four counters on each side match.
        if (program != other.program) return false
        if (input != other.input) return false

        return true
    }

    override fun hashCode(): Int {
        var result = program?.hashCode() ?: 0
        result = 31 * result + (input?.hashCode() ?: 0)
        return result
    }
    override fun toJson(): Map<String, Any?> {
        val json = mutableMapOf<String, Any?>()

        // A null record is written as a null value under its key rather than as an empty nested
        // map.
        json[Key.PROGRAM] = program?.toJson()
        json[Key.INPUT] = input?.toJson()

        return json
    }
}
