/*
 * Extension functions for CDMBoneConductionImplant: a field-by-field copy, a lenient fromJson and
 * a strict fromJsonStrict. fromJsonStrict first checks the schema, then passes the map through
 * updateJson, then builds the object from three optional keys. Each stage is chained with flatMap,
 * so an Unrecognised result from an earlier stage skips the later ones.
 */
package com.privario.cdm

public fun CDMBoneConductionImplant.copy(
    implantFamily: com.privario.cdm.CDMEnumValue<CDMBoneConductionImplantFamily>? = this.implantFamily,
    implantType: com.privario.cdm.CDMEnumValue<CDMBoneConductionImplantType>? = this.implantType,
    chipID: com.privario.cdm.CDMImplantChipID? = this.chipID,
): com.privario.cdm.CDMBoneConductionImplant = com.privario.cdm.CDMBoneConductionImplant(
    implantFamily = implantFamily,
    implantType = implantType,
    chipID = chipID,
)

/**
 * Lets the generic CDM.fromJson pick the entity type. If that entity is not a
 * CDMBoneConductionImplant, the original map is wrapped as unrecognised, with the found and
 * expected schemas as the reason.
 */
public fun CDMBoneConductionImplant.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMBoneConductionImplant> = com.privario.cdm.CDM.fromJson(json).flatMap { entity ->
    (entity as? CDMBoneConductionImplant)?.asCDMValue
    ?: Unrecognised(
        entity = CDMUnrecognisedEntity(json = json),
        reason = IncompatibleSchema(entity.schema, SCHEMA)
    )
}

public fun CDMBoneConductionImplant.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMBoneConductionImplant> = json
    .tryGetSchema()
    .flatMap { schema ->
        val minimum = SCHEMA.version.let { CDMVersion.parse(it) }
        val schemaVersion = schema.version.let { CDMVersion.parse(it) }
        val compatible = schema.schema == SCHEMA.schema && schema.schemaClass == SCHEMA.schemaClass

        // Rejects the map if either version fails to parse or if the schema name or class differs.
        // It also rejects a major version above SCHEMA's, so 2.x fails against 1.x. Minor versions
        // are never compared, so 1.9 passes against 1.0.
        if (schemaVersion == null || minimum == null || !compatible || schemaVersion.major > minimum.major) {
            Unrecognised(
                entity = CDMUnrecognisedEntity(json = json),
                reason = IncompatibleSchema(schema, SCHEMA)
            )
        } else {
            // Runs before any field is read, so a migration can reshape keys for the parsed
            // version.
            val compatible = updateJson(
                json = json,
                fromSchemaVersion = schemaVersion,
            )
            Recognised(compatible)
        }
    }
    .flatMap { compatible ->
        compatible.parseJsonCdmValue {
            // Each key is optional: a missing key leaves the field null, and a present value goes
            // to that field type's own fromJson.
            CDMBoneConductionImplant(
                implantFamily = this
                    .tryLookupOptionalElement(key = "implantFamily")
                    ?.let { CDMBoneConductionImplantFamily.fromJson(it) },
                implantType = this
                    .tryLookupOptionalElement(key = "implantType")
                    ?.let { CDMBoneConductionImplantType.fromJson(it) },
                chipID = this
                    .tryLookupOptionalElement(key = "chipID")
                    ?.let { CDMImplantChipID.fromJson(it) },
            )
        }
    }

public fun CDMBoneConductionImplant.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion,
): Map<String, Any?> {
    // No migration required
    return json
}
