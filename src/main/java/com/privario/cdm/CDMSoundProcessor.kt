/*
 * Models a sound-processor device role that holds an optional family value and an optional type
 * value under one fixed schema. Equality and hashing both cover those two values plus the schema.
 * toJson turns the role into a map keyed by the Key constants, and unset values appear as null
 * entries. Java serialisation swaps the object for a CDMSerialised that carries the raw JSON text
 * and a type name.
 */
package com.privario.cdm

open class CDMSoundProcessor : CDMDeviceRole {
    companion object {
        private const val serialVersionUID: Long = 1L

        /**
         * Every instance returns this one shared schema through the schema override.
         */
        val SCHEMA: CDMSchemaFor<CDMSoundProcessor> = CDMSchemaFor("Privario", "Device Role.Sound Processor", "1.0")
    }

    object Key {
        const val SOUND_PROCESSOR_FAMILY: String = "soundProcessorFamily"
        const val SOUND_PROCESSOR_TYPE: String = "soundProcessorType"
        const val SCHEMA: String = "schema"
    }

    val soundProcessorFamily: CDMEnumValue<CDMSoundProcessorFamily>?
    val soundProcessorType: CDMEnumValue<CDMSoundProcessorType>?

    override val schema: CDMSchemaFor<CDMSoundProcessor> = SCHEMA

    /**
     * Both arguments default to null, so a no-argument role has neither value set.
     */
    constructor(soundProcessorFamily: CDMEnumValue<CDMSoundProcessorFamily>? = null, soundProcessorType: CDMEnumValue<CDMSoundProcessorType>? = null) {
        this.soundProcessorFamily = soundProcessorFamily
        this.soundProcessorType = soundProcessorType
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the class is open, comparing javaClass means a subclass instance never equals a
        // base instance, even when all of its fields match.
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessor

        if (soundProcessorFamily != other.soundProcessorFamily) return false
        if (soundProcessorType != other.soundProcessorType) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0. For example, with both fields null the result reduces to the
        // schema's hash code.
        var result = soundProcessorFamily?.hashCode() ?: 0
        result = 31 * result + (soundProcessorType?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        return mapOf(
            Key.SOUND_PROCESSOR_FAMILY to soundProcessorFamily?.toJson(),
            Key.SOUND_PROCESSOR_TYPE to soundProcessorType?.toJson(),
            Key.SCHEMA to schema.toJson()
        )
    }

    /**
     * Serialisation writes this JSON string and type tag in place of the object's fields.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessor")
}
