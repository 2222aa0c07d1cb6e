package com.privario.cdm

class CDMConsent(

	val status: CDMEnumValue<CDMConsentStatus>? = null,

	belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,

	override val id: CDMRootIdentifier<CDMConsent>,

	rev: String? = null,

	lastModified: CDMValue<CDMAuditData>? = null,

	originator: CDMValue<CDMAuditData>? = null,

	documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMOwnedEntity(belongsTo, id, rev, lastModified, originator, documentState) {

	override val schema: CDMSchemaFor<CDMConsent> = SCHEMA

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Comparing runtime classes means an instance of a subclass is never equal to a plain
		// CDMConsent.
		if (javaClass != other?.javaClass) return false

		other as CDMConsent

		if (status != other.status) return false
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
	 * Uses the same fields as equals, so objects that are equal also hash alike.
	 */
	override fun hashCode(): Int {
		var result = status?.hashCode() ?: 0
		result = 31 * result + (belongsTo.hashCode())
		result = 31 * result + (id.hashCode())
		result = 31 * result + (rev?.hashCode() ?: 0)
		result = 31 * result + (lastModified?.hashCode() ?: 0)
		result = 31 * result + (originator?.hashCode() ?: 0)
		result = 31 * result + (documentState?.hashCode() ?: 0)
		result = 31 * result + (schema.hashCode())
		return result
	}

	override fun toJson(): Map<String, Any?> {
		// Null fields are still written out as keys that map to null, not left out.
		return mapOf(
			Key.STATUS to status?.toJson(),
			Key.BELONGS_TO to belongsTo.toJson(),
			Key.ID to id.toJson(),
			Key.REV to rev,
			Key.LAST_MODIFIED to lastModified?.toJson(),
			Key.ORIGINATOR to originator?.toJson(),
			Key.DOCUMENT_STATE to documentState?.toJson(),
			Key.SCHEMA to schema.toJson()
		)
	}

	/**
	 * Java serialization stores the raw JSON string and the class name in place of this object's
	 * fields.
	 */
	override fun writeReplace(): Any {
		return CDMSerialised(
			toJson().toRawJson().toRawString(),
			"CDMConsent"
		)
	}

	object Key {
		const val STATUS = "status"
		const val BELONGS_TO = "belongsTo"
		const val ID = "_id"
		const val REV = "_rev"
		const val LAST_MODIFIED = "lastModified"
		const val ORIGINATOR = "originator"
		const val DOCUMENT_STATE = "documentState"
		const val SCHEMA = "schema"
	}

	companion object {
		private const val serialVersionUID = 1L

		/**
		 * toJson writes this under the schema key, and equals compares it.
		 */
		val SCHEMA = CDMSchemaFor<CDMConsent>(
			schema = "Privario",
			`class` = "Consent",
			version = "1.3"
		)
	}
}
