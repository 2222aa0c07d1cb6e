/*
 * Builds and reads CDMRemoteCareConfiguration values outside the class: copy makes a changed
 * instance, and two parsers turn a JSON map into a CDMValue that is either Recognised or
 * Unrecognised. fromJson hands the map to the general CDM decoder and only checks the resulting
 * type. fromJsonStrict first checks the schema name, class and major version, passes the accepted
 * map through updateJson, then reads each field by its Key name. A change to the fields therefore
 * needs matching edits in copy, the strict parser and the class's toJson.
 */
package com.privario.cdm

import com.privario.cdm.CDMRemoteCareConfiguration.Key

/**
 * Every argument defaults to the current value, so naming one argument changes only that field.
 * Schema is not a parameter because the constructor always sets it.
 */
fun CDMRemoteCareConfiguration.copy(versionRequirements: List<CDMValue<CDMRemoteCareCompatibility>>? = this.versionRequirements, refMinSPFirmware: CDMRootIdentifier<CDMFirmware>? = this.refMinSPFirmware, minNucleusSmartAppIosVersion: CDMValue<CDMSemanticVersion>? = this.minNucleusSmartAppIosVersion, belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo, id: CDMRootIdentifier<CDMRemoteCareConfiguration> = this.id, rev: String? = this.rev, lastModified: CDMValue<CDMAuditData>? = this.lastModified, originator: CDMValue<CDMAuditData>? = this.originator, documentState: CDMEnumValue<CDMDocumentState>? = this.documentState): CDMRemoteCareConfiguration{
    return CDMRemoteCareConfiguration(versionRequirements, refMinSPFirmware, minNucleusSmartAppIosVersion, belongsTo, id, rev, lastModified, originator, documentState)
}

fun CDMRemoteCareConfiguration.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMRemoteCareConfiguration>{
    return CDM.fromJson(json)
    .flatMap {
        (it as? CDMRemoteCareConfiguration)?.asCDMValue
                ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, SCHEMA))
    }
}

fun CDMRemoteCareConfiguration.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMRemoteCareConfiguration>{
    return json.tryGetSchema()
    .flatMap {
        val expectedSchemaVersion = SCHEMA.version.let { CDMVersion.Companion.parse(it) }
        val persistedSchemaVersion = CDMVersion.Companion.parse(it.version)
        // Accepts any stored major version up to the expected one: with expected 1.2, a stored 1.7
        // is accepted and 2.0 is rejected. An unparsable version on either side also rejects.
        if (it.schema == SCHEMA.schema && it.`class` == SCHEMA.`class` && persistedSchemaVersion != null && expectedSchemaVersion != null && persistedSchemaVersion.major <= expectedSchemaVersion.major) {
            Recognised(updateJson(json, persistedSchemaVersion))
        } else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it, SCHEMA))
        }

    }
    .flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            CDMRemoteCareConfiguration(
                    tryLookupOptionalObjectArray(Key.VERSION_REQUIREMENTS)?.map { it?.let(CDMRemoteCareCompatibility.Companion::fromJson) ?: Recognised(null) },
                    tryLookupOptionalElement(Key.REF_MINSP_FIRMWARE)?.let(CDMRootIdentifier.Companion::fromJson),
                    tryLookupOptionalObject(Key.MIN_NUCLEUS_SMART_APP_IOS_VERSION)?.let(CDMSemanticVersion.Companion::fromJson),
                    CDMRootIdentifier.Companion.fromJson(tryLookupElement(Key.BELONGS_TO)),
                    CDMRootIdentifier.Companion.fromJson(tryLookupElement(Key.ID)),
                    tryLookupOptionalElement(Key.REV)?.let { String.fromJson(it) },
                    tryLookupOptionalObject(Key.LAST_MODIFIED)?.let(CDMAuditData.Companion::fromJson),
                    tryLookupOptionalObject(Key.ORIGINATOR)?.let(CDMAuditData.Companion::fromJson),
                    tryLookupOptionalElement(Key.DOCUMENT_STATE)?.let(CDMDocumentState.Companion::fromJson)
            )
        }
    }
}

// No migration is needed between schema versions, so the JSON is returned as it is
fun CDMRemoteCareConfiguration.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?>{
    return json
}
