/*
 * Builds and reads CDMDeviceConfiguration values: copy rebuilds one with any of its nine
 * properties replaced, and two readers turn a JSON map into a CDMValue. fromJson hands the map to
 * the generic CDM.fromJson and then narrows the result to this type. fromJsonStrict first checks
 * the map's embedded schema against SCHEMA, passes a compatible map through updateJson, and only
 * then reads each field by its JSON key. An input of the wrong type or schema is returned as
 * Unrecognised, carrying the raw map and an IncompatibleSchema pairing the found and expected
 * schemas.
 */
package com.privario.cdm

public fun CDMDeviceConfiguration.copy(
    refImplant: CDMRootIdentifier<out CDMDevice>? = this.refImplant,
    programs: List<CDMValue<out CDMProgram>>? = this.programs,
    refElectrodeFlagging: CDMOwnedIdentifier<out CDMCIElectrodesFlaggingState>? = this.refElectrodeFlagging,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<out CDMDeviceConfiguration> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<out CDMAuditData>? = this.lastModified,
    originator: CDMValue<out CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<out CDMDocumentState>? = this.documentState
): CDMDeviceConfiguration = CDMDeviceConfiguration(
    refImplant = refImplant,
    programs = programs,
    refElectrodeFlagging = refElectrodeFlagging,
    belongsTo = belongsTo,
    id = id,
    rev = rev,
    lastModified = lastModified,
    originator = originator,
    documentState = documentState
)

/**
 * An entity from the generic reader that is not a CDMDeviceConfiguration ends as Unrecognised,
 * with that entity's own schema set against SCHEMA.
 */
public fun CDMDeviceConfiguration.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMDeviceConfiguration> = CDM
    .fromJson(json)
    .flatMap { entity ->
        if (entity is CDMDeviceConfiguration) {
            // A null asCDMValue does not return from flatMap, so control falls through to the
            // Unrecognised result below.
            entity.asCDMValue
                ?.let { return@flatMap it }
        }

        Unrecognised(
            CDMUnrecognisedEntity(
                json
            ), IncompatibleSchema(entity.schema, SCHEMA)
        )
    }

/**
 * Reads belongsTo and _id through tryLookupElement rather than the optional lookups, so those two
 * keys are required; every other field may be absent and stays null.
 */
public fun CDMDeviceConfiguration.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMDeviceConfiguration> =
    json.tryGetSchema()
        .flatMap { persistedSchema ->
            val schemaExpected = SCHEMA
            val versionExpected = CDMVersion.parse(schemaExpected.version)
            val versionFound = CDMVersion.parse(persistedSchema.version)
            // Schema name and class must match exactly and both versions must parse, but only
            // majors are compared: a stored major of 1 against an expected 2 passes, 3 against 2
            // is refused, and minor differences never refuse.
            val compatible = (persistedSchema.schema == schemaExpected.schema
                    && persistedSchema.`class` == schemaExpected.`class`
                    && versionFound != null
                    && versionExpected != null
                    && versionFound.major <= versionExpected.major)

            if (!compatible) {
                return@flatMap Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(persistedSchema, schemaExpected)
                )
            }

            // versionFound cannot be null here, because compatible required it to be non-null.
            Recognised(updateJson(json, versionFound))
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue { parsedJson ->
                CDMDeviceConfiguration(
                    refImplant = parsedJson.tryLookupOptionalElement("ref_Implant")
                        ?.run(CDMRootIdentifier.Companion::fromJson),
                    programs = parsedJson.tryLookupOptionalObjectArray("programs")
                        ?.map{
                            // A null array entry becomes Recognised(null), so the list keeps one
                            // entry per array slot, in order.
                            it?.let(CDMProgram.Companion::fromJson)
                                ?: Recognised(null)
                        },
                    refElectrodeFlagging = parsedJson.tryLookupOptionalElement("ref_ElectrodeFlagging")
                        ?.run(CDMOwnedIdentifier.Companion::fromJson),
                    belongsTo = parsedJson.tryLookupElement("belongsTo")
                        .run(CDMRootIdentifier.Companion::fromJson),
                    id = parsedJson.tryLookupElement("_id")
                        .run(CDMRootIdentifier.Companion::fromJson),
                    rev = parsedJson.tryLookupOptionalElement("_rev")
                        ?.run(String.Companion::fromJson),
                    lastModified = parsedJson.tryLookupOptionalObject("lastModified")
                        ?.run(CDMAuditData.Companion::fromJson),
                    originator = parsedJson.tryLookupOptionalObject("originator")
                        ?.run(CDMAuditData.Companion::fromJson),
                    documentState = parsedJson.tryLookupOptionalElement("documentState")
                        ?.run(CDMDocumentState.Companion::fromJson)
                )
            }
        }

public fun CDMDeviceConfiguration.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> {

    // The map comes back as given; convertedJson is a var so that migration steps could reassign
    // it before it is returned.
    var convertedJson = json

    // No updates required to this schema at this time

    return convertedJson
}
