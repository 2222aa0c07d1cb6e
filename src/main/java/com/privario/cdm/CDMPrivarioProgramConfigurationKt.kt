/*
 * These extension functions give CDMPrivarioProgramConfiguration a copy that keeps a
 * CDMRemoteCareConfiguration as its own class, a JSON migration hook that changes nothing yet, and
 * two parsers. fromJson hands the map to the generic CDM.fromJson and keeps the result only if it
 * is this type, so it can return a subclass. fromJsonStrict takes the steps in order: it checks
 * the stored schema and major version, passes the accepted JSON through updateJson, then reads
 * each field by its Key and builds the base class.
 */
package com.privario.cdm

/**
 * Dispatches on the runtime type so a CDMRemoteCareConfiguration keeps its own fields and class.
 * Its id is rebuilt from the raw value to take the subclass's identifier type. Every other
 * instance becomes a plain CDMPrivarioProgramConfiguration.
 */
fun CDMPrivarioProgramConfiguration.copy(
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMPrivarioProgramConfiguration> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMPrivarioProgramConfiguration = when (this) {
    is CDMRemoteCareConfiguration -> copy(
        versionRequirements = versionRequirements,
        refMinSPFirmware = refMinSPFirmware,
        minNucleusSmartAppIosVersion = minNucleusSmartAppIosVersion,
        belongsTo = belongsTo,
        id = id.value.toCdmIdentifier(),
        rev = rev,
        lastModified = lastModified,
        originator = originator,
        documentState = documentState
    )

    else -> CDMPrivarioProgramConfiguration(
        belongsTo = belongsTo,
        id = id,
        rev = rev,
        lastModified = lastModified,
        originator = originator,
        documentState = documentState
    )
}

/**
 * This returns its input unchanged for every version; fromJsonStrict calls it with the parsed
 * stored version once that version has passed the check.
 */
fun CDMPrivarioProgramConfiguration.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    return json
}

/**
 * A decoded value of any other type becomes Unrecognised and carries both the decoded schema and
 * SCHEMA, so the caller can see the mismatch.
 */
fun CDMPrivarioProgramConfiguration.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMPrivarioProgramConfiguration> {
    return CDM.fromJson(json)
        .flatMap { cdm ->
            when (cdm) {
                is CDMPrivarioProgramConfiguration -> cdm.asCDMValue
                else -> null
            } ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(cdm.schema, CDMPrivarioProgramConfiguration.SCHEMA))
        }
}

fun CDMPrivarioProgramConfiguration.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMPrivarioProgramConfiguration> {
    return json.tryGetSchema()
        .flatMap { persistedSchema ->
            val schema = CDMPrivarioProgramConfiguration.SCHEMA

            // CDMVersion.parse may give null, and a null on either side sends the document to the
            // Unrecognised branch rather than throwing.
            val supported = CDMVersion.parse(schema.version)
            val persisted = CDMVersion.parse(persistedSchema.version)

            // Only the schema and class have to match; older or equal major versions are migrated
            val schemaMatches = persistedSchema.schema == schema.schema &&
                persistedSchema.`class` == schema.`class`

            when {
                // Only major numbers are compared, so a stored 1.4 passes against the supported
                // 1.0 (1 <= 1) and so does a stored 0.9, but a stored 2.0 fails (2 > 1).
                persisted != null && supported != null && schemaMatches && persisted.major <= supported.major ->
                    Recognised(updateJson(json = json, fromSchemaVersion = persisted))
                else -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
            }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // belongsTo and id use the plain lookup, while the remaining fields use the
                // optional lookups and stay null when missing; lastModified and originator are
                // read as objects.
                val belongsTo = tryLookupElement(CDMPrivarioProgramConfiguration.Key.BELONGS_TO).run(CDMRootIdentifier.Companion::fromJson)
                val id = tryLookupElement(CDMPrivarioProgramConfiguration.Key.ID).run(CDMRootIdentifier.Companion::fromJson)
                val rev = tryLookupOptionalElement(CDMPrivarioProgramConfiguration.Key.REV)?.run(String.Companion::fromJson)
                val lastModified = tryLookupOptionalObject(CDMPrivarioProgramConfiguration.Key.LAST_MODIFIED)?.run(CDMAuditData.Companion::fromJson)
                val originator = tryLookupOptionalObject(CDMPrivarioProgramConfiguration.Key.ORIGINATOR)?.run(CDMAuditData.Companion::fromJson)
                val documentState = tryLookupOptionalElement(CDMPrivarioProgramConfiguration.Key.DOCUMENT_STATE)?.run(CDMDocumentState.Companion::fromJson)
                // This always builds the base class, whatever class the fields came from.
                CDMPrivarioProgramConfiguration(
                    belongsTo = belongsTo,
                    id = id,
                    rev = rev,
                    lastModified = lastModified,
                    originator = originator,
                    documentState = documentState
                )
            }
        }
}
