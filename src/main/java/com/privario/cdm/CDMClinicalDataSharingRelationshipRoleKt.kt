/*
 * Provides copying and two ways of parsing a clinical data sharing relationship role from JSON.
 * The lenient fromJson hands the JSON to the general CDM parser and reports any other entity type
 * as unrecognised, with an incompatible schema. The strict fromJsonStrict reads the persisted
 * schema, checks it against SCHEMA, and passes accepted JSON through updateJson before reading the
 * two consent statuses and the optional audit stamp.
 */
@file:JvmName("CDMClinicalDataSharingRelationshipRoleKt")

package com.privario.cdm

/**
 * Each argument defaults to the receiver's current value, so only the named fields change; the
 * schema is not a parameter and always comes from the class.
 */
fun CDMClinicalDataSharingRelationshipRole.copy(
    fittingSoftwareClinicalDataSharing: CDMEnumValue<CDMConsentStatus> = this.fittingSoftwareClinicalDataSharing,
    otherClinicalDataSharing: CDMEnumValue<CDMConsentStatus> = this.otherClinicalDataSharing,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified
): CDMClinicalDataSharingRelationshipRole =
    CDMClinicalDataSharingRelationshipRole(fittingSoftwareClinicalDataSharing, otherClinicalDataSharing, lastModified)

/**
 * Parses the given Json [json] using the lenient parser for [CDMClinicalDataSharingRelationshipRole].
 */
fun CDMClinicalDataSharingRelationshipRole.Companion.fromJson(json: JsonObject): CDMValue<CDMClinicalDataSharingRelationshipRole> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMClinicalDataSharingRelationshipRole)?.asCDMValue
            ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, SCHEMA)
            )
    }

/**
 * Parses the given Json [json] using the strict parser for [CDMClinicalDataSharingRelationshipRole].
 */
fun CDMClinicalDataSharingRelationshipRole.Companion.fromJsonStrict(json: JsonObject): CDMValue<CDMClinicalDataSharingRelationshipRole> =
    json.tryGetSchema()
        .flatMap { persistedSchema ->

            val incomingVersion = CDMVersion.parse(persistedSchema.version)
            val incomingClass = persistedSchema.`class`
            val incomingSchemaName = persistedSchema.schema

            val expectedVersion = CDMVersion.parse(SCHEMA.version)
            val expectedClass = SCHEMA.`class`
            val expectedSchemaName = SCHEMA.schema

            // Only the same schema and class with a major version not newer than ours is accepted
            if (incomingSchemaName == expectedSchemaName &&
                incomingClass == expectedClass &&
                incomingVersion != null &&
                expectedVersion != null &&
                incomingVersion.major <= expectedVersion.major
            ) {
                // For example, a persisted version "1.0" against the expected "2.0" passes because
                // its major 1 is at most 2, and it is then migrated before the fields are read.
                Recognised(updateJson(json, incomingVersion))
            } else {
                // A version string that CDMVersion.parse cannot read, on either side, also ends
                // here.
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, SCHEMA))
            }
        }.flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // lastModified is parsed only when tryLookupOptionalObject returns an object;
                // otherwise it stays null.
                CDMClinicalDataSharingRelationshipRole(
                    fittingSoftwareClinicalDataSharing = CDMConsentStatus.fromJson(
                        tryLookupElement(CDMClinicalDataSharingRelationshipRole.Key.FITTING_SOFTWARE_CLINICAL_DATA_SHARING
                        )
                    ),
                    otherClinicalDataSharing = CDMConsentStatus.fromJson(
                        tryLookupElement(CDMClinicalDataSharingRelationshipRole.Key.OTHER_CLINICAL_DATA_SHARING
                        )
                    ),
                    lastModified = tryLookupOptionalObject(CDMClinicalDataSharingRelationshipRole.Key.LAST_MODIFIED
                    )?.let { CDMAuditData.fromJson(it) }
                )
            }
        }

fun CDMClinicalDataSharingRelationshipRole.Companion.updateJson(
    json: JsonObject,
    fromSchemaVersion: CDMVersion
): JsonObject {

    // Copied only when a migration actually changes something
    val updatedJson = lazy(LazyThreadSafetyMode.NONE) { json.toMutableMap() }

    // Data from schema 1.0 or older is migrated with fitting software sharing granted
    CDMVersion.parse("1.0")?.apply {
        // This holds for incoming versions up to and including 1.0, so 0.9 and 1.0 are migrated
        // while 1.1 and 2.0 are not.
        if (this >= fromSchemaVersion) {
            updatedJson.value.addProperty(
                CDMClinicalDataSharingRelationshipRole.Key.FITTING_SOFTWARE_CLINICAL_DATA_SHARING,
                "granted"
            )
        }
    }

    // The copy exists only if some migration touched it; otherwise the caller's json is returned
    // as it was.
    return if (updatedJson.isInitialized()) {
        updatedJson.value
    } else {
        json
    }
}
