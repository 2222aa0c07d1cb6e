/*
 * Extension functions that copy a message and read one back from a JSON map. fromJson hands the
 * map to the generic CDM parser and keeps the result only if it is this type. fromJsonStrict reads
 * the stored schema, checks it against SCHEMA, passes the map through updateJson for the stored
 * version, then builds each field from its Key. copy never takes a schema, so every copy carries
 * SCHEMA.
 */
package com.privario.cdm

/**
 * Create [CDMRecipientCheckMessage] with copied values for any params not specified
 */
public fun CDMRecipientCheckMessage.copy(
    body: String = this.body,
    sentDateTime: CDMDateTime = this.sentDateTime,
    contentType: CDMEnumValue<CDMMediaFormat> = this.contentType,
    refAuthor: CDMOwnedIdentifier<CDMRecipientCheckConversationParticipant> = this.refAuthor,
    refConversation: CDMOwnedIdentifier<CDMRecipientCheckConversation> = this.refConversation,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMRecipientCheckMessage> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMRecipientCheckMessage = CDMRecipientCheckMessage(
    body,
    sentDateTime,
    contentType,
    refAuthor,
    refConversation,
    belongsTo,
    id,
    rev,
    lastModified,
    originator,
    documentState
)

/**
 * Parse a [CDMRecipientCheckMessage] from a Json map
 */
public fun CDMRecipientCheckMessage.Companion.fromJson(json: Map<String, Any?>):
        CDMValue<CDMRecipientCheckMessage> {
    // The generic parser may yield some other entity type; that case becomes Unrecognised, keeping
    // the raw map and pairing the parsed entity's schema with this one.
    return CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMRecipientCheckMessage)?.asCDMValue
            ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, CDMRecipientCheckMessage.SCHEMA))
    }
}

/**
 * Parse a [CDMRecipientCheckMessage] from a Json map expecting the schema to be compatible with the
 * current schema
 */
public fun CDMRecipientCheckMessage.Companion.fromJsonStrict(json: Map<String, Any?>):
        CDMValue<CDMRecipientCheckMessage> {
    return json.tryGetSchema()
            .flatMap { persistedSchema ->
                val currentSchema = CDMRecipientCheckMessage.SCHEMA
                // Either version string may fail to parse; a null on either side makes the check
                // below fail.
                val currentVersion = CDMVersion.parse(currentSchema.version)
                val persistedVersion = CDMVersion.parse(persistedSchema.version)
                // Both the schema name and the class name must match; a matching version alone is
                // not enough.
                val sameSchema = persistedSchema.schema == currentSchema.schema &&
                        persistedSchema.`class` == currentSchema.`class`

                // Compatible when the schema matches and the persisted major version is not newer
                if (persistedVersion != null && currentVersion != null && sameSchema &&
                        persistedVersion.major <= currentVersion.major) {
                    // With current version 1.0, a stored major of 0 or 1 is accepted and migrated
                    // from its stored version; a stored major of 2 is rejected.
                    Recognised(CDMRecipientCheckMessage.updateJson(json, persistedVersion))
                }
                else {
                    // The untouched input map is kept, so the caller still holds the stored data.
                    Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, currentSchema))
                }
            }
            .flatMap { compatibleJson ->
                compatibleJson.parseJsonCdmValue {
                    // Required fields use tryLookupElement; the two audit fields use
                    // tryLookupOptionalObject; rev and documentState use tryLookupOptionalElement,
                    // so a missing optional key leaves that property null via let.
                    CDMRecipientCheckMessage(
                            body = String.fromJson(tryLookupElement(CDMRecipientCheckMessage.Key.BODY)),
                            sentDateTime = CDMDateTime.fromJson(tryLookupElement(CDMRecipientCheckMessage.Key.SENT_DATE_TIME)),
                            contentType = CDMMediaFormat.fromJson(tryLookupElement(CDMRecipientCheckMessage.Key.CONTENT_TYPE)),
                            refAuthor = CDMOwnedIdentifier.fromJson(tryLookupElement(CDMRecipientCheckMessage.Key.REF_AUTHOR)),
                            refConversation = CDMOwnedIdentifier.fromJson(tryLookupElement(CDMRecipientCheckMessage.Key.REF_CONVERSATION)),
                            belongsTo = CDMRootIdentifier.fromJson(tryLookupElement(CDMRecipientCheckMessage.Key.BELONGS_TO)),
                            id = CDMRootIdentifier.fromJson(tryLookupElement(CDMRecipientCheckMessage.Key.ID)),
                            rev = tryLookupOptionalElement(CDMRecipientCheckMessage.Key.REV)?.let { String.fromJson(it) },
                            lastModified = tryLookupOptionalObject(CDMRecipientCheckMessage.Key.LAST_MODIFIED)?.let { CDMAuditData.fromJson(it) },
                            originator = tryLookupOptionalObject(CDMRecipientCheckMessage.Key.ORIGINATOR)?.let { CDMAuditData.fromJson(it) },
                            documentState = tryLookupOptionalElement(CDMRecipientCheckMessage.Key.DOCUMENT_STATE)?.let { CDMDocumentState.fromJson(it) }
                    )
                }
            }
}

/**
 * Returns the json unchanged
 */
public fun CDMRecipientCheckMessage.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion):
        Map<String, Any?> {
    // Returns the same map instance for every accepted version, so the keys parsed above must
    // match every accepted version as stored.
    return json
}
