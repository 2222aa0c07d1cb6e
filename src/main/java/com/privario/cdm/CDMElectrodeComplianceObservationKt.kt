/*
 * Turns JSON maps into CDMElectrodeComplianceObservation values and rebuilds them with changed
 * fields. The lenient fromJson lets the generic CDM.fromJson pick the entity type and then narrows
 * the result to this class. The strict path runs in two stages. First it reads the stored schema
 * and accepts it only when its name, class and major version fit the known SCHEMA. It then passes
 * the map through updateJson, and only after that reads each field with the lookup helpers inside
 * parseJsonCdmValue.
 */
package com.privario.cdm

/**
 * If CDM.fromJson decodes an entity that is not this class, the safe cast yields null. The result
 * then becomes Unrecognised, which keeps the original map and an IncompatibleSchema pairing the
 * found schema with the expected one.
 */
fun CDMElectrodeComplianceObservation.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMElectrodeComplianceObservation> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMElectrodeComplianceObservation)?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json),
                            IncompatibleSchema(entity.schema, CDMElectrodeComplianceObservation.SCHEMA))
    }

fun CDMElectrodeComplianceObservation.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMElectrodeComplianceObservation> {
    val compatibleSchema = json.tryGetSchema().flatMap { persistedSchema ->
                                   val expectedSchema = CDMElectrodeComplianceObservation.SCHEMA
                                   val storedSchemaVersion = CDMVersion.parse(expectedSchema.version)
                                   // CDMVersion.parse can give null, and a null on either side
                                   // sends the map to Unrecognised. Only major numbers are
                                   // compared, so if the known version were 1.2, a stored 1.7
                                   // would be accepted and a stored 2.0 would not.
                                   val persistedVersion = CDMVersion.parse(persistedSchema.version)
                                   // Schema name and class must match exactly; the version is
                                   // checked separately in the condition below.
                                   val compatible = persistedSchema.schema == expectedSchema.schema && persistedSchema.`class` ==
                                       expectedSchema.`class`
                                   // Same schema and class, and a persisted major version that is not newer than the known one.
                                   if (persistedVersion != null && storedSchemaVersion != null && compatible && persistedVersion.major <= storedSchemaVersion.major) Recognised(
                                       CDMElectrodeComplianceObservation.updateJson(json,
                                                                                    persistedVersion)) else Unrecognised(
                                       CDMUnrecognisedEntity(json),
                                       IncompatibleSchema(persistedSchema, expectedSchema))
                               }
    // The second stage receives the map returned by updateJson, not the raw input, so any
    // migration added there is what the field lookups see.
    return compatibleSchema.flatMap { compatibleJson ->
                                       compatibleJson.parseJsonCdmValue {
                                           // Only dateTime, belongsTo and _id are read with
                                           // tryLookupElement; every other field uses an optional
                                           // lookup and becomes null when its key is absent.
                                           // Several JSON keys differ from the property names
                                           // (ref_DeviceConfiguration, _id, _rev), so renaming a
                                           // property must not change those strings. A null entry
                                           // inside channels becomes Recognised(null), which keeps
                                           // list positions intact.
                                           CDMElectrodeComplianceObservation(
                                               linkParameters = tryLookupOptionalObject("linkParameters")?.let { CDMImplantRFLinkParameters.fromJson(it) },
                                               implantVoltageParameters = tryLookupOptionalObject("implantVoltageParameters")?.let { CDMImplantVoltageParameters.fromJson(it) },
                                               rfPowerLevel = tryLookupOptionalElement("rfPowerLevel")?.let { Int.fromJson(it) },
                                               adaptivePowerLevelMode = tryLookupOptionalElement("adaptivePowerLevelMode")?.let { CDMAdaptivePowerLevelMode.fromJson(it) },
                                               activeSlotNumber = tryLookupOptionalElement("activeSlotNumber")?.let { Int.fromJson(it) },
                                               channels = tryLookupOptionalObjectArray("channels")?.map { channel -> channel?.let { CDMElectrodeComplianceChannel.fromJson(it) } ?: Recognised(null) },
                                               refDeviceConfiguration = tryLookupOptionalElement("ref_DeviceConfiguration")?.let { CDMOwnedIdentifier.fromJson(it) },
                                               resultType = tryLookupOptionalElement("resultType")?.let { CDMElectrodeComplianceObservationResult.fromJson(it) },
                                               implantFamily = tryLookupOptionalElement("implantFamily")?.let { CDMPrivarioImplantFamily.fromJson(it) },
                                               dateTime = CDMDateTime.fromJson(tryLookupElement("dateTime")),
                                               belongsTo = CDMRootIdentifier.fromJson(tryLookupElement("belongsTo")),
                                               id = CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                                               rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                                               lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                                               originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                                               documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
                                               )
                                       }
                                   }
}

/**
 * Each parameter defaults to the receiver's current value, so callers name only the fields to
 * change, e.g. copy(rfPowerLevel = 3). Arguments reach the constructor by position, so this order
 * must follow the constructor's parameter order.
 */
fun CDMElectrodeComplianceObservation.copy(
    linkParameters :  CDMValue<CDMImplantRFLinkParameters>? = this.linkParameters,
    implantVoltageParameters :  CDMValue<CDMImplantVoltageParameters>? = this.implantVoltageParameters,
    rfPowerLevel :  Int? = this.rfPowerLevel,
    adaptivePowerLevelMode :  CDMEnumValue<CDMAdaptivePowerLevelMode>? = this.adaptivePowerLevelMode,
    activeSlotNumber :  Int? = this.activeSlotNumber,
    channels :  List<CDMValue<CDMElectrodeComplianceChannel>>? = this.channels,
    refDeviceConfiguration :  CDMOwnedIdentifier<CDMDeviceConfiguration>? = this.refDeviceConfiguration,
    resultType :  CDMEnumValue<CDMElectrodeComplianceObservationResult>? = this.resultType,
    implantFamily :  CDMEnumValue<CDMPrivarioImplantFamily>? = this.implantFamily,
    dateTime :  CDMDateTime = this.dateTime,
    belongsTo :  CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id :  CDMRootIdentifier<CDMElectrodeComplianceObservation> = this.id,
    rev :  String? = this.rev,
    lastModified :  CDMValue<CDMAuditData>? = this.lastModified,
    originator :  CDMValue<CDMAuditData>? = this.originator,
    documentState :  CDMEnumValue<CDMDocumentState>? = this.documentState
) : CDMElectrodeComplianceObservation =
    CDMElectrodeComplianceObservation(
        linkParameters,
        implantVoltageParameters,
        rfPowerLevel,
        adaptivePowerLevelMode,
        activeSlotNumber,
        channels,
        refDeviceConfiguration,
        resultType,
        implantFamily,
        dateTime,
        belongsTo,
        id,
        rev,
        lastModified,
        originator,
        documentState
    )

/**
 * Returns the map untouched for every fromSchemaVersion. Because fromJsonStrict calls it before
 * reading any field, migrations from older versions belong here.
 */
fun CDMElectrodeComplianceObservation.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    return json
}
