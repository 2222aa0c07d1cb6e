/*
 * Represents a clinical action event whose identity, revision, audit data and document state are
 * handled by CDMIdentifiableEvent, and which reports its own schema. toJson turns the fields into
 * a map keyed by the Key constants. equals and hashCode use those same fields plus the schema.
 * writeReplace routes Java serialization through that JSON form.
 */
package com.privario.cdm

@Suppress("MemberVisibilityCanBePrivate")
open class CDMClinicalAction(
	dateTime: CDMDateTime,
	belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
	id: CDMRootIdentifier<out CDMClinicalAction>,
	rev: String? = null,
	lastModified: CDMValue<CDMAuditData>? = null,
	originator: CDMValue<CDMAuditData>? = null,
	documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMIdentifiableEvent(
	dateTime,
	belongsTo,
	id,
	rev,
	lastModified,
	originator,
	documentState
) {
	//=======================================================
	// Ensure we have the correct type for the reported Id
	//=======================================================
	override val id: CDMRootIdentifier<CDMClinicalAction> = id

	/**
	 * These strings are the JSON property names used by toJson, so renaming one changes the
	 * persisted format.
	 */
	object Key {
		const val DATE_TIME = "dateTime"
		const val BELONGS_TO = "belongsTo"
		const val ID = "_id"
		const val REV = "_rev"
		const val LAST_MODIFIED = "lastModified"
		const val ORIGINATOR = "originator"
		const val DOCUMENT_STATE = "documentState"
		const val SCHEMA = "schema"
	}

	override val schema: CDMSchemaFor<CDMClinicalAction> = SCHEMA

	/**
	 * Null optional fields are stored as null entries rather than left out, so the map always
	 * contains all eight keys.
	 */
	override fun toJson(): Map<String, Any?> {

		val result = mutableMapOf<String, Any?>()

		result[Key.DATE_TIME] = dateTime.toJson()
		result[Key.BELONGS_TO] = belongsTo.toJson()
		result[Key.ID] = id.toJson()
		result[Key.REV] = rev
		result[Key.LAST_MODIFIED] = lastModified?.toJson()
		result[Key.ORIGINATOR] = originator?.toJson()
		result[Key.DOCUMENT_STATE] = documentState?.toJson()

		result[Key.SCHEMA] = schema.toJson()

		return result
	}


	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Comparing runtime classes means a subclass instance never equals a plain
		// CDMClinicalAction, even when every field matches.
		if (javaClass != other?.javaClass) return false

		other as CDMClinicalAction

		if (dateTime != other.dateTime) return false
		if (belongsTo != other.belongsTo) return false
		if (id != other.id) return false
		if (rev != other.rev) return false
		if (lastModified != other.lastModified) return false
		if (originator != other.originator) return false
		if (documentState != other.documentState) return false
		if (schema != other.schema) return false

		return true
	}

	/**
	 * Hashes exactly the fields that equals compares, with each null counting as 0, so equal
	 * objects get equal hashes.
	 */
	override fun hashCode(): Int {
		var result = dateTime.hashCode()
		result = 31 * result + belongsTo.hashCode()
		result = 31 * result + id.hashCode()
		result = 31 * result + (rev?.hashCode() ?: 0)
		result = 31 * result + (lastModified?.hashCode() ?: 0)
		result = 31 * result + (originator?.hashCode() ?: 0)
		result = 31 * result + (documentState?.hashCode() ?: 0)
		result = 31 * result + schema.hashCode()
		return result
	}

	/**
	 * Java serialization stores the raw JSON string and a type name instead of the object's
	 * fields.
	 */
	override fun writeReplace(): Any {
		val json = toJson().toRawJson()
		return CDMSerialised(json.toRawString(), "CDMClinicalAction")
	}

	//=======================================================
	// Static Members
	//=======================================================
	companion object {
		private const val serialVersionUID: Long = 1L
		val SCHEMA: CDMSchemaFor<CDMClinicalAction> =
			CDMSchemaFor("Privario", "Clinical Action", "2.0")
	}

}
