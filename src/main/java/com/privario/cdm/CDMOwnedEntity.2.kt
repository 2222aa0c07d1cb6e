/*
 * Turns a persisted JSON map into a CDMOwnedEntity, in two entry points. fromJsonStrict first
 * checks the stored schema against this type's SCHEMA. It accepts only the same schema and class,
 * with a major version no newer than the current one. It then passes the map through updateJson
 * and reads the fields. fromJson instead goes through the general CDM.fromJson and keeps the
 * result only if it turns out to be a CDMOwnedEntity.
 */
package com.privario.cdm

/**
 * Returns the map unchanged for every source version, so accepted older documents are parsed
 * exactly as stored.
 */
fun CDMOwnedEntity.Companion.updateJson(json: JsonMap, fromSchemaVersion: CDMVersion): JsonMap = json

fun CDMOwnedEntity.Companion.fromJsonStrict(json: JsonMap): CDMValue<CDMOwnedEntity> =
    json.tryGetSchema().flatMap { persistedSchema ->
        val schema = SCHEMA
        // Either parse may give null, and a null on either side sends the document to the
        // Unrecognised branch.
        val currentVersion = CDMVersion.parse(schema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        val isSameSchema = persistedSchema.schema == schema.schema &&
                persistedSchema.`class` == schema.`class`
        // only a persisted document of the same schema and a major version not newer than ours is accepted
        if (persistedVersion != null && currentVersion != null && isSameSchema &&
            persistedVersion.major <= currentVersion.major
        ) {
            Recognised(updateJson(json, persistedVersion))
        } else {
            // The untouched JSON is kept in CDMUnrecognisedEntity, so a rejected document can
            // still be held and written back.
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(persistedSchema, schema)
            )
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // belongsTo and _id must be present; every optional key that is absent becomes null in
            // the entity.
            CDMOwnedEntity(
                CDMRootIdentifier.fromJson(tryLookupElement("belongsTo")),
                CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }

/**
 * If the JSON holds some other CDM type, the error names that entity's schema against this SCHEMA.
 */
fun CDMOwnedEntity.Companion.fromJson(json: JsonMap): CDMValue<CDMOwnedEntity> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMOwnedEntity)
            ?.asCDMValue()
            ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, SCHEMA)
            )
    }
