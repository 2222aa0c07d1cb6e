/*
 * Turns JSON maps back into CDMCIElectrodesFlaggingState results and copies instances. fromJson
 * relies on the shared CDM parser and only checks the resulting type. fromJsonStrict first gates
 * on the stored schema, then passes the map through updateJson, then reads each field by its Key
 * name. copy rebuilds the entity with any fields replaced; values not passed are shared with the
 * original, and a subclass instance comes back as the plain base type.
 */
package com.privario.cdm

// Json converters for CDMCIElectrodesFlaggingState

fun CDMCIElectrodesFlaggingState.Companion.fromJson(json: Map<String, Any?>) =
    CDM.fromJson(json).flatMap { entity ->
        if (entity !is CDMCIElectrodesFlaggingState) {
            // Not parsed as this type
            Unrecognised(CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, SCHEMA))
        } else {
            // A parsed entity of the right type whose asCDMValue is null is also reported as an
            // incompatible schema, keeping the original JSON.
            entity.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, SCHEMA))
        }
    }

/**
 * With current version 1.0, a stored 1.4 is accepted because major 1 ≤ 1, while 2.0 is rejected. A
 * version that does not parse is rejected, as is any schema or class name mismatch.
 */
fun CDMCIElectrodesFlaggingState.Companion.fromJsonStrict(json: Map<String, Any?>) =
    json.tryGetSchema().flatMap { persistedSchema ->
        if (CDMVersion.parse(SCHEMA.version).let { current ->
            CDMVersion.parse(persistedSchema.version).let { persisted ->
                persistedSchema.schema == SCHEMA.schema &&
                persistedSchema.`class` == SCHEMA.`class` &&
                persisted != null && current != null &&
                persisted.major <= current.major
            }
        }) {
            // The non-null assertion relies on the condition above, which already required the
            // stored version to parse.
            Recognised(updateJson(json, CDMVersion.parse(persistedSchema.version)!!))
        } else Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(persistedSchema, SCHEMA)
        )
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // Null entries inside the electrodes array become Recognised(null) rather than failing
            // the parse.
            CDMCIElectrodesFlaggingState(
                electrodes = tryLookupOptionalObjectArray(CDMCIElectrodesFlaggingState.Key.ELECTRODES)?.map { item -> item?.let { CDMElectrodeFlaggingStatus.fromJson(it) } ?: Recognised(null) },
                belongsTo = CDMRootIdentifier.fromJson(tryLookupElement(CDMCIElectrodesFlaggingState.Key.BELONGS_TO)),
                id = CDMRootIdentifier.fromJson(tryLookupElement(CDMCIElectrodesFlaggingState.Key.ID)),
                rev = tryLookupOptionalElement(CDMCIElectrodesFlaggingState.Key.REV)?.let { String.fromJson(it) },
                lastModified = tryLookupOptionalObject(CDMCIElectrodesFlaggingState.Key.LAST_MODIFIED)?.let { item -> CDMAuditData.fromJson(item) },
                originator = tryLookupOptionalObject(CDMCIElectrodesFlaggingState.Key.ORIGINATOR)?.let { item -> CDMAuditData.fromJson(item) },
                documentState = tryLookupOptionalElement(CDMCIElectrodesFlaggingState.Key.DOCUMENT_STATE)?.let { item -> CDMDocumentState.fromJson(item) }
            )
        }
    }

/**
 * Returns the map unchanged for every version, so accepted older documents are read with the
 * current field layout.
 */
fun CDMCIElectrodesFlaggingState.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> = json

// Copy functions

fun CDMCIElectrodesFlaggingState.copy(
    electrodes: List<CDMValue<CDMElectrodeFlaggingStatus>>? = this.electrodes,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMCIElectrodesFlaggingState> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
) = CDMCIElectrodesFlaggingState(
    electrodes = electrodes,
    belongsTo = belongsTo,
    id = id,
    rev = rev,
    lastModified = lastModified,
    originator = originator,
    documentState = documentState
)
