package com.privario.cdm

/**
 * Information about the Battery Charging Cycles.
 *
 * @property homeCharger Number of charge cycles reported from the home charger.
 * @property onTheGoCharger Number of charge cycles reported from the On The Go charger.
 */
open class CDMBatteryChargingCycles(
    val homeCharger: UInt? = null,
    val onTheGoCharger: UInt? = null
) : CDMTypedEntity() {

    companion object {
        /**
         * Serial Id.
         */
        private const val serialVersionUID: Long = 1L

        /**
         * Schema descriptor.
         */
        val SCHEMA = CDMSchemaFor<CDMBatteryChargingCycles>(schema = "Privario", `class` = "Battery Charging Cycles", version = "1.0")
    }

    /**
     * [CDMBatteryChargingCycles] keys.
     */
    object Key {
        /**
         * Number of charge cycles reported from the home charger.
         */
        const val HOME_CHARGER = "homeCharger"

        /**
         * Number of charge cycles reported from the On The Go charger.
         */
        const val ON_THE_GO_CHARGER = "onTheGoCharger"

        /**
         * Schema that describes the shape of this object.
         */
        const val SCHEMA = "schema"
    }

    override val schema get() = Companion.SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using "is" means a subclass instance never equals a base
        // instance, which keeps equals symmetric for this open class.
        if (javaClass != other?.javaClass) return false

        other as CDMBatteryChargingCycles

        if (homeCharger != other.homeCharger) return false
        if (onTheGoCharger != other.onTheGoCharger) return false
        // Subclasses may override schema, so it is compared along with the field values.
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, and the same fields as in equals are combined, so equal objects
        // give equal hashes.
        var result = homeCharger?.hashCode() ?: 0
        result = 31 * result + (onTheGoCharger?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Convert this object to JSON representation.
     */
    override fun toJson() = mapOf<String, Any?>(
        Key.HOME_CHARGER to homeCharger?.toLong(),
        Key.ON_THE_GO_CHARGER to onTheGoCharger?.toLong(),
        Key.SCHEMA to schema.toJson()
    )

    /**
     * Java serialisation writes a CDMSerialised holding the raw JSON string and class name in
     * place of this object, so the JSON form is what gets persisted.
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMBatteryChargingCycles")
}
