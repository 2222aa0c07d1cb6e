package com.privario.cdm

/**
 * Create a copy of an instance of [CDMSetting] with specified values.
 *
 * @param belongsTo The root identifier of the parent document that owns the setting
 * @param id The unique id of the setting file
 * @param rev The current revision or etag, or null if this object is newly created
 * @param lastModified The last modified or accessed time of the document
 * @param originator The person that created the document
 * @param documentState The state of the document
 *
 * @return an instance of [CDMSetting] with the specified fields
 */
public fun CDMSetting.copy(
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<out CDMSetting> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMSetting {
    // The runtime type is checked so a CDMClinicalDataSyncSetting stays that type and keeps its
    // enabled value. Other types get a plain CDMSetting.
    return when (this) {
        is CDMClinicalDataSyncSetting -> this.copy(
            enabled = this.enabled,
            belongsTo = belongsTo,
            id = id.value.toCdmIdentifier(),
            rev = rev,
            lastModified = lastModified,
            originator = originator,
            documentState = documentState
        )
        else -> CDMSetting(
            belongsTo = belongsTo,
            id = id,
            rev = rev,
            lastModified = lastModified,
            originator = originator,
            documentState = documentState
        )
    }
}

/**
 * Convert a JSON structure to a [CDMValue] of a [CDMSetting] object
 *
 * @return A [CDMValue] of a [CDMSetting] document
 */
public fun CDMSetting.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMSetting> {
    // Any CDM document is parsed first. One that is not a CDMSetting becomes Unrecognised,
    // carrying its actual schema.
    return CDM.fromJson(json).flatMap { cdm ->
        (cdm as? CDMSetting)?.asCDMValue ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(cdm.schema, CDMSetting.SCHEMA)
        )
    }
}

/**
 * Parses a [CDMSetting] to a [CDMValue], updating and checking the schemas accordingly.
 *
 * Similar to [CDMSetting.Companion.fromJson], except that it returns an [Unrecognised] value when the document does
 * not have a compatible [CDMSetting] [SCHEMA][CDMSetting.SCHEMA].
 *
 * Schema compatibility checks:
 *
 * 1. The [major][CDMVersion.major] version must not be newer than the current one
 * 2. The [CDMSchema.schema] must match
 * 3. The [CDMSchema.class] must match
 *
 * @return A [CDMValue] of a [CDMSetting] document
 */
public fun CDMSetting.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMSetting> {

    // Checks schema compatibility; compatible documents are passed through updateJson
    val compatibleJson: CDMValue<Map<String, Any?>> = tryGetSchema(json).flatMap { schema: CDMSchema ->
        val targetSchema = CDMSetting.SCHEMA
        val currentVersion = CDMVersion.parse(targetSchema.version)
        // If either version fails to parse, the document is rejected as incompatible.
        val schemaVersion = CDMVersion.parse(schema.version)

        if (schemaVersion != null
            && currentVersion != null
            && schema.schema == targetSchema.schema
            && schema.`class` == targetSchema.`class`
        ) {
            when {
                // Only the major number matters. With a current major of 1, major 0 or 1 is
                // accepted and passed to updateJson, and major 2 is rejected.
                schemaVersion.major <= currentVersion.major -> {
                    Recognised(updateJson(json, schemaVersion))
                }
                else -> {
                    Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(schema, targetSchema))
                }
            }
        } else {
            // A mismatched schema name or class is rejected whatever its version.
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(schema, targetSchema))
        }
    }

    // Parsing runs only on JSON that passed the schema check and the upgrade.
    return compatibleJson.flatMap { parseJson ->
        parseJson.parseJsonCdmValue {
            // belongsTo and id are required lookups. The other fields are optional and become null
            // when their keys are absent.
            CDMSetting(
                belongsTo = CDMRootIdentifier.fromJson(tryLookupElement(CDMSetting.Key.BELONGS_TO)),
                id = CDMRootIdentifier.fromJson(tryLookupElement(CDMSetting.Key.ID)),
                rev = tryLookupOptionalElement(CDMSetting.Key.REV)?.let { String.fromJson(it) },
                lastModified = tryLookupOptionalObject(CDMSetting.Key.LAST_MODIFIED)?.let { CDMAuditData.fromJson(it) },
                originator = tryLookupOptionalObject(CDMSetting.Key.ORIGINATOR)?.let { CDMAuditData.fromJson(it) },
                documentState = tryLookupOptionalElement(CDMSetting.Key.DOCUMENT_STATE)?.let {
                    CDMDocumentState.fromJson(it)
                }
            )
        }
    }
}

/**
 * Update the [CDMSetting] schema for the provided [json]
 */
@Suppress("UNUSED_PARAMETER")
public fun CDMSetting.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> {
    // Add version specific logic here
    return json
}
