package com.privario.cdm

/**
 * Returns a copy of this object, optionally replacing any of the default values.
 */
fun CDMAidedAudiogramTaskRequest.copy(
    algorithm: CDMValue<CDMAudiogramAlgorithm>? = this.algorithm,
    refQuestionnaire: CDMOwnedIdentifier<CDMQuestionnaire>? = this.refQuestionnaire,
    name: String? = this.name,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMAidedAudiogramTaskRequest> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMAidedAudiogramTaskRequest = CDMAidedAudiogramTaskRequest(
    algorithm,
    refQuestionnaire,
    name,
    belongsTo,
    id,
    rev,
    lastModified,
    originator,
    documentState
)

/**
 * Partial mapping of a [CDM] entity to a [CDMAidedAudiogramTaskRequest] entity without any migration being applied.
 */
fun CDMAidedAudiogramTaskRequest.Companion.fromJson(json: Map<String, Any>): CDMValue<CDMAidedAudiogramTaskRequest> =
    CDM.fromJson(json) flatMap { entity ->
        val recognised = (entity as? CDMAidedAudiogramTaskRequest)?.asCDMValue
        // The JSON may decode to some other entity type; then the raw map is kept as unrecognised,
        // with the schema found reported against the one expected.
        recognised ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
    }

/**
 * Partial mapping of a [CDM] entity to a [CDMAidedAudiogramTaskRequest] entity which will attempt to migrate that entity.
 */
fun CDMAidedAudiogramTaskRequest.Companion.fromJsonStrict(json: Map<String, Any>): CDMValue<CDMAidedAudiogramTaskRequest> =
    json.tryGetSchema() flatMap { persistedSchema ->
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        // Either version string may fail to parse. A null result makes the entity unrecognised
        // rather than raising an error.
        val requestedVersion = CDMVersion.parse(SCHEMA.version)

        // Only the schema name, the class and the major version are checked. For example,
        // persisted "1.3" against requested "1.0" passes, but "2.0" does not.
        if (persistedSchema.schema == SCHEMA.schema && persistedSchema.`class` == SCHEMA.`class`
            && persistedVersion != null && requestedVersion != null && persistedVersion.major <= requestedVersion.major
        ) {
            // updateJson returns the map unchanged, so any accepted older version is parsed as
            // stored.
            Recognised(updateJson(json, persistedVersion))
        } else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, SCHEMA))
        }
    } flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // Only belongsTo and _id use the non-optional lookup. Every other field may be absent
            // and then becomes null.
            CDMAidedAudiogramTaskRequest(
                algorithm = tryLookupOptionalObject("algorithm")?.let(CDMAudiogramAlgorithm::fromJson),
                refQuestionnaire = tryLookupOptionalElement("ref_Questionnaire")?.let(CDMOwnedIdentifier::fromJson),
                name = tryLookupOptionalElement("name")?.let { String.fromJson(it) },
                belongsTo = tryLookupElement("belongsTo").let(CDMRootIdentifier::fromJson),
                id = tryLookupElement("_id").let(CDMRootIdentifier::fromJson),
                rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                lastModified = tryLookupOptionalObject("lastModified")?.let(CDMAuditData::fromJson),
                originator = tryLookupOptionalObject("originator")?.let(CDMAuditData::fromJson),
                documentState = tryLookupOptionalElement("documentState")?.let(CDMDocumentState::fromJson)
            )
        }
    }

/**
 * Apply a series of [CDM] migrations to a [CDM] entity.
 * @param fromSchemaVersion The current version of the json to be updated.
 */
fun CDMAidedAudiogramTaskRequest.Companion.updateJson(json: Map<String, Any>, fromSchemaVersion: CDMVersion): Map<String, Any> = json
