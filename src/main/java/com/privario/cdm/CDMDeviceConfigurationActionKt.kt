/*
 * Reads device configuration actions from JSON maps, either through the general CDM dispatcher or
 * by checking the stored schema directly, and copies existing instances with chosen fields
 * replaced. fromJsonStrict first decides schema compatibility, passes accepted JSON through
 * updateJson, then builds the object field by field.
 */
@file:JvmName("CDMDeviceConfigurationActionKt")

package com.privario.cdm

/**
 * Lets CDM.fromJson pick the entity type from the JSON; a result of any other entity type becomes
 * Unrecognised, reporting that entity's schema against this class's schema.
 */
fun CDMDeviceConfigurationAction.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMDeviceConfigurationAction> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMDeviceConfigurationAction)?.asCDMValue ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(
                entity.schema,
                CDMDeviceConfigurationAction.SCHEMA
            )
        )
    }

fun CDMDeviceConfigurationAction.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMDeviceConfigurationAction> =
    json.tryGetSchema().flatMap { persistedSchema ->
        val schema: CDMSchema = CDMDeviceConfigurationAction.SCHEMA
        val currentVersion = CDMVersion.parse(schema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        // Schema and class must match exactly, while the version is checked separately: with the
        // current version 2.0, a stored 1.5 or 2.3 passes and a stored 3.0 fails; a version that
        // does not parse gives null and fails.
        val sameSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`

        // Accepted only for the same schema with a major version no newer than the current one
        if (persistedVersion != null && currentVersion != null && sameSchema && persistedVersion.major <= currentVersion.major)
            Recognised(CDMDeviceConfigurationAction.updateJson(json, persistedVersion))
        else
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(persistedSchema, schema)
            )
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // dateTime, belongsTo and _id are read with tryLookupElement, while the other four are
            // read with optional lookups and become null when their lookup yields null.
            CDMDeviceConfigurationAction(
                dateTime = CDMDateTime.fromJson(tryLookupElement("dateTime")),
                belongsTo = CDMRootIdentifier.fromJson(
                    tryLookupElement("belongsTo")
                ),
                id = CDMRootIdentifier.fromJson(
                    tryLookupElement("_id")
                ),

                rev = tryLookupOptionalElement("_rev")?.let {
                    String.fromJson(it)
                },

                lastModified = tryLookupOptionalObject("lastModified")?.let {
                    CDMAuditData.fromJson(it)
                },

                originator = tryLookupOptionalObject("originator")?.let {
                    CDMAuditData.fromJson(it)
                },

                documentState = tryLookupOptionalElement("documentState")?.let {
                    CDMDocumentState.fromJson(it)
                }
            )
        }
    }

// The JSON is returned unchanged for every schema version.
fun CDMDeviceConfigurationAction.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> =
    json

/**
 * The result is always a plain CDMDeviceConfigurationAction built through the public constructor,
 * so its schema is always SCHEMA.
 */
fun CDMDeviceConfigurationAction.copy(

    dateTime: CDMDateTime = this.dateTime,

    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,

    id: CDMRootIdentifier<CDMDeviceConfigurationAction> = this.id,

    rev: String? = this.rev,

    lastModified: CDMValue<CDMAuditData>? = this.lastModified,

    originator: CDMValue<CDMAuditData>? = this.originator,

    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState

) = CDMDeviceConfigurationAction(

    dateTime = dateTime,

    belongsTo = belongsTo,

    id = id,

    rev = rev,

    lastModified = lastModified,

    originator = originator,

    documentState = documentState

)
