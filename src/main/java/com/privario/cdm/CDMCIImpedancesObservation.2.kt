/*
 * Parses CDMCIImpedancesObservation values from JSON maps and copies them with changed fields.
 * fromJson goes through the general CDM parser and narrows its result to this type. fromJsonStrict
 * checks the stored schema itself, passes the map through updateJson, then reads each field.
 * Mismatches come back as Unrecognised values that carry the raw map and both schemas, rather than
 * as exceptions.
 */
package com.privario.cdm

fun CDMCIImpedancesObservation.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMCIImpedancesObservation> {
    // The generic parser picks the concrete type from the map. If it yields another CDM type, the
    // cast gives null and the result becomes Unrecognised, reporting the schema actually found
    // against this type's SCHEMA.
    return CDM.fromJson(json).flatMap { value ->
        val narrowed = value as? CDMCIImpedancesObservation
        narrowed?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(value.schema,
                CDMCIImpedancesObservation.SCHEMA))
    }
}

fun CDMCIImpedancesObservation.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMCIImpedancesObservation> {
    return json.tryGetSchema()
        .flatMap { persistedSchema ->
            val currentSchemaVersion = CDMVersion.parse(SCHEMA.version)
            // Either version string may parse to null, and then the map is rejected below even
            // when the schema names match.
            val persistedSchemaVersion = CDMVersion.parse(persistedSchema.version)
            val sameSchema = persistedSchema.schema == SCHEMA.schema &&
                persistedSchema.`class` == SCHEMA.`class`

            // Accept only the same schema with a major version not newer than the current one
            if (persistedSchemaVersion != null && currentSchemaVersion != null && sameSchema &&
                persistedSchemaVersion.major <= currentSchemaVersion.major) {
                // Example: if the current version has major 2, a stored 1.4 or 2.7 is accepted and
                // goes to updateJson with its parsed version, while 3.0 is rejected. A matching
                // schema name with a different class is rejected as well.
                Recognised(updateJson(json, persistedSchemaVersion))
            } else {
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, SCHEMA))
            }
        }
        .flatMap { updatedJson ->
            updatedJson.parseJsonCdmValue {
                // A null entry in the channels array becomes Recognised(null) rather than a
                // failure, so the list keeps its length and positions.
                val channels = tryLookupOptionalObjectArray("channels")
                    ?.map { (it?.let { CDMCIImpedance.fromJson(it) } ?: Recognised(null)) }

                val refElectrodeFlagging = tryLookupOptionalElement("ref_ElectrodeFlagging")
                    ?.let(CDMOwnedIdentifier.Companion::fromJson)

                val resultType = tryLookupOptionalElement("resultType")
                    ?.let(CDMCIImpedancesObservationResult.Companion::fromJson)

                val implantFamily = tryLookupOptionalElement("implantFamily")
                    ?.let(CDMPrivarioImplantFamily.Companion::fromJson)

                val refDevice = tryLookupOptionalElement("ref_Device")
                    ?.let(CDMRootIdentifier.Companion::fromJson)

                // dateTime, belongsTo and _id use the required lookup. For the other fields, a
                // null from the optional lookup leaves the field null.
                val dateTime = CDMDateTime.fromJson(tryLookupElement("dateTime"))

                val belongsTo = CDMRootIdentifier.fromJson<CDMIdentifiableEntity>(
                    tryLookupElement("belongsTo"))

                val id = CDMRootIdentifier.fromJson<CDMCIImpedancesObservation>(
                    tryLookupElement("_id"))

                val rev = tryLookupOptionalElement("_rev")
                    ?.let(String.Companion::fromJson)

                val lastModified = tryLookupOptionalObject("lastModified")
                    ?.let(CDMAuditData.Companion::fromJson)

                val originator = tryLookupOptionalObject("originator")
                    ?.let(CDMAuditData.Companion::fromJson)

                val documentState = tryLookupOptionalElement("documentState")
                    ?.let(CDMDocumentState.Companion::fromJson)

                // The arguments are positional and must follow the constructor's parameter order;
                // copy below passes them in the same order.
                CDMCIImpedancesObservation(
                    channels, refElectrodeFlagging, resultType, implantFamily, refDevice,
                    dateTime, belongsTo, id,
                    rev, lastModified, originator, documentState
                )
            }
        }
}

/**
 * Returns the map unchanged for every fromSchemaVersion, so an accepted older map is read with the
 * current field layout.
 */
fun CDMCIImpedancesObservation.Companion.updateJson(json: Map<String, Any?>,
                                                    fromSchemaVersion: CDMVersion): Map<String, Any?> {
    return json
}

/**
 * Each parameter defaults to this instance's value, so copy(rev = null) changes only rev and keeps
 * every other field.
 */
fun CDMCIImpedancesObservation.copy(
    channels: List<CDMValue<out CDMCIImpedance>>? = this.channels,
    refElectrodeFlagging: CDMOwnedIdentifier<out CDMCIElectrodesFlaggingState>? = this.refElectrodeFlagging,
    resultType: CDMEnumValue<out CDMCIImpedancesObservationResult>? = this.resultType,
    implantFamily: CDMEnumValue<out CDMPrivarioImplantFamily>? = this.implantFamily,
    refDevice: CDMRootIdentifier<out CDMDevice>? = this.refDevice,
    dateTime: CDMDateTime = this.dateTime,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<out CDMCIImpedancesObservation> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<out CDMAuditData>? = this.lastModified,
    originator: CDMValue<out CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<out CDMDocumentState>? = this.documentState
): CDMCIImpedancesObservation {
    return CDMCIImpedancesObservation(channels, refElectrodeFlagging,
        resultType, implantFamily, refDevice, dateTime, belongsTo, id, rev,
        lastModified, originator, documentState)
}
