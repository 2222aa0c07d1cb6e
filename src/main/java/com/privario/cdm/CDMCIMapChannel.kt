package com.privario.cdm


/**
 * A map channel of a privario implant.
 *
 * @constructor
 * Create a channel.
 *
 * @property frequencyBand The frequency band.
 * @property number The channel number.
 * @property t_uCL The T value in uCL.
 * @property c_uCL The C value in uCL.
 * @property channel The stimulation channel.
 */
open class CDMCIMapChannel(
    frequencyBand: CDMValue<CDMFrequencyBand>? = null,
    number: Int? = DEFAULT_NUMBER,
    t_uCL: Int? = DEFAULT_T_UC_L,
    c_uCL: Int? = DEFAULT_C_UC_L,
    channel: CDMValue<CDMCIStimulationChannel>? = null
) : CDMCIChannel(
    channel
) {
    /**
     * The frequency band.
     *
     * @property frequencyBand The frequency band.
     */
    val frequencyBand = frequencyBand

    /**
     * The channel number.
     *
     * @property number The channel number.
     */
    val number = number

    /**
     * The T value in uCL.
     *
     * @property t_uCL The T value in uCL.
     */
    val t_uCL = t_uCL

    /**
     * The C value in uCL.
     *
     * @property c_uCL The C value in uCL.
     */
    val c_uCL = c_uCL

    /**
     * Object schema.
     */
    override val schema: CDMSchemaFor<CDMCIMapChannel> = SCHEMA

    /**
     * Keys within the JSON object.
     */
    object Key {
        /**
         * Key (name) of the 'frequencyBand' property within the JSON object.
         */
        const val FREQUENCY_BAND = "frequencyBand"

        /**
         * Key (name) of the 'number' property within the JSON object.
         */
        const val NUMBER = "number"

        /**
         * Key (name) of the 't_uCL' property within the JSON object.
         */
        const val T_UC_L = "t_uCL"

        /**
         * Key (name) of the 'c_uCL' property within the JSON object.
         */
        const val C_UC_L = "c_uCL"

        /**
         * Key (name) of the 'channel' property within the JSON object.
         */
        const val CHANNEL = "channel"

        /**
         * Key (name) of the 'schema' property within the JSON object.
         */
        const val SCHEMA = "schema"
    }

    /**
     * Static values.
     */
    companion object {
        /**
         * Defaults apply only when an argument is left out. An explicit null, as passed by copy
         * and fromJsonStrict, stays null.
         */
        val DEFAULT_NUMBER = 0
        val DEFAULT_T_UC_L = 0
        val DEFAULT_C_UC_L = 0

        /**
         * Schema.
         */
        val SCHEMA = CDMSchemaFor<CDMCIMapChannel>(
            "Privario", "CI Channel.Map", "1.0"
        )

        /**
         * Instances are written through writeReplace as a CDMSerialised JSON string, not field by
         * field.
         */
        private const val serialVersionUID = 1L
    }

    /**
     * Equality check by values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so a subclass instance never equals a CDMCIMapChannel,
        // even with identical values.
        if (javaClass != other?.javaClass) return false

        other as CDMCIMapChannel

        if (frequencyBand != other.frequencyBand) return false
        if (number != other.number) return false
        if (t_uCL != other.t_uCL) return false
        if (c_uCL != other.c_uCL) return false
        if (channel != other.channel) return false
        // Schema is compared because a subclass can override it.
        if (schema != other.schema) return false

        return true
    }

    /**
     * Get hash code based on values.
     */
    override fun hashCode(): Int {
        // Uses the same fields as equals, with null hashing to 0. Keep both lists in step or
        // hash-based collections break.
        var result = frequencyBand?.hashCode() ?: 0
        result = 31 * result + (number?.hashCode() ?: 0)
        result = 31 * result + (t_uCL?.hashCode() ?: 0)
        result = 31 * result + (c_uCL?.hashCode() ?: 0)
        result = 31 * result + (channel?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Create JSON (Map) representation of entity.
     */
    override fun toJson(): Map<String, Any?> {
        val json = mutableMapOf<String, Any?>()
        // Null properties are written as keys with null values rather than left out.
        json[Key.FREQUENCY_BAND] = frequencyBand?.toJson()
        json[Key.NUMBER] = number
        json[Key.T_UC_L] = t_uCL
        json[Key.C_UC_L] = c_uCL
        json[Key.CHANNEL] = channel?.toJson()

        // Schema is always written, so the reader can check its name, class and version.
        json[Key.SCHEMA] = schema.toJson()
        return json
    }

    /**
     * Prevent direct deserialization.
     */
    override fun writeReplace(): Any =
        CDMSerialised(JsonExtensions.toRawString(JsonExtensions.toRawJson(toJson())), "CDMCIMapChannel")

}
