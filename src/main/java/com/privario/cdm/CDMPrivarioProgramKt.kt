/*
 * Creates and decodes CDMPrivarioProgram values, which carry an optional name beside the common
 * entity fields. fromJson uses the generic CDM.fromJson and accepts only a program. fromJsonStrict
 * first checks the persisted schema and passes the map through updateJson, then reads each field
 * by key.
 */
package com.privario.cdm

/** Returns a copy with the given fields replaced. */
fun CDMPrivarioProgram.copy(
    name: String? = this.name,
    id: CDMRootIdentifier<CDMPrivarioProgram> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMPrivarioProgram =
    CDMPrivarioProgram(name, id, rev, lastModified, originator, documentState)

/**
 * If CDM.fromJson builds an entity of another class, the answer is Unrecognised, keeping the
 * original map and that entity's schema set against CDMPrivarioProgram.SCHEMA.
 */
fun CDMPrivarioProgram.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMPrivarioProgram> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMPrivarioProgram)?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMPrivarioProgram.SCHEMA))
    }

/**
 * Reads the fields once the persisted schema has the same schema and class names and a major
 * version not above the current one.
 */
fun CDMPrivarioProgram.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMPrivarioProgram> =
    json.tryGetSchema().flatMap { persistedSchema ->
        val schema = CDMPrivarioProgram.SCHEMA
        val currentVersion = CDMVersion.parse(schema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        // The schema and class names must both equal those of CDMPrivarioProgram.SCHEMA.
        val isSameSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
        // The check fails if either version could not be parsed. Otherwise only the major parts
        // are compared: persisted 1 against current 2 passes, and 3 against 2 is rejected.
        if (persistedVersion != null && currentVersion != null && isSameSchema &&
            persistedVersion.major <= currentVersion.major
        ) {
            // updateJson gets the persisted version so it could migrate older JSON; here it
            // returns the map as is.
            Recognised(CDMPrivarioProgram.updateJson(json, persistedVersion))
        } else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // _id is read as required. name, _rev and the remaining keys are optional and become
            // null when absent.
            CDMPrivarioProgram(
                name = tryLookupOptionalElement("name")?.let { String.fromJson(it) },
                id = CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }

// No migrations yet: the JSON is returned unchanged for every schema version
fun CDMPrivarioProgram.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> = json
