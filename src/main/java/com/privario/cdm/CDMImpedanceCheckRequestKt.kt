package com.privario.cdm

/**
 * Create and return a copy of this [CDMImpedanceCheckRequest], replacing any from the optional parameters given, whilst
 * the rest of the fields are copied from the original @receiver.
 *
 * @param stimulationMode the stimulation mode, maybe null
 * @param name the name, maybe null
 * @param belongsTo the container to store the impedance mode document
 */
fun CDMImpedanceCheckRequest.copy(
    stimulationMode: CDMEnumValue<CDMCIStimulationChannelMode>? = this.stimulationMode,
    name: String? = this.name,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMImpedanceCheckRequest> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
) = CDMImpedanceCheckRequest(stimulationMode, name, belongsTo, id, rev, lastModified, originator, documentState)

/**
 * Lenient parse: accepts any entity CDM.fromJson can decode, with no version comparison. A
 * different entity type gives Unrecognised, with its own schema set against SCHEMA. fromJsonStrict
 * instead accepts only a matching schema and class whose persisted major version is at most the
 * known one. For example, a persisted major of 2 against a known major of 1 is rejected.
 */
fun CDMImpedanceCheckRequest.Companion.fromJson(json: JsonMap): CDMValue<CDMImpedanceCheckRequest> =
    CDM.fromJson(json).flatMap { entity ->
        // Now we know what type it is, try to create a CDMValue from it
        // try and cast the entity we need before proceeding
        (entity as? CDMImpedanceCheckRequest)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, SCHEMA))
    }

/**
 * Creates a [CDMValue] of [CDMImpedanceCheckRequest] from the given JSON.
 * This does a more strict schema validation than [fromJson].
 */
fun CDMImpedanceCheckRequest.Companion.fromJsonStrict(json: JsonMap) = json.tryGetSchema()
        .flatMap { persistedSchema ->
            // the schema this entity currently supports
            val neededSchema = SCHEMA

            // Parse the needed version of the schema (null if invalid)
            val neededVersion = CDMVersion.parse(neededSchema.version)

            // Parse the persisted version of the schema (null if invalid)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)

            // Everything but the version number must match
            val compatibleExceptVersion = persistedSchema.schema == neededSchema.schema
                    && persistedSchema.`class` == neededSchema.`class`

            // Only major versions up to the one we know can be parsed
            val viable = persistedVersion != null
                    && neededVersion != null
                    && compatibleExceptVersion
                    && persistedVersion.major <= neededVersion.major

            // If we determined the schema was ok, update the JSON to the version we understand
            if (viable) Recognised(updateJson(json, persistedVersion)) // update the JSON
            else Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, neededSchema))
        }.flatMap { compatibleJson ->
            // Parse the data from the JSON we are now sure is compatible and supported
            compatibleJson.parseJsonCdmValue {
                // Only belongsTo and "_id" use the non-optional lookups. Every other field is null
                // when its optional lookup yields null. The JSON keys "_id" and "_rev" differ from
                // the property names id and rev. lastModified and originator are read as objects,
                // the rest as elements.
                CDMImpedanceCheckRequest(
                        stimulationMode = tryLookupOptionalElement("stimulationMode")?.let { CDMCIStimulationChannelMode.fromJson(it) },
                        name = tryLookupOptionalElement("name")?.let { String.fromJson(it) },
                        belongsTo = CDMRootIdentifier.fromJson(tryLookupElement("belongsTo")),
                        id = CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                        rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                        lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                        originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                        documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
                )
            }
        }

/**
 * Updates the given [json] which was persisted with the schema version [fromSchemaVersion].
 * Currently this simply returns the JSON as is.
 * @return the updated (or unchanged JSON if latest) which can be read without first consulting the persisted version
 */
fun CDMImpedanceCheckRequest.Companion.updateJson(json: JsonMap, fromSchemaVersion: CDMVersion): JsonMap = json
