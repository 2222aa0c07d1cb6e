package com.privario.cdm

open class CDMCIImpedancesObservation(
    val channels: List<CDMValue<CDMCIImpedance>>? = DEFAULT_CHANNELS,
    val refElectrodeFlagging: CDMOwnedIdentifier<CDMCIElectrodesFlaggingState>? = null,
    val resultType: CDMEnumValue<CDMCIImpedancesObservationResult>? = null,
    val implantFamily: CDMEnumValue<CDMPrivarioImplantFamily>? = null,
    refDevice: CDMRootIdentifier<CDMDevice>? = null,
    dateTime: CDMDateTime,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMCIImpedancesObservation>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null,
) : CDMDeviceObservation(
    refDevice,
    dateTime,
    belongsTo,
    id,
    rev,
    lastModified,
    originator,
    documentState
) {
    /**
     * These strings are the field names toJson writes, so changing one changes the output.
     */
    object Key {
        const val CHANNELS = "channels"
        const val REF_ELECTRODE_FLAGGING = "ref_ElectrodeFlagging"
        const val RESULT_TYPE = "resultType"
        const val IMPLANT_FAMILY = "implantFamily"
        const val REF_DEVICE = "ref_Device"
        const val DATE_TIME = "dateTime"
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    /**
     * Every instance shares the companion SCHEMA unless a subclass overrides it.
     */
    override val schema = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison keeps equals symmetric for this open class: a subclass instance
        // never equals a base instance, even with identical fields.
        if (javaClass != other?.javaClass) return false

        other as CDMCIImpedancesObservation

        if (channels != other.channels) return false
        if (refElectrodeFlagging != other.refElectrodeFlagging) return false
        if (resultType != other.resultType) return false
        if (implantFamily != other.implantFamily) return false
        if (refDevice != other.refDevice) return false
        if (dateTime != other.dateTime) return false
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        // Equals, hashCode and toJson each list every field; a new property must be added to all
        // three or equal objects could hash or serialise differently.
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so an absent value and a null one give the same hash, matching
        // equals.
        var result = channels?.hashCode() ?: 0
        result = 31 * result + (refElectrodeFlagging?.hashCode() ?: 0)
        result = 31 * result + (resultType?.hashCode() ?: 0)
        result = 31 * result + (implantFamily?.hashCode() ?: 0)
        result = 31 * result + (refDevice?.hashCode() ?: 0)
        result = 31 * result + dateTime.hashCode()
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Every key is always present in the map, with null values for absent optional fields rather
     * than the key being left out.
     */
    override fun toJson(): Map<String, Any?> = mapOf(
        Key.CHANNELS to channels?.map { it.reduce({ it as Jsonable? }, { it as Map<String, Any?> }) },
        Key.REF_ELECTRODE_FLAGGING to refElectrodeFlagging?.toJson(),
        Key.RESULT_TYPE to resultType?.reduce({ it as Jsonable? }, { it as Map<String, Any?> }),
        Key.IMPLANT_FAMILY to implantFamily?.reduce({ it as Jsonable? }, { it as Map<String, Any?> }),
        Key.REF_DEVICE to refDevice?.toJson(),
        Key.DATE_TIME to dateTime.toJson(),
        Key.BELONGS_TO to belongsTo.toJson(),
        Key.ID to id.toJson(),
        Key.REV to rev,
        Key.LAST_MODIFIED to lastModified?.reduce(
            { it as Jsonable? }, { it as Map<String, Any?> }
        ),
        Key.ORIGINATOR to originator?.reduce(
            { it as Jsonable? }, { it as Map<String, Any?> }
        ),
        Key.DOCUMENT_STATE to documentState?.reduce(
            { it as Jsonable? }, { it as Map<String, Any?> }
        ),
        Key.SCHEMA to schema.toJson()
    )

    // Java serialisation stores the object as its raw JSON string.
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMCIImpedancesObservation")

    companion object {
        private const val serialVersionUID = 1L
        // Omitting channels gives an empty list, which toJson writes as an empty array; passing
        // null explicitly writes a null value instead.
        val DEFAULT_CHANNELS = emptyList<CDMValue<CDMCIImpedance>>()
        val SCHEMA = CDMSchemaFor<CDMCIImpedancesObservation>("Privario", "Clinical Observation.Device.CI Impedances", "1.1")
    }
}
