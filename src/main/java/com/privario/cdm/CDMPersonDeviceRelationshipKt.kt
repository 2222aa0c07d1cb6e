/*
 * Builds and reads person-to-device relationship entities. copy makes a new instance that keeps
 * any field not passed. fromJson parses through the generic CDM reader and then narrows the result
 * to this type. fromJsonStrict checks the persisted schema itself, passes compatible maps through
 * updateJson, and then reads each field by its JSON key.
 */
package com.privario.cdm

/**
 * Every argument defaults to the receiver's current value, so copy(rev = null) builds an instance
 * that differs only in rev.
 */
fun CDMPersonDeviceRelationship.copy(
    refSource: CDMRootIdentifier<CDMPerson> = this.refSource,
    refTarget: CDMRootIdentifier<CDMDevice> = this.refTarget,
    relationshipRoles: List<CDMValue<CDMRelationshipRole>> = this.relationshipRoles,
    id: CDMRelationshipIdentifier<CDMPersonDeviceRelationship> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMPersonDeviceRelationship =
    CDMPersonDeviceRelationship(refSource, refTarget, relationshipRoles, id, rev, lastModified, originator, documentState)

/**
 * An entity that the generic reader recognises but that is not this type becomes Unrecognised,
 * with an IncompatibleSchema that pairs the found schema with SCHEMA.
 */
fun CDMPersonDeviceRelationship.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMPersonDeviceRelationship> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMPersonDeviceRelationship)
            ?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
    }

fun CDMPersonDeviceRelationship.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMPersonDeviceRelationship> =
    json
        .tryGetSchema()
        .flatMap { persistedSchema ->
            val schema = SCHEMA
            // A version that fails to parse yields null, which sends the document to the
            // Unrecognised branch below.
            val currentVersion = CDMVersion.parse(schema.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            val isSameSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
            // Accept only the same schema whose major version is not newer than the current one
            if (persistedVersion != null && currentVersion != null && isSameSchema &&
                persistedVersion.major <= currentVersion.major
            ) {
                // With a current major of 2, a persisted major of 1 or 2 reaches this branch and 3
                // does not; only major parts are compared.
                Recognised(updateJson(json, persistedVersion))
            } else {
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
            }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // Source, target and _id use required lookups; the other fields use optional
                // lookups, and an absent one becomes null.
                val identifierSource = tryLookupElement("ref_Source").let(CDMRootIdentifier.Companion::fromJson)
                val identifierTarget = tryLookupElement("ref_Target").let(CDMRootIdentifier.Companion::fromJson)
                // A null entry inside relationshipRoles is kept as Recognised(null) instead of
                // being parsed.
                val personDeviceRelationships =
                    tryLookupObjectArray("relationshipRoles")
                    .map { it?.let(CDMRelationshipRole.Companion::fromJson) ?: Recognised(null) }
                val identifier = tryLookupElement("_id").let(CDMRelationshipIdentifier.Companion::fromJson)
                val rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) }
                val lastModified =
                    tryLookupOptionalObject("lastModified")
                    ?.let(CDMAuditData.Companion::fromJson)
                val originator =
                    tryLookupOptionalObject("originator")
                    ?.let(CDMAuditData.Companion::fromJson)
                val documentState =
                    tryLookupOptionalElement("documentState")
                    ?.let(CDMDocumentState.Companion::fromJson)
                CDMPersonDeviceRelationship(
                    refSource = identifierSource,
                    refTarget = identifierTarget,
                    relationshipRoles = personDeviceRelationships,
                    id = identifier,
                    rev = rev,
                    lastModified = lastModified,
                    originator = originator,
                    documentState = documentState
                )
            }
        }

/**
 * Returns the map unchanged for every source version, so accepted documents are parsed in their
 * persisted layout.
 */
fun CDMPersonDeviceRelationship.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> =
    json
