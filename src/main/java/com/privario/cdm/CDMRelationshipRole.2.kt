/*
 * Copies and decodes relationship roles. copy switches on the runtime role type so that each
 * listed subtype keeps its own fields while only lastModified changes. fromJson decodes through
 * CDM.fromJson and keeps the result only if it can be returned as a role. Otherwise it wraps the
 * raw map as Unrecognised. fromJsonStrict first checks the persisted schema name, class and major
 * version, passes the map through updateJson, and then reads lastModified itself.
 */
package com.privario.cdm

/**
 * Copies this role with the given [lastModified], dispatching to the copy of the concrete role type
 * so that the fields specific to that type are kept.
 */
 fun CDMRelationshipRole.copy(
    lastModified: CDMValue<CDMAuditData>? = this.lastModified
): CDMRelationshipRole {
    // Types not listed here reach the else branch and come back as a plain CDMRelationshipRole, so
    // their own type and extra fields are not carried over.
    return when(this) {
        is CDMOwnerRelationshipRole -> this.copy(lastModified = lastModified)
        is CDMImplantedDeviceRelationshipRole -> this.copy(
                locus = this.locus,
                lastModified = lastModified)
        is CDMUserRelationshipRole -> this.copy(lastModified = lastModified)
        is CDMAuthenticatedOperatorRelationshipRole -> this.copy(
            dateTimeInitialAuthentication = this.dateTimeInitialAuthentication,
            dateTimeMostRecentAuthentication = this.dateTimeMostRecentAuthentication,
            lastModified = lastModified)
        is CDMConfiguredForRelationshipRole -> this.copy(lastModified = lastModified)
        is CDMEmployeeRelationshipRole -> this.copy(
            roles = this.roles,
            lastModified = lastModified)
        is CDMAttendeeRelationshipRole -> this.copy(
            lastModified = lastModified)
        is CDMServicedByRelationshipRole -> this.copy(lastModified = lastModified)
        is CDMClinicalDataSharingRelationshipRole -> this.copy(
            fittingSoftwareClinicalDataSharing = this.fittingSoftwareClinicalDataSharing,
            otherClinicalDataSharing = this.otherClinicalDataSharing,
            lastModified = lastModified)
        is CDMChildRelationshipRole -> this.copy(lastModified = lastModified)
        is CDMDependentRelationshipRole -> this.copy(lastModified = lastModified)
        is CDMSpouseRelationshipRole -> this.copy(lastModified = lastModified)
        is CDMRelativeRelationshipRole -> this.copy(lastModified = lastModified)
        is CDMParticipantRelationshipRole -> this.copy(
            refManagedBy = this.refManagedBy,
            lastModified = lastModified)
        is CDMAvailableRelationshipRole -> this.copy(lastModified = lastModified)
        else -> CDMRelationshipRole(
            lastModified = lastModified
        )
    }
}

fun CDMRelationshipRole.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMRelationshipRole> {
    return CDM.fromJson(json).flatMap { value ->
        if (value is CDMRelationshipRole) {
            val result =
                getAsCDMValue<CDMRelationshipRole, CDMRelationshipRole>(
                    entity = value
                )
            // A null result means the decoded entity could not be given back as a role, so control
            // falls through to the Unrecognised branch.
            if (result != null) {
                return@flatMap result
            }
        }

        // The raw map is kept so the data survives, and the cause pairs the entity's own schema
        // with the one this code supports.
        Unrecognised(
            rawData = CDMUnrecognisedEntity(json = json),
            cause = IncompatibleSchema(
                schema = value.schema,
                supportedSchema = SCHEMA
            )
        )
    }
}

fun CDMRelationshipRole.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMRelationshipRole> =
    json
        .tryGetSchema()
        .flatMap { persistedSchema ->
            val schema: CDMSchema = SCHEMA
            // Either parse may return null, and a null version on either side sends the map to the
            // Unrecognised branch.
            val supportedVersion = CDMVersion.parse(schema.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            // Same schema and class; a persisted major version up to the supported one can be updated.
            val isSameSchema = persistedSchema.schema == schema.schema &&
                persistedSchema.className == schema.className
            // Only major numbers are compared. With a supported version of 1.1, a persisted 1.5 or
            // 0.9 is accepted, while 2.0 is rejected.
            if (persistedVersion != null && supportedVersion != null && isSameSchema &&
                persistedVersion.major <= supportedVersion.major) {
                // Control moved to case class specific update method.
                Recognised(value = updateJson(json, persistedVersion))
            } else {
                Unrecognised(
                    rawData = CDMUnrecognisedEntity(json = json),
                    cause = IncompatibleSchema(
                        schema = persistedSchema,
                        supportedSchema = schema
                    )
                )
            }
        }.flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // Only lastModified is read, and when the lookup yields null the field stays null
                // rather than failing the parse.
                CDMRelationshipRole(
                    lastModified = this
                        .tryLookupOptionalObject(fieldName = CDMRelationshipRole.Key.LAST_MODIFIED)
                        ?.let { CDMAuditData.fromJson(json = it) }
                )
            }
        }

/**
 * Returns the map unchanged for any version, so fromJsonStrict parses the persisted layout as it
 * is.
 */
fun CDMRelationshipRole.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> = json
