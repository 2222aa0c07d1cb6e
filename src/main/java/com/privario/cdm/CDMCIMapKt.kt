package com.privario.cdm

/**
 * Parses the given JSON data into the [CDMCIMap] entity. Entities of any other type are reported
 * as [Unrecognised] with an [IncompatibleSchema] reason.
 */
fun CDMCIMap.Companion.fromJson(json: JsonObject): CDMValue<CDMCIMap> =
    CDM.fromJson(json).flatMap {
        // A CDMCIMap whose asCDMValue is null is reported exactly like an entity of any other
        // type: Unrecognised, carrying both the persisted and the expected schema.
        when (it) {
            is CDMCIMap -> it.asCDMValue ?: // Success
                    Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMCIMap.SCHEMA))
            else -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMCIMap.SCHEMA))
        }
    }

/**
 * Parses strictly the given JSON data into the [CDMCIMap] entity.
 * This parsing accepts JSON data only in the schema of which version matches closely the current
 * entity version.
 */
fun CDMCIMap.Companion.fromJsonStrict(json: JsonObject): CDMValue<CDMCIMap> {
    return json.tryGetSchema()
            .flatMap { schema: CDMSchema ->
                // 1. Check compatibility of the persisted schema
                val expectedSchema: CDMSchemaFor<CDMCIMap> = CDMCIMap.SCHEMA
                // Either version string may fail to parse; a null on either side sends the data to
                // the Unrecognised branch below.
                val expectedVersion: CDMVersion? = CDMVersion.parse(expectedSchema.version)
                val persistedVersion: CDMVersion? = CDMVersion.parse(schema.version)
                // Name and class must match exactly, but the version is compared only by major
                // number. So a persisted document with an older or newer minor version is still
                // accepted, while a higher major is rejected.
                val hasCompatibleSchema: Boolean = 
                        schema.schema == expectedSchema.schema
                                && schema.`class` == expectedSchema.`class`

                // 2. Migrate the JSON data if the schema is compatible
                if (persistedVersion != null
                        && expectedVersion != null
                        && hasCompatibleSchema
                        && persistedVersion.major <= expectedVersion.major) {
                    // The persisted version is passed on so that migrations can branch on it.
                    // updateJson currently returns the JSON unchanged.
                    Recognised(updateJson(json, persistedVersion))
                } else {
                    Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(schema, expectedSchema))
                }
            }
            .flatMap { compatibleJson: JsonObject ->
                compatibleJson.parseJsonCdmValue {
                    // A missing "channels" array gives a null list. A null element inside the
                    // array becomes Recognised(null), so entries keep their positions.
                    val channels: List<CDMValue<out CDMCIMapChannel>>? = 
                            tryLookupOptionalObjectArray("channels")
                            ?.map { channelJson ->
                                channelJson?.let { CDMCIMapChannel.fromJson(it) }
                                ?: Recognised(null)
                            }

                    // belongsTo and _id use the non-optional lookups, unlike the fields that
                    // follow.
                    val belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = 
                            CDMRootIdentifier.fromJson(
                                    json = tryLookupElement("belongsTo")
                            )

                    val id: CDMRootIdentifier<CDMCIMap> = 
                            CDMRootIdentifier.fromJson(
                                    json = tryLookupElement("_id")
                            )

                    // An absent "_rev" leaves rev null rather than failing the parse.
                    val rev: String? = tryLookupOptionalElement("_rev")?.let {
                        String.fromJson(it)
                    }

                    val lastModified: CDMValue<CDMAuditData>? = 
                            tryLookupOptionalObject("lastModified")?.let { 
                                CDMAuditData.fromJson(it) }

                    val originator: CDMValue<CDMAuditData>? = 
                            tryLookupOptionalObject("originator")?.let { 
                                CDMAuditData.fromJson(it) }

                    // The state is kept as a CDMEnumValue rather than a plain enum, so the parse
                    // result is carried through as it is.
                    val documentState: CDMEnumValue<CDMDocumentState>? = tryLookupOptionalElement("documentState")?.let {
                        CDMDocumentState.fromJson(it)
                    }

                    CDMCIMap(
                            channels = channels,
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

// region [CDMCIMap] JSON importer

/**
 * Updates the given JSON data of the [CDMCIMap] schema to be compatible with the current schema version.
 */
fun CDMCIMap.Companion.updateJson(
    json: JsonObject,
    fromSchemaVersion: CDMVersion
) : JsonObject {
    // Any updates of the older version of the JSON data into the newer one can be done here.
    return json
}

// endregion

/**
 * Returns a copy of this [CDMCIMap] instance, optionally modifying some of the
 * properties.
 */
fun CDMCIMap.copy(
        channels: List<CDMValue<out CDMCIMapChannel>>? = this.channels,
        belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
        id: CDMRootIdentifier<out CDMCIMap> = this.id,
        rev: String? = this.rev,
        lastModified: CDMValue<out CDMAuditData>? = this.lastModified,
        originator: CDMValue<out CDMAuditData>? = this.originator,
        documentState: CDMEnumValue<out CDMDocumentState>? = this.documentState
): CDMCIMap {
    return CDMCIMap(
            channels = channels,
            belongsTo = belongsTo,
            id = id,
            rev = rev,
            lastModified = lastModified,
            originator = originator,
            documentState = documentState
    )
}
