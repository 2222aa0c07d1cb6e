package com.privario.cdm

/**
 * Both fields are optional. toJson still writes their keys, with null values when absent.
 */
open class CDMElectrodeFlaggingStatus(
    val electrode : Int? = null,
    flaggingStatus: CDMEnumValue<CDMElectrodeFlaggingStatusType>? = null) : CDMTypedEntity() {

    override val schema = CDMElectrodeFlaggingStatus.SCHEMA

    val flaggingStatus : CDMEnumValue<CDMElectrodeFlaggingStatusType>? = flaggingStatus

    override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        // Requires the same runtime class, so an instance of a subclass of this open class never
        // equals a base instance.
        if (javaClass != other?.javaClass) return false

        other as CDMElectrodeFlaggingStatus

        if (electrode != other.electrode) return false
        if (flaggingStatus != other.flaggingStatus) return false
        if (schema != other.schema) return false

        return true
    }

    /**
     * Uses the same three fields as equals, so equal objects hash alike.
     */
    override fun hashCode() : Int {
        var result = electrode?.hashCode() ?: 0
        result = 31 * result + (flaggingStatus?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
    return result
    }

    /**
     * Serialises as the raw JSON string of toJson, tagged with the type name.
     */
    override fun writeReplace() : Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMElectrodeFlaggingStatus")

    object Key {
        const val ELECTRODE = "electrode"
        const val FLAGGING_STATUS = "flaggingStatus"
        const val SCHEMA = "schema"
    }

    override fun toJson() : Map<String, Any?> =
        mapOf<String, Any?>(
            Key.ELECTRODE to electrode,
            Key.FLAGGING_STATUS to flaggingStatus?.toJson(),
            Key.SCHEMA to schema.toJson()
        )

    companion object {
        val SCHEMA = CDMSchemaFor<CDMElectrodeFlaggingStatus>("Privario", "Electrode Flagging Status", "1.0")

        private const val serialVersionUID: Long = 1
    }
}
