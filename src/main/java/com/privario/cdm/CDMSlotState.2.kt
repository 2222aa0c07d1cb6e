package com.privario.cdm

fun CDMSlotState.copy(slotNumber: UByte? = this.slotNumber, masterVolume: UByte? = this.masterVolume, bass: Byte? = this.bass, treble: Byte? = this.treble): CDMSlotState =
    com.privario.cdm.CDMSlotState(slotNumber, masterVolume, bass, treble)
/**
 * This goes through the generic CDM decoder. A valid entity of another type becomes Unrecognised,
 * reporting both schemas.
 */
fun CDMSlotState.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMSlotState> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMSlotState)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMSlotState.SCHEMA))
    }
fun CDMSlotState.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMSlotState> =
    json.tryGetSchema()
        .flatMap { persistedSchema ->
            val schemaParts = CDMSlotState.SCHEMA
            val ourVersion = CDMVersion.parse(schemaParts.version)
            val theirVersion = CDMVersion.parse(persistedSchema.version)

            val namespaceMatches = persistedSchema.schema == schemaParts.schema
            val nameMatches = persistedSchema.`class` == schemaParts.`class`

            // Only the major version gates compatibility: stored "1.4" is accepted by a "1.0"
            // reader, but "2.0" is not. An unparseable version, another namespace or another class
            // also gives Unrecognised, which keeps the original JSON.
            if (theirVersion != null && ourVersion != null && namespaceMatches && nameMatches && theirVersion.major <= ourVersion.major) {
                // Migration runs before any field is read, so it sees the stored keys as written.
                Recognised(updateJson(json, theirVersion))
            } else {
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schemaParts))
            }
        }.flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // Each field is optional, so a missing key leaves it null rather than failing.
                val slotNumber = tryLookupOptionalElement("slotNumber")?.let { UByte.fromJson(it) }
                val masterVolume = tryLookupOptionalElement("masterVolume")?.let { UByte.fromJson(it) }
                val bass = tryLookupOptionalElement("bass")?.let { Byte.fromJson(it) }
                val treble = tryLookupOptionalElement("treble")?.let { Byte.fromJson(it) }

                CDMSlotState(slotNumber, masterVolume, bass, treble)
            }
        }
fun CDMSlotState.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    var newJson = json
    // Migrate JSON for breaking schema changes here

    return newJson
}
