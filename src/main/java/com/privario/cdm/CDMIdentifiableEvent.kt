package com.privario.cdm

import java.util.LinkedHashMap

/**
 * Base class for implementing events that are associated with an owning entity.
 *
 * Besides the fields of [CDMOwnedEntity], a [CDMIdentifiableEvent] carries the [dateTime] of the
 * event; the owner of the event is referenced through [belongsTo].
 *
 * @see [CDMOwnedEntity]
 * @see [CDMAuditData]
 */
public open class CDMIdentifiableEvent internal constructor(
	val dateTime: CDMDateTime,
	belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
	override val id: CDMRootIdentifier<CDMIdentifiableEvent>,
	rev: String? = null,
	lastModified: CDMValue<CDMAuditData>? = null,
	originator: CDMValue<CDMAuditData>? = null,
	documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMOwnedEntity(
	belongsTo,
	id,
	rev,
	lastModified,
	originator,
	documentState
) {
	/**
	 * "_id" and "_rev" are the same keys that CDMIdentifiableEntity.fromJsonStrict reads.
	 */
	internal object Key {
		const val DATE_TIME = "dateTime"
		const val BELONGS_TO = "belongsTo"
		const val ID = "_id"
		const val REV = "_rev"
		const val SCHEMA = "schema"
		const val LAST_MODIFIED = "lastModified"
		const val ORIGINATOR = "originator"
		const val DOCUMENT_STATE = "documentState"
	}

	override val schema: CDMSchemaFor<CDMIdentifiableEvent> = SCHEMA

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Requires the exact same runtime class, so an instance is never equal to a subclass
		// instance.
		if (javaClass != other?.javaClass) return false

		other as CDMIdentifiableEvent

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

	override fun hashCode(): Int {
		// Null-safe hash code, 0 for null
		fun <T> T.hashCodeMinus0() = (this?.hashCode() ?: 0).let {
			(((0 * 31) + it))
		}
		// The fields are folded in the same order that equals compares them. Each step is result *
		// 31 + next, with null optional fields counting as 0.
		var result = dateTime.hashCodeMinus0() * 31 + belongsTo.hashCode()
		result = result * 31 + id.hashCode()
		result = result * 31 + rev.hashCodeMinus0()
		result = result * 31 + lastModified.hashCodeMinus0()
		result = result * 31 + originator.hashCodeMinus0()
		result = result * 31 + documentState.hashCodeMinus0()
		return result * 31 + schema.hashCode()
	}

	companion object {
		private const val serialVersionUID: Long = 1L

		val SCHEMA = CDMSchemaFor<CDMIdentifiableEvent>(
			source = "Privario",
			schema = "Identifiable Event",
			version = "2.0"
		)
	}

	/**
	 * LinkedHashMap keeps insertion order, so keys are written in this order with the schema last.
	 * Null optional fields are written as explicit null entries rather than left out.
	 */
	override fun toJson(): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
		put(Key.DATE_TIME, dateTime.toJson())
		put(Key.BELONGS_TO, belongsTo.toJson())
		put(Key.ID, id.toJson())
		put(Key.REV, rev)
		put(Key.LAST_MODIFIED, lastModified?.toJson())
		put(Key.ORIGINATOR, originator?.toJson())
		put(Key.DOCUMENT_STATE, documentState?.toJson())
		put(Key.SCHEMA, schema.toJson())
	}

	// Serialises through the raw JSON representation of the event
	override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMIdentifiableEvent")
}
