/*
 * Defines the program entity, whose settings are all optional, and writes it to a JSON map under
 * the fixed keys in Key. toJson feeds writeReplace, which swaps the object for a CDMSerialised
 * holding the raw JSON string and a type name. equals and hashCode cover the same six fields plus
 * the schema, so the two stay consistent.
 */
package com.privario.cdm

/**
 * @property sensitivity      number [NOT REQUIRED]
 * @property volume           number [NOT REQUIRED]
 * @property icon             Enum of Program Icon [NOT REQUIRED]
 * @property refMap           reference to a CIMap [NOT REQUIRED]
 * @property automaticClassifierEnabled            boolean value [NOT REQUIRED]
 * @property outputStates     list of CDMOutputState values [NOT REQUIRED]
 */
open class CDMProgram(
    val sensitivity: Int? = null,
    val volume: Int? = null,
    val icon: CDMEnumValue<CDMProgramIcon>? = null,
    val refMap: CDMOwnedIdentifier<CDMCIMap>? = null,
    val automaticClassifierEnabled: Boolean? = null,
    val outputStates: List<CDMEnumValue<CDMOutputState>>? = null
) : CDMTypedEntity() {
    companion object {
        private const val serialVersionUID = 1L

        /**
         * Every instance shares this schema through the override below, and toJson writes it under
         * the schema key.
         */
        val SCHEMA: CDMSchemaFor<CDMProgram> = CDMSchemaFor(
            "Privario",
            "Program",
            "1.0",
        )
    }

    override val schema = SCHEMA

    object Key {
        const val SENSITIVITY = "sensitivity"
        const val VOLUME = "volume"
        const val ICON = "icon"
        /**
         * This JSON spelling differs from the property name refMap, so anything reading the map
         * must use this exact string.
         */
        const val REF_MAP = "ref_Map"
        const val AUTOMATIC_CLASSIFIER_ENABLED = "automaticClassifierEnabled"
        const val OUTPUT_STATES = "outputStates"
        const val SCHEMA = "schema"
    }

    /**
     * Null fields stay in the map as null entries rather than being left out; enum values are
     * flattened through reduce, whose first branch writes the literal unknown.
     */
    override fun toJson(): JsonMap = mapOf(
        Key.SENSITIVITY to sensitivity,
        Key.VOLUME to volume,
        Key.ICON to icon?.reduce({ "unknown" }, { it.toJson() }),
        Key.REF_MAP to refMap?.toJson(),
        Key.AUTOMATIC_CLASSIFIER_ENABLED to automaticClassifierEnabled,
        Key.OUTPUT_STATES to outputStates?.map { enum -> enum.reduce({ "unknown" }, { it.toJson() }) },
        Key.SCHEMA to schema.toJson(),
    )

    /**
     * Java serialisation calls this hook, so the stream holds the JSON string tagged CDMProgram
     * instead of the object's fields.
     */
    public override fun writeReplace(): Any = CDMSerialised(
        toJson().toRawJson().toRawString(),
        "CDMProgram",
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the class is open, the javaClass check means a subclass instance never equals a
        // plain CDMProgram, even with equal fields.
        if (javaClass != other?.javaClass) return false

        other as CDMProgram

        if (sensitivity != other.sensitivity) return false
        if (volume != other.volume) return false
        if (icon != other.icon) return false
        if (refMap != other.refMap) return false
        if (automaticClassifierEnabled != other.automaticClassifierEnabled) return false
        if (outputStates != other.outputStates) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for a null field, so an instance with every setting
        // null still gets a stable hash made from the schema alone.
        var result = sensitivity.hashCode()
        result = 31 * result + volume.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + refMap.hashCode()
        result = 31 * result + automaticClassifierEnabled.hashCode()
        result = 31 * result + outputStates.hashCode()
        result = 31 * result + schema.hashCode()
        return result
    }
}
