package com.privario.cdm

import kotlin.UInt

/**
 * @property noDegradation This property represents the total number of instances where the microphone revealed NO degradation.
 *
 * @property gradualDegradation This property represents the total number of instances where the microphone revealed GRADUAL degradation.
 *
 * @property catastrophicDegradation This property represents the total number of instances where the microphone revealed CATASTROPHIC degradation.
 */
open class CDMMicrophoneDegradationStateChanges(
    val noDegradation: UInt? = null,
    val gradualDegradation: UInt? = null,
    val catastrophicDegradation: UInt? = null
) : CDMTypedEntity() {

    override val schema: CDMSchemaFor<CDMMicrophoneDegradationStateChanges> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes stops an instance of a subclass of this open class from
        // equalling a base instance, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        other as CDMMicrophoneDegradationStateChanges

        if (noDegradation != other.noDegradation) return false
        if (gradualDegradation != other.gradualDegradation) return false
        if (catastrophicDegradation != other.catastrophicDegradation) return false
        // Schema takes part in both equals and hashCode, so equal objects always hash alike.
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        var result = noDegradation?.hashCode() ?: 0
        result = 31 * result + (gradualDegradation?.hashCode() ?: 0)
        result = 31 * result + (catastrophicDegradation?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {

            // UInt is widened to Long so counts above Int.MAX_VALUE, such as 3000000000, keep
            // their value. A null count is still written under its key.
            put(Key.NO_DEGRADATION, noDegradation?.toLong())

            put(Key.GRADUAL_DEGRADATION, gradualDegradation?.toLong())

            put(Key.CATASTROPHIC_DEGRADATION, catastrophicDegradation?.toLong())

            put(Key.SCHEMA, schema.toJson())

        }
    }

    object Key {
        const val NO_DEGRADATION = "noDegradation"
        const val GRADUAL_DEGRADATION = "gradualDegradation"
        const val CATASTROPHIC_DEGRADATION = "catastrophicDegradation"
        const val SCHEMA = "schema"
    }

    companion object {

        private const val serialVersionUID = 1L

        val SCHEMA = CDMSchemaFor<CDMMicrophoneDegradationStateChanges>("Privario", "Microphone Degradation States", "1.0")
    }

    /**
     * Java serialisation stores a CDMSerialised holding the JSON and this class name instead of
     * the fields. The name string must stay in step with the class name.
     */
    override fun writeReplace(): Any {
        // Serialise as the raw JSON string together with the class name
        val extendedJson = toJson().toRawJson().toRawString()
        return CDMSerialised(extendedJson, "CDMMicrophoneDegradationStateChanges")
    }
}
