package com.privario.cdm

/**
 * Parameters related to the implant supply voltage.
 *
 * @property vddLowLimit, Low limit on the Vdd voltage.
 * @property vddHighLimit, High limit on the Vdd voltage.
 */
open class CDMImplantVoltageParameters(
        val vddLowLimit: Int?=null,
        val vddHighLimit: Int?=null
) : CDMTypedEntity() {
    companion object {
        /**
         * Java serialization goes through writeReplace, so this UID only covers the class shape,
         * not the field layout.
         */
        private const val serialVersionUID: Long = 1

        /**
         * Schema for ImplantVoltageParameters.
         */
        val SCHEMA = CDMSchemaFor<CDMImplantVoltageParameters>("Privario", "Implant Voltage Parameters", "1.0")
    }

    override val schema: CDMSchemaFor<CDMImplantVoltageParameters> = SCHEMA

    /**
     * JSON key names for Schema.
     */
    object Key {
        const val VDD_LOW_LIMIT = "vddLowLimit"
        const val VDD_HIGH_LIMIT = "vddHighLimit"
        const val SCHEMA = "schema"
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param other the reference object with which to compare.
     *
     * @return `true` if this object is the same as the obj argument; `false` otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes keeps equals symmetric for this open class, so a subclass
        // instance never equals a base instance.
        if (javaClass != other?.javaClass) return false

        other as CDMImplantVoltageParameters

        if (vddLowLimit != other.vddLowLimit) return false
        if (vddHighLimit != other.vddHighLimit) return false
        if (schema != other.schema) return false

        return true
    }

    /**
     * Returns a hash code value for the object.
     */
    override fun hashCode(): Int {
        // A null limit hashes to 0. The same three values feed equals, keeping the two consistent.
        var result = vddLowLimit.hashCode()
        result = 31 * result + vddHighLimit.hashCode()
        result = 31 * result + schema.hashCode()
        return result
    }

    public override fun toJson(): MutableMap<String, Any?> {
        val map: MutableMap<String, Any?> = mutableMapOf()
        // Null limits are still written as explicit null entries, so both keys are always present
        // in the output.
        map[Key.VDD_LOW_LIMIT] = vddLowLimit
        map[Key.VDD_HIGH_LIMIT] = vddHighLimit
        map[Key.SCHEMA] = schema.toJson()
        return map
    }

    /**
     * Ensures that serialization uses Json representation.
     */
    override fun writeReplace(): Any {
        // Serialized form is the JSON string plus the simple class name, not the fields.
        return CDMSerialised(toJson().toRawJson().toRawString(), CDMImplantVoltageParameters::class.simpleName!!)
    }
}
