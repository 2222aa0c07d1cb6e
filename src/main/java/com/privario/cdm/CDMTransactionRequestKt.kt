/*
 * Provides helpers for CDMTransactionRequest: one copies it with changed base fields, and two read
 * it from a JSON map. fromJson hands decoding to the general CDM.fromJson and then checks the type
 * of the result. fromJsonStrict checks the persisted schema itself, passes a compatible map
 * through updateJson, and builds the object field by field using the Key names. Both report a
 * mismatch as Unrecognised, with an IncompatibleSchema that pairs the schema found with the schema
 * expected.
 */
package com.privario.cdm

fun CDMTransactionRequest.copy(
   belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
   id: CDMRootIdentifier<CDMTransactionRequest> = this.id,
   rev: String? = this.rev,
   lastModified: CDMValue<CDMAuditData>? = this.lastModified,
   originator: CDMValue<CDMAuditData>? = this.originator,
   documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMTransactionRequest {
   // The when keeps the runtime subtype. A remote-care enrolment request is copied through its own
   // copy with its extra fields carried over. Any other instance, subclass or not, comes back as a
   // plain CDMTransactionRequest.
   return when (this) {
      is CDMRemoteCareEnrolmentTransactionRequest -> this.copy(
         email = this.email,
         ipAddress = this.ipAddress,
         preferredLanguage = this.preferredLanguage,
         refCarer = this.refCarer,
         refClinic = this.refClinic,
         refClinician = this.refClinician,
         refRequestedTasksForBaseline = this.refRequestedTasksForBaseline,
         paymentRequiredForBaseline = this.paymentRequiredForBaseline,
         refRequestedTasksForScheduled = this.refRequestedTasksForScheduled,
         paymentRequiredForScheduled = this.paymentRequiredForScheduled,
         scheduledStart = this.scheduledStart,
         scheduledStartFromEnrolment = this.scheduledStartFromEnrolment,
         state = this.state,
         type = this.type,
         belongsTo = belongsTo,
         id = id.value.toCdmIdentifier(),
         rev = rev,
         lastModified = lastModified,
         originator = originator,
         documentState = documentState
      )
      else -> CDMTransactionRequest(belongsTo, id, rev, lastModified, originator, documentState)
   }
}

fun CDMTransactionRequest.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMTransactionRequest> {
   // Because is matches subclasses too, any decoded entity that extends CDMTransactionRequest is
   // accepted here.
   return CDM.fromJson(json).flatMap { entity ->
      when (entity) {
         is CDMTransactionRequest -> entity.asCDMValue
         else -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMTransactionRequest.SCHEMA))
      }
   }
}

fun CDMTransactionRequest.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
   // No schema migrations exist yet, so the json is returned unchanged.
   return json
}

fun CDMTransactionRequest.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMTransactionRequest> {
   return json.tryGetSchema().flatMap { persistedSchema ->
      val targetSchema = CDMTransactionRequest.SCHEMA
      val targetVersion = CDMVersion.parse(targetSchema.version)
      val persistedVersion = CDMVersion.parse(persistedSchema.version)
      // Both the schema name and the class name must match; the version is judged separately
      // below.
      val isSameSchema = persistedSchema.schema == targetSchema.schema &&
         persistedSchema.`class` == targetSchema.`class`
      // Accept documents of the same schema whose major version is not newer than ours
      if (persistedVersion != null && targetVersion != null && isSameSchema &&
         persistedVersion.major <= targetVersion.major
      ) {
         // Against target 1.0, a persisted 1.4 passes because both majors are 1, while 2.0 is
         // refused. An unparsable version on either side also goes to the else branch.
         Recognised(CDMTransactionRequest.updateJson(json, persistedVersion))
      } else {
         Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, targetSchema))
      }
   }.flatMap { compatibleJson ->
      compatibleJson.parseJsonCdmValue {
         // Only the base fields are read, so this always builds a plain CDMTransactionRequest, and
         // the new object takes SCHEMA regardless of the map's schema key. belongsTo and id are
         // looked up as required. A missing optional key becomes null through ?.let.
         CDMTransactionRequest(
            belongsTo = CDMRootIdentifier.fromJson(tryLookupElement(CDMTransactionRequest.Key.BELONGS_TO)),
            id = CDMRootIdentifier.fromJson(tryLookupElement(CDMTransactionRequest.Key.ID)),
            rev = tryLookupOptionalElement(CDMTransactionRequest.Key.REV)?.let { String.fromJson(it) },
            lastModified = tryLookupOptionalObject(CDMTransactionRequest.Key.LAST_MODIFIED)?.let { CDMAuditData.fromJson(it) },
            originator = tryLookupOptionalObject(CDMTransactionRequest.Key.ORIGINATOR)?.let { CDMAuditData.fromJson(it) },
            documentState = tryLookupOptionalElement(CDMTransactionRequest.Key.DOCUMENT_STATE)?.let { CDMDocumentState.fromJson(it) }
         )
      }
   }
}
