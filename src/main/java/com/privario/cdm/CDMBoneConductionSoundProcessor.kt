/*
 * Holds a bone conduction sound processor role with an optional family and an optional type,
 * tagged with a fixed SCHEMA. Equality and hashing cover both fields and the schema. toJson writes
 * both fields, plus the schema, under the names in Key. writeReplace makes Java serialization
 * store that map as a raw JSON string.
 */
package com.privario.cdm

public open class CDMBoneConductionSoundProcessor(
    public val soundProcessorFamily: com.privario.cdm.CDMEnumValue<CDMBoneConductionSoundProcessorFamily>? = null,
    public val soundProcessorType: com.privario.cdm.CDMEnumValue<CDMBoneConductionSoundProcessorType>? = null,
) : CDMDeviceRole() {
    override val schema: com.privario.cdm.CDMSchemaFor<CDMBoneConductionSoundProcessor> = SCHEMA

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact runtime class, so an instance of a subclass of this open class never
        // equals a base instance.
        if (other?.javaClass != javaClass) return false
        other as CDMBoneConductionSoundProcessor
        if (soundProcessorFamily != other.soundProcessorFamily) return false
        if (soundProcessorType != other.soundProcessorType) return false
        if (schema != other.schema) return false
        return true
    }

    public override fun hashCode(): Int {
        var hash = 0
        // With family hash f, type hash t and schema hash s, the result is 961f + 31t + s; a null
        // field adds 0.
        hash = 31 * (hash + (soundProcessorFamily?.hashCode() ?: 0))
        hash = 31 * (hash + (soundProcessorType?.hashCode() ?: 0))
        hash += schema.hashCode()
        return hash
    }

    /**
     * A null field is still written, as a null entry, so both keys are always present.
     */
    public override fun toJson(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        put("soundProcessorFamily", soundProcessorFamily?.toJson())
        put("soundProcessorType", soundProcessorType?.toJson())
        put("schema", schema.toJson())
    }

    public override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMBoneConductionSoundProcessor")

    public companion object {
        // Every instance reports this schema, version "1.0".
        public val SCHEMA: com.privario.cdm.CDMSchemaFor<CDMBoneConductionSoundProcessor> = com.privario.cdm.CDMSchemaFor("Privario", "Device Role.Bone Conduction Sound Processor", "1.0")

        private const val serialVersionUID: Long = 1L
    }

    /**
     * These names match the keys that toJson writes.
     */
    public object Key {
        public const val SOUND_PROCESSOR_FAMILY: String = "soundProcessorFamily"

        public const val SOUND_PROCESSOR_TYPE: String = "soundProcessorType"

        public const val SCHEMA: String = "schema"
    }
}
