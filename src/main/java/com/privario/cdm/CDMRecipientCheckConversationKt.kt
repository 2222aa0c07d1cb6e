/*
 * Extension functions for CDMRecipientCheckConversation that copy an instance with changed fields
 * and build one from a JSON map. fromJson hands the map to the generic CDM.fromJson and keeps the
 * result only if it is this type. fromJsonStrict reads the schema header itself and accepts a
 * document only when the schema and class match and the major version is no higher than this
 * code's. It then passes the map through updateJson and reads each field. Failures come back as
 * Unrecognised, holding the original json and an IncompatibleSchema pair.
 */
package com.privario.cdm

/**
 * Each parameter defaults to the receiver's own value, so callers name only the fields they want
 * changed.
 */
fun CDMRecipientCheckConversation.copy(
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<out CDMRecipientCheckConversation> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
) =  CDMRecipientCheckConversation(
        belongsTo = belongsTo,
        id = id,
        rev = rev,
        lastModified = lastModified,
        originator = originator,
        documentState = documentState
)

fun CDMRecipientCheckConversation.Companion.fromJson(
    json: Map<String, Any?>
): CDMValue<CDMRecipientCheckConversation> {
    // If the generic parser yields a different entity type, the IncompatibleSchema reports that
    // entity's schema against this type's SCHEMA.
    return CDM.fromJson(json).flatMap { entity ->
        when (entity) {
            is CDMRecipientCheckConversation -> {
                entity.asCDMValue
            }
            else -> Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, CDMRecipientCheckConversation.SCHEMA)
            )
        }
    }
}

fun CDMRecipientCheckConversation.Companion.fromJsonStrict(
    json: Map<String, Any?>
): CDMValue<CDMRecipientCheckConversation> {
    return json.tryGetSchema()
        .flatMap { pSchema ->
            val thisVersion = CDMRecipientCheckConversation.SCHEMA
            val thisSchemaVersion = CDMVersion.parse(thisVersion.version)
            val persistedCdmVersion = CDMVersion.parse(pSchema.version)
            val isKnownConversation = pSchema.schema == thisVersion.schema
                    && pSchema.`class` == thisVersion.`class`
            // Only the major part decides acceptance. For example, if this code's version has
            // major 1, persisted majors 0 and 1 are accepted and major 2 is rejected. If either
            // version fails to parse, the document is rejected.
            if (persistedCdmVersion != null && thisSchemaVersion != null && isKnownConversation && persistedCdmVersion.major <= thisSchemaVersion.major) {
                // Migration runs before any field is read, so the field lookups below see the
                // current shape.
                val updatedJson = updateJson(json, persistedCdmVersion)
                Recognised(updatedJson)
            } else {
                Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(pSchema, thisVersion)
                )
            }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // belongsTo and _id are required lookups, while the remaining fields use optional
                // lookups and stay null when the key is absent.
                val belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> =
                    CDMRootIdentifier.fromJson(tryLookupElement("belongsTo"))
                val id: CDMRootIdentifier<CDMRecipientCheckConversation> =
                    CDMRootIdentifier.fromJson(tryLookupElement("_id"))
                val rev: String? = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) }
                // The audit data stays wrapped in the CDMValue returned by CDMAuditData.fromJson
                // and is not unwrapped here.
                val lastModified: CDMValue<CDMAuditData>? =
                    tryLookupOptionalObject("lastModified")
                    ?.let { json ->
                        CDMAuditData.fromJson(json)
                    }
                val originator: CDMValue<CDMAuditData>? =
                    tryLookupOptionalObject("originator")
                    ?.let { json ->
                        CDMAuditData.fromJson(json)
                    }
                val documentState: CDMEnumValue<CDMDocumentState>? =
                    tryLookupOptionalElement("documentState")
                    ?.let { json ->
                        CDMDocumentState.fromJson(json)
                    }

                CDMRecipientCheckConversation(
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

/**
 * fromSchemaVersion is the persisted version, which fromJsonStrict has already checked to have a
 * major no higher than this schema's.
 */
fun CDMRecipientCheckConversation.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // No schema migrations exist yet, so the json is returned unchanged.
    return json
}
