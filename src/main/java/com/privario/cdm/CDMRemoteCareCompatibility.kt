/*
 * Holds optional lists of sound processor and implant types and optional iOS and Android version
 * requirements, all tagged with one fixed schema. Equality and hashing cover the four fields plus
 * that schema. toJson writes every field under its Key name, nesting each value's own JSON. Java
 * serialisation replaces the object with a CDMSerialised that holds the raw JSON string and the
 * class name.
 */
package com.privario.cdm

import java.util.LinkedHashMap

open class CDMRemoteCareCompatibility(
    val soundProcessorTypes: List<CDMEnumValue<CDMSoundProcessorType>>? = null,
    val implantTypes: List<CDMEnumValue<CDMPrivarioImplantType>>? = null,
    val iOS: CDMRemoteCareVersionRequirement? = null,
    val android: CDMRemoteCareVersionRequirement? = null
) : CDMTypedEntity() {

    companion object {
        private const val serialVersionUID: Long = 1

        /**
         * One schema shared by every instance; fromJsonStrict checks stored JSON against its
         * schema, class and version.
         */
        val SCHEMA = CDMSchemaFor<CDMRemoteCareCompatibility>("Privario", "Remote Care Compatibility", "1.0")
    }

    override val schema: CDMSchemaFor<CDMRemoteCareCompatibility> = SCHEMA

    /**
     * These names are used both for writing in toJson and for reading in fromJsonStrict, so
     * changing one changes the JSON format in both directions.
     */
    object Key {
        const val SOUND_PROCESSOR_TYPES = "soundProcessorTypes"
        const val IMPLANT_TYPES = "implantTypes"
        const val IO_S = "iOS"
        const val ANDROID = "android"
        const val SCHEMA = "schema"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance never equals a base-class instance even with
        // equal fields.
        if (javaClass != other?.javaClass) return false

        other as CDMRemoteCareCompatibility

        if (soundProcessorTypes != other.soundProcessorTypes) return false
        if (implantTypes != other.implantTypes) return false
        if (iOS != other.iOS) return false
        if (android != other.android) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0, and fields are combined in the order equals checks them.
        var result = soundProcessorTypes?.hashCode() ?: 0
        result = 31 * result + (implantTypes?.hashCode() ?: 0)
        result = 31 * result + (iOS?.hashCode() ?: 0)
        result = 31 * result + (android?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        // Null fields are still written as keys with null values rather than left out, in a fixed
        // insertion order.
        return LinkedHashMap<String, Any?>().apply {
            put(Key.SOUND_PROCESSOR_TYPES, soundProcessorTypes?.map(CDMEnumValue<CDMSoundProcessorType>::toJson))
            put(Key.IMPLANT_TYPES, implantTypes?.map(CDMEnumValue<CDMPrivarioImplantType>::toJson))
            put(Key.IO_S, iOS?.toJson())
            put(Key.ANDROID, android?.toJson())
            put(Key.SCHEMA, schema.toJson())
        }
    }

    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMRemoteCareCompatibility")
}
