/*
 * Extension functions that copy and load CDMNotificationSettings. copy keeps a remote-care
 * subclass as that subclass and builds a plain base instance for anything else. fromJson goes
 * through the general CDM decoder and then checks the result's type. fromJsonStrict checks the
 * stored schema itself, passes the map through updateJson and then reads each field by its Key
 * name. A failed type or schema check yields Unrecognised, carrying the raw JSON and an
 * IncompatibleSchema reason.
 */
package com.privario.cdm

/**
 * Each argument defaults to the receiver's current value, so only the named changes differ. For a
 * CDMRemoteCareNotificationSettings receiver, the call goes to that type's own copy, passing its
 * two notification fields through unchanged and rebuilding the id from id.value with
 * toCdmIdentifier. Any other receiver, whatever its class, comes back as a plain
 * CDMNotificationSettings.
 */
fun CDMNotificationSettings.copy(
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMNotificationSettings> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMNotificationSettings = when(this) {
    is CDMRemoteCareNotificationSettings -> copy(
        stateChangeNotifications = stateChangeNotifications,
        remoteCounsellingNotifications = remoteCounsellingNotifications,
        belongsTo = belongsTo,
        id = id.value.toCdmIdentifier(),
        rev = rev,
        lastModified = lastModified,
        originator = originator,
        documentState = documentState
    )

    else -> CDMNotificationSettings(
        belongsTo = belongsTo,
        id = id,
        rev = rev,
        lastModified = lastModified,
        originator = originator,
        documentState = documentState
    )
}

/**
 * Any entity that CDM.fromJson decodes as a CDMNotificationSettings, subclasses included, is
 * accepted. Another entity type yields Unrecognised, naming its schema against this class's
 * SCHEMA.
 */
fun CDMNotificationSettings.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMNotificationSettings> =
        CDM.fromJson(json).flatMap { entity: CDMTypedEntity ->
            (entity as? CDMNotificationSettings)?.asCDMValue
                ?: Unrecognised(
                        CDMUnrecognisedEntity(json),
                        IncompatibleSchema(entity.schema, CDMNotificationSettings.SCHEMA)
                )
        }

fun CDMNotificationSettings.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMNotificationSettings> =
        json.tryGetSchema()
                .flatMap { persistedSchema: CDMSchema ->
                    val expectedSchema: CDMSchema = CDMNotificationSettings.SCHEMA
                    val expectedVersion: CDMVersion? = CDMVersion.parse(expectedSchema.version)
                    val persistedVersion: CDMVersion? = CDMVersion.parse(persistedSchema.version)
                    // Example: with the expected 1.0, a stored 1.4 passes because major 1 is not
                    // above 1, while 2.0 or a version that does not parse gives Unrecognised.
                    val compatibleSchema: Boolean =
                            (persistedSchema.schema == expectedSchema.schema) && (persistedSchema.`class` == expectedSchema.`class`)
                    // Same schema and class, with a major version no newer than the current one
                    return@flatMap if (persistedVersion != null && expectedVersion != null && compatibleSchema
                            && persistedVersion.major <= expectedVersion.major) Recognised(CDMNotificationSettings.updateJson(json, persistedVersion)) else Unrecognised(
                            CDMUnrecognisedEntity(json),
                            IncompatibleSchema(persistedSchema, expectedSchema)
                    )
                }
                .flatMap({ compatibleJson: Map<String, Any?> ->
                    compatibleJson.parseJsonCdmValue {
                        // belongsTo and _id must be present. _rev, lastModified, originator and
                        // documentState may be absent, in which case they stay null.
                        CDMNotificationSettings(
                            belongsTo = CDMRootIdentifier.fromJson(tryLookupElement(CDMNotificationSettings.Key.BELONGS_TO)),
                            id = CDMRootIdentifier.fromJson(tryLookupElement(CDMNotificationSettings.Key.ID)),
                            rev = tryLookupOptionalElement(CDMNotificationSettings.Key.REV)?.let { String.fromJson(it) },
                            lastModified = tryLookupOptionalObject(CDMNotificationSettings.Key.LAST_MODIFIED)?.let { CDMAuditData.fromJson(it) },
                            originator = tryLookupOptionalObject(CDMNotificationSettings.Key.ORIGINATOR)?.let { CDMAuditData.fromJson(it) },
                            documentState = tryLookupOptionalElement(CDMNotificationSettings.Key.DOCUMENT_STATE)?.let { CDMDocumentState.fromJson(it) }
                        )
                    }
                })

// Returns the JSON unchanged.
@Suppress("UNUSED_PARAMETER")
fun CDMNotificationSettings.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> = json
