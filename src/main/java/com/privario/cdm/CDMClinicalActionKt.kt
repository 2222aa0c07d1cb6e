package com.privario.cdm

//=======================================================
// Add a copy method to the class
//=======================================================
fun CDMClinicalAction.copy(
	dateTime: CDMDateTime = this.dateTime,
	belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
	id: CDMRootIdentifier<out CDMClinicalAction> = this.id,
	rev: String? = this.rev,
	lastModified: CDMValue<CDMAuditData>? = this.lastModified,
	originator: CDMValue<CDMAuditData>? = this.originator,
	documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMClinicalAction =

	when (this) {
		//=======================================================
		// When copying, need to handle sub-types
		//=======================================================

		is CDMDeviceAction -> this.copy(
			dateTime,
			belongsTo,
			id.value.toCdmIdentifier(),
			rev,
			lastModified,
			originator,
			documentState
		)
		else -> CDMClinicalAction(dateTime, belongsTo, id, rev, lastModified, originator, documentState)
	}

//=======================================================
// Decodes any entity from the JSON and accepts it only if it is a CDMClinicalAction
//=======================================================

fun CDMClinicalAction.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMClinicalAction> =

	// The schema here determines what actually gets decoded and returned

	CDM.fromJson(json).flatMap { entity ->
		when (entity) {
			is CDMClinicalAction -> entity.asCDMValue
			else -> Unrecognised(
				CDMUnrecognisedEntity(json),
				IncompatibleSchema(entity.schema, CDMClinicalAction.SCHEMA)
			)
		}
	}


//=======================================================
// Strict decoding entails we:
//
// 1) Validate the schema of the incoming JSON against this class's
// 2) Accept it only if the schema and class match and its major version is not newer than ours
// 3) Decode into this exact type
//=======================================================


fun CDMClinicalAction.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMClinicalAction> =

	// The schema here determines what actually gets decoded and returned

	json.tryGetSchema()
		.flatMap { persistedSchema ->

			val currentVersion = CDMVersion.parse(SCHEMA.version)
			// Either version may parse to null; the null checks below then treat the document as
			// unrecognised.
			val persistedVersion = CDMVersion.parse(persistedSchema.version)
			// Schema and class name must both match; the version is checked separately.
			val sameSchema = persistedSchema.schema == SCHEMA.schema && persistedSchema.`class` == SCHEMA.`class`

			val result = when {
				// Only the major version limits acceptance. Against this "2.0" class, a stored 1.x
				// or 2.x document passes whatever its minor number, but 3.0 is rejected as newer.
				// Accepted JSON goes through updateJson before field parsing.
				persistedVersion != null && currentVersion != null && sameSchema &&
					persistedVersion.major <= currentVersion.major -> Recognised(updateJson(json, persistedVersion))
				else -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, SCHEMA))
			}

			result
		}
		.flatMap { jsonVal ->
			jsonVal.parseJsonCdmValue {

				// dateTime, belongsTo and _id use lookups with no null fallback. _rev,
				// lastModified, originator and documentState use optional lookups and are passed
				// as null when the lookup returns null.
				CDMClinicalAction(
					dateTime = CDMDateTime.fromJson(tryLookupElement(CDMClinicalAction.Key.DATE_TIME)),
					belongsTo = CDMRootIdentifier.fromJson(tryLookupElement(CDMClinicalAction.Key.BELONGS_TO)),
					id = CDMClinicalAction.Key.ID.let { tryLookupElement(it) }
						.let { idElement -> CDMRootIdentifier.fromJson(idElement) },
					rev = tryLookupOptionalElement(CDMClinicalAction.Key.REV)?.let { String.fromJson(it) },
					lastModified = tryLookupOptionalObject(CDMClinicalAction.Key.LAST_MODIFIED)
						.let { it?.let { element -> CDMAuditData.fromJson(element) } },
					originator = tryLookupOptionalObject(CDMClinicalAction.Key.ORIGINATOR)
						.let { it?.let { element -> CDMAuditData.fromJson(element) } },
					documentState = tryLookupOptionalElement(CDMClinicalAction.Key.DOCUMENT_STATE)
						.let { it?.let { element -> CDMDocumentState.fromJson(element) } }
				)
			}
		}


//=======================================================
// Update Json
//=======================================================

@Suppress("UNUSED_PARAMETER")
internal fun CDMClinicalAction.Companion.updateJson(
	json: Map<String, Any?>,
	fromSchemaVersion: CDMVersion
): Map<String, Any?> {
	// No migrations exist for this schema yet, so the JSON is returned unchanged
	return json
}
