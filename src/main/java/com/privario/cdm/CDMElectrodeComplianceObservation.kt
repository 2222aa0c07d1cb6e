/*
 * An immutable clinical observation record for an electrode compliance measurement, adding RF
 * link, voltage, power, slot, channel and result data to the fields handled by
 * CDMClinicalObservation. The constructor hands the seven shared fields to the superclass and
 * keeps the nine specific ones as properties. equals and hashCode cover all seventeen values,
 * schema included. toJson writes each value under a Key name in a fixed order, and writeReplace
 * sends Java serialization through that map as a raw JSON string wrapped in CDMSerialised.
 */
package com.privario.cdm

import java.util.LinkedHashMap

/**
 * channels defaults to DEFAULT_CHANNELS, an empty list. Leaving the argument out therefore
 * serializes as an empty list, while passing null explicitly serializes as null.
 */
class CDMElectrodeComplianceObservation(
        linkParameters: CDMValue<CDMImplantRFLinkParameters>? = null,
        implantVoltageParameters: CDMValue<CDMImplantVoltageParameters>? = null,
        rfPowerLevel: Int? = null,
        adaptivePowerLevelMode: CDMEnumValue<CDMAdaptivePowerLevelMode>? = null,
        activeSlotNumber: Int? = null,
        channels: List<CDMValue<CDMElectrodeComplianceChannel>>? = DEFAULT_CHANNELS,
        refDeviceConfiguration: CDMOwnedIdentifier<CDMDeviceConfiguration>? = null,
        resultType: CDMEnumValue<CDMElectrodeComplianceObservationResult>? = null,
        implantFamily: CDMEnumValue<CDMPrivarioImplantFamily>? = null,
        dateTime: CDMDateTime,
        belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
        override val id: CDMRootIdentifier<CDMElectrodeComplianceObservation>,
        rev: String? = null,
        lastModified: CDMValue<CDMAuditData>? = null,
        originator: CDMValue<CDMAuditData>? = null,
        documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMClinicalObservation(
        dateTime,
        belongsTo,
        id,
        rev,
        lastModified,
        originator,
        documentState
) {
  /**
   * These strings are the JSON field names used by toJson, so changing one changes the serialized
   * layout. The base-class keys use a leading underscore for the id and revision, and the device
   * configuration key keeps its mixed-case form.
   */
  @Suppress("PropertyName")
  object Key {
    const val LINK_PARAMETERS = "linkParameters"
    const val IMPLANT_VOLTAGE_PARAMETERS = "implantVoltageParameters"
    const val RF_POWER_LEVEL = "rfPowerLevel"
    const val ADAPTIVE_POWER_LEVEL_MODE = "adaptivePowerLevelMode"
    const val ACTIVE_SLOT_NUMBER = "activeSlotNumber"
    const val CHANNELS = "channels"
    const val REF_DEVICE_CONFIGURATION = "ref_DeviceConfiguration"
    const val RESULT_TYPE = "resultType"
    const val IMPLANT_FAMILY = "implantFamily"

    const val DATE_TIME = "dateTime"
    const val BELONGS_TO = "belongsTo"
    const val ID = "_id"
    const val REV = "_rev"
    const val LAST_MODIFIED = "lastModified"
    const val ORIGINATOR = "originator"
    const val DOCUMENT_STATE = "documentState"
    const val SCHEMA = "schema"
  }

  val linkParameters: CDMValue<CDMImplantRFLinkParameters>? = linkParameters
  val implantVoltageParameters: CDMValue<CDMImplantVoltageParameters>? = implantVoltageParameters
  val rfPowerLevel: Int? = rfPowerLevel
  val adaptivePowerLevelMode: CDMEnumValue<CDMAdaptivePowerLevelMode>? = adaptivePowerLevelMode
  val activeSlotNumber: Int? = activeSlotNumber
  val channels: List<CDMValue<CDMElectrodeComplianceChannel>>? = channels
  val refDeviceConfiguration: CDMOwnedIdentifier<CDMDeviceConfiguration>? = refDeviceConfiguration
  val resultType: CDMEnumValue<CDMElectrodeComplianceObservationResult>? = resultType
  val implantFamily: CDMEnumValue<CDMPrivarioImplantFamily>? = implantFamily

  /**
   * Every instance returns the same companion SCHEMA object.
   */
  override val schema: CDMSchemaFor<CDMElectrodeComplianceObservation> = SCHEMA

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing javaClass instead of using an is-check means an object of any other class, even
    // another CDMClinicalObservation, is never equal to this one.
    if (javaClass != other?.javaClass) return false

    other as CDMElectrodeComplianceObservation

    if (linkParameters != other.linkParameters) return false
    if (implantVoltageParameters != other.implantVoltageParameters) return false
    if (rfPowerLevel != other.rfPowerLevel) return false
    if (adaptivePowerLevelMode != other.adaptivePowerLevelMode) return false
    if (activeSlotNumber != other.activeSlotNumber) return false
    // List equality compares elements pairwise in order. An empty list and null are different, so
    // a defaulted instance never equals one built with channels = null.
    if (channels != other.channels) return false
    if (refDeviceConfiguration != other.refDeviceConfiguration) return false
    if (resultType != other.resultType) return false
    if (implantFamily != other.implantFamily) return false
    if (dateTime != other.dateTime) return false
    if (belongsTo != other.belongsTo) return false
    if (id != other.id) return false
    if (rev != other.rev) return false
    if (lastModified != other.lastModified) return false
    if (originator != other.originator) return false
    if (documentState != other.documentState) return false
    if (schema != other.schema) return false

    return true
  }

  override fun hashCode(): Int {
    // Null fields contribute 0, and each step multiplies by 31 before adding the next field. Any
    // field added to equals must also be added here, or equal objects could hash differently.
    var result = linkParameters?.hashCode() ?: 0
    result = 31 * result + (implantVoltageParameters?.hashCode() ?: 0)
    result = 31 * result + (rfPowerLevel?.hashCode() ?: 0)
    result = 31 * result + (adaptivePowerLevelMode?.hashCode() ?: 0)
    result = 31 * result + (activeSlotNumber?.hashCode() ?: 0)
    result = 31 * result + (channels?.hashCode() ?: 0)
    result = 31 * result + (refDeviceConfiguration?.hashCode() ?: 0)
    result = 31 * result + (resultType?.hashCode() ?: 0)
    result = 31 * result + (implantFamily?.hashCode() ?: 0)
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
   * LinkedHashMap keeps insertion order, so the keys come out exactly in the order assigned below.
   * Null values are stored as explicit null entries rather than being left out.
   */
  override fun toJson(): Map<String, Any?> {
    val v = LinkedHashMap<String, Any?>()
    v[Key.LINK_PARAMETERS] = linkParameters?.toJson()
    v[Key.IMPLANT_VOLTAGE_PARAMETERS] = implantVoltageParameters?.toJson()
    v[Key.RF_POWER_LEVEL] = rfPowerLevel
    v[Key.ADAPTIVE_POWER_LEVEL_MODE] = adaptivePowerLevelMode?.toJson()
    v[Key.ACTIVE_SLOT_NUMBER] = activeSlotNumber
    // Each channel is converted through its own toJson, and the list order is kept.
    v[Key.CHANNELS] = channels?.map { it.toJson() }
    v[Key.REF_DEVICE_CONFIGURATION] = refDeviceConfiguration?.toJson()
    v[Key.RESULT_TYPE] = resultType?.toJson()
    v[Key.IMPLANT_FAMILY] = implantFamily?.toJson()
    v[Key.DATE_TIME] = dateTime.toJson()
    v[Key.BELONGS_TO] = belongsTo.toJson()
    v[Key.ID] = id.toJson()
    v[Key.REV] = rev
    v[Key.LAST_MODIFIED] = lastModified?.toJson()
    v[Key.ORIGINATOR] = originator?.toJson()
    v[Key.DOCUMENT_STATE] = documentState?.toJson()
    v[Key.SCHEMA] = schema.toJson()

    return v
  }

  companion object {
    private const val serialVersionUID: Long = 1

    /**
     * A single empty list is shared by every instance that uses the default.
     */
    val DEFAULT_CHANNELS = listOf<CDMValue<CDMElectrodeComplianceChannel>>()

    /**
     * Built once and reused by all instances. It is written under the schema key and compared in
     * equals.
     */
    val SCHEMA = CDMSchemaFor<CDMElectrodeComplianceObservation>(
            "Privario", 
            "Clinical Observation.Electrode Compliance", 
            "1.1")
  }

  /**
    * Serializes this entity as a [CDMSerialised] holding its raw JSON form.
    */
  override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMElectrodeComplianceObservation")
  
}
