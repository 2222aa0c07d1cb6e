/*
 * Builds, copies and parses CDMAuthorisedChannels entities from JSON maps. fromJson defers to the
 * generic CDM.fromJson and then narrows the result to this type. fromJsonStrict first checks the
 * persisted schema against SCHEMA, then passes the map through updateJson, and only then builds
 * the entity field by field inside parseJsonCdmValue. updateJson returns its input unchanged for
 * every version.
 */
package com.privario.cdm

/**
 * Each parameter defaults to the receiver's current value, so a caller names only the fields to
 * change and gets a new instance.
 */
fun CDMAuthorisedChannels.copy(
    channels: List<CDMValue<CDMDataChannel>> = this.channels,
    refUser: CDMRootIdentifier<CDMIdentifiableEntity>? = this.refUser,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMAuthorisedChannels> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMAuthorisedChannels {
    return CDMAuthorisedChannels(
        channels = channels,
        refUser = refUser,
        belongsTo = belongsTo,
        id = id,
        rev = rev,
        lastModified = lastModified,
        originator = originator,
        documentState = documentState
    )
}

/**
 * An entity that parses but is not a CDMAuthorisedChannels becomes Unrecognised with
 * IncompatibleSchema, keeping the raw json.
 */
fun CDMAuthorisedChannels.Companion.fromJson(json: Map<K, Any>): CDMValue<CDMAuthorisedChannels> =
    CDM.fromJson(data = json).flatMap { entity ->
        val entityValue = (entity as? CDMAuthorisedChannels)?.asCDMValue()
        entityValue ?: Unrecognised(entity = CDMUnrecognisedEntity(data = json), error = IncompatibleSchema(actual = entity.schema, expected = CDMAuthorisedChannels.SCHEMA))
    }

fun CDMAuthorisedChannels.Companion.fromJsonStrict(json: Map<K, Any>): CDMValue<CDMAuthorisedChannels> =
    tryGetSchema(json).flatMap { persistedSchema ->
        val expectedSchema = CDMAuthorisedChannels.SCHEMA
        // Both the expected and the persisted version strings must parse as CDMVersion, and
        // failure of either yields Unrecognised.
        when (val expectedVersion = CDMVersion.parse(expectedSchema.version)) {
            null -> Unrecognised(entity = CDMUnrecognisedEntity(data = json), error = IncompatibleSchema(actual = persistedSchema, expected = expectedSchema))
            else -> when (val persistedVersion = CDMVersion.parse(persistedSchema.version)) {
                null -> Unrecognised(entity = CDMUnrecognisedEntity(data = json), error = IncompatibleSchema(actual = persistedSchema, expected = expectedSchema))
                else -> when {
                    (persistedSchema.schema != expectedSchema.schema || persistedSchema.class_2 != expectedSchema.class_2) -> Unrecognised(entity = CDMUnrecognisedEntity(data = json),
                                                                                                                                           error = IncompatibleSchema(actual = persistedSchema,
                                                                                                                                                                      expected = expectedSchema))
                    // This step runs after schema and class_2 have matched exactly, and only a
                    // newer persisted major version is rejected. For example, if expected is 1.0,
                    // then 2.0 fails while 0.9 or 1.3 goes on to updateJson.
                    persistedVersion.major > expectedVersion.major -> Unrecognised(entity = CDMUnrecognisedEntity(data = json), error = IncompatibleSchema(actual = persistedSchema, expected = expectedSchema))
                    else -> Recognised(value = updateJson(json = json, fromSchemaVersion = persistedVersion))
                }
            }
        }
    }.flatMap { compatibleJson ->
        parseJsonCdmValue(json = compatibleJson) {
            // Null elements in the channels array become Recognised(null) instead of failing, and
            // each other element is parsed through CDMDataChannel.fromJson. The JSON keys
            // "ref_User", "_id" and "_rev" differ from the property names, and optional lookups
            // that return null leave their field null.
            CDMAuthorisedChannels(channels = tryLookupObjectArray(key = "channels").map { it?.let { channel -> CDMDataChannel.fromJson(json = channel) } ?: Recognised(value = null) },
                                  refUser = tryLookupOptionalElement(key = "ref_User")?.let { CDMRootIdentifier.fromJson<CDMIdentifiableEntity>(it) },
                                  belongsTo = tryLookupElement(key = "belongsTo").let { CDMRootIdentifier.fromJson<CDMIdentifiableEntity>(it) },
                                  id = tryLookupElement(key = "_id").let { CDMRootIdentifier.fromJson<CDMAuthorisedChannels>(it) },
                                  rev = tryLookupOptionalElement(key = "_rev")?.let { String.fromJson(it) },
                                  lastModified = tryLookupOptionalObject(key = "lastModified")?.let { CDMAuditData.fromJson(json = it) },
                                  originator = tryLookupOptionalObject(key = "originator")?.let { CDMAuditData.fromJson(json = it) },
                                  documentState = tryLookupOptionalElement(key = "documentState")?.let { CDMDocumentState.fromJson(json = it) })
        }

    }

/**
 * This migration hook ignores fromSchemaVersion and returns the same map.
 */
fun CDMAuthorisedChannels.Companion.updateJson(
    json: Map<K, Any>,
    @Suppress("UNUSED_PARAMETER") fromSchemaVersion: CDMVersion,
): Map<K, Any> =
    json
