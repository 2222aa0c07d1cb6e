/*
 * Provides copying and JSON decoding for conversation participants. `fromJson` hands the map to
 * the generic `CDM.fromJson` decoder and keeps the result only if it is a participant.
 * `fromJsonStrict` first checks the stored schema header against `SCHEMA`, then passes a
 * compatible map through `updateJson`, then builds the participant field by field. Any failure
 * stays inside the returned `CDMValue` and is not thrown.
 */
package com.privario.cdm

/**
 * Each parameter defaults to the receiver's own value, so a caller names only the fields to change
 * and gets a new participant back.
 */
fun CDMRecipientCheckConversationParticipant.copy(
    refConversation: CDMOwnedIdentifier<out CDMRecipientCheckConversation> = this.refConversation,
    refPerson: CDMRootIdentifier<out CDMPerson> = this.refPerson,
    participantRole: CDMEnumValue<out CDMRecipientCheckConversationParticipantRole> = this.participantRole,
    givenName: kotlin.String? = this.givenName,
    familyName: kotlin.String? = this.familyName,
    lastViewedDateTime: CDMDateTime = this.lastViewedDateTime,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<out CDMRecipientCheckConversationParticipant> = this.id,
    rev: kotlin.String? = this.rev,
    lastModified: CDMValue<out CDMAuditData>? = this.lastModified,
    originator: CDMValue<out CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<out CDMDocumentState>? = this.documentState
): CDMRecipientCheckConversationParticipant = CDMRecipientCheckConversationParticipant(
    refConversation = refConversation,
    refPerson = refPerson,
    participantRole = participantRole,
    givenName = givenName,
    familyName = familyName,
    lastViewedDateTime = lastViewedDateTime,
    belongsTo = belongsTo,
    id = id, rev = rev,
    lastModified = lastModified,
    originator = originator,
    documentState = documentState
)

fun CDMRecipientCheckConversationParticipant.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMRecipientCheckConversationParticipant> {
    // The generic decoder chooses the entity type from the JSON itself, so this can succeed with
    // an entity of some other class.
    val schemaValue = CDM.fromJson(json)

    return schemaValue.flatMap { entity ->
        val participant = entity as? CDMRecipientCheckConversationParticipant

        // The safe cast yields null for any other entity type, and that null selects the fallback
        // below.
        val result: CDMValue<CDMRecipientCheckConversationParticipant>? = participant?.asCDMValue

        // The fallback keeps the raw map and records the schema actually found next to the
        // expected one.
        result ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(
                entity.schema,
                CDMRecipientCheckConversationParticipant.SCHEMA
            )
        )
    }
}

fun CDMRecipientCheckConversationParticipant.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMRecipientCheckConversationParticipant> {
    // If the schema header cannot be read, that failure passes through both `flatMap` steps
    // unchanged.
    val schemaValue = json.tryGetSchema()

    return schemaValue.flatMap { persistedSchema ->
        val expectedSchema = CDMRecipientCheckConversationParticipant.SCHEMA
        val expectedVersion = CDMVersion.parse(expectedSchema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)

        // Schema name and class must match exactly, and both versions must parse. The stored major
        // version may not exceed the expected one; minor parts are ignored. For example, a stored
        // 1.4 against an expected 2.0 passes, while 3.0 against 2.0 fails.
        val isCompatible = persistedSchema.schema == expectedSchema.schema &&
                persistedSchema.`class` == expectedSchema.`class` && persistedVersion != null && expectedVersion != null &&
                persistedVersion.major <= expectedVersion.major

        if (isCompatible) {
            // `!!` cannot fail here, because `isCompatible` already required `persistedVersion` to
            // be non-null.
            Recognised(CDMRecipientCheckConversationParticipant.updateJson(json, persistedVersion!!))
        } else {

            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, expectedSchema))
        }
    }.flatMap { compatibleJson ->

        compatibleJson.parseJsonCdmValue {
            // Required keys go through `tryLookupElement`, and optional ones become null when
            // absent. Some JSON keys differ from the property names, such as `ref_Conversation`,
            // `_id` and `_rev`.
            CDMRecipientCheckConversationParticipant(
                refConversation = CDMOwnedIdentifier.fromJson(tryLookupElement("ref_Conversation")),
                refPerson = CDMRootIdentifier.fromJson(tryLookupElement("ref_Person")),
                participantRole = CDMRecipientCheckConversationParticipantRole.fromJson(
                    tryLookupElement(
                        "participantRole"
                    )
                ),
                givenName = tryLookupOptionalElement("givenName")?.let { String.fromJson(it) },
                familyName = tryLookupOptionalElement("familyName")?.let { String.fromJson(it) },
                lastViewedDateTime = CDMDateTime.fromJson(tryLookupElement("lastViewedDateTime")),
                belongsTo = CDMRootIdentifier.fromJson(tryLookupElement("belongsTo")),
                id = CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }
}

/**
 * Returns the map unchanged for every version. Even so, `fromJsonStrict` runs every compatible map
 * through it before the fields are read.
 */
fun CDMRecipientCheckConversationParticipant.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> =
    json
