/*
 * Models an event that belongs to another entity, and carries it to and from JSON maps. The class
 * adds a dateTime to the owned-entity fields, writes every field under the names in Key, and
 * serialises through that JSON. fromJson narrows a generic CDM parse, while fromJsonStrict checks
 * the schema and major version before reading fields directly. copy rebuilds an event by
 * dispatching on known subclasses.
 */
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
	 * These are the JSON field names written by toJson. fromJsonStrict reads the same names as
	 * string literals, so a rename here must be made in both places.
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
		// Requires the exact runtime class, so a subclass instance never equals a base event even
		// when its fields are equal; the schema is compared as well.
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
		// Combines the fields in the same order that equals compares them. hashCodeMinus0 gives 0
		// for null and the plain hashCode otherwise, so each null optional field adds 0 at its
		// step.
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

		val SCHEMA = CDMSchemaFor<CDMIdentifiableEvent>("Privario", "Identifiable Event", "2.0")
	}

	/**
	 * A LinkedHashMap keeps keys in insertion order, with dateTime first and schema last. Absent
	 * optional fields are written as explicit null entries rather than left out.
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

/**
 * Parses through the generic CDM dispatcher and keeps the result only if it casts to
 * CDMIdentifiableEvent, which subclasses also pass. Any other entity becomes Unrecognised,
 * reporting its own schema against SCHEMA.
 */
fun CDMIdentifiableEvent.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMIdentifiableEvent> {
    return CDM.fromJson(json).flatMap { value ->
        val event = value as? CDMIdentifiableEvent
        event?.asCDMValue ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(value.schema, CDMIdentifiableEvent.SCHEMA)
        )
    }
}

/**
 * fromJsonStrict calls this with the stored version. It returns the map unchanged for every
 * version, so older documents are read as they are.
 */
fun CDMIdentifiableEvent.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    return json
}

fun CDMIdentifiableEvent.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMIdentifiableEvent> {
    val schemaMatch = json.tryGetSchema().flatMap { persistedSchema ->
        val supportedSchema = CDMIdentifiableEvent.SCHEMA
        val supportedVersion = CDMVersion.parse(supportedSchema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)

        val schemaIdentical = persistedSchema.schema == supportedSchema.schema && persistedSchema.`class` == supportedSchema.`class`
        // True only when both versions parse and the stored major is at most the supported one:
        // against "2.0", a stored "1.3" or "2.9" passes, "3.0" fails, and an unparseable version
        // gives false.
        val isForwards = persistedVersion?.let { pv -> supportedVersion?.let { sv -> pv.major <= sv.major } } ?: false

        if (schemaIdentical && isForwards) {
            // persistedVersion!! cannot throw here, because isForwards is false whenever
            // persistedVersion is null.
            Recognised(CDMIdentifiableEvent.updateJson(json, persistedVersion!!))
        } else {
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(persistedSchema, supportedSchema)
            )
        }
    }
    return schemaMatch.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // dateTime, belongsTo and _id use the required lookups. The other four fields use
            // optional lookups and stay null when their lookup yields null.
            val dateTime = CDMDateTime.fromJson(tryLookupElement("dateTime"))
            val belongsTo = CDMRootIdentifier.fromJson(tryLookupElement("belongsTo"))
            val id = CDMRootIdentifier.fromJson(tryLookupElement("_id"))
            val rev = (tryLookupOptionalElement("_rev"))?.let { String.fromJson(it) }
            val lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) }
            val originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) }
            val documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            // Always constructs a plain CDMIdentifiableEvent, never one of its subclasses.
            CDMIdentifiableEvent(dateTime, belongsTo, id, rev, lastModified, originator, documentState)
        }
    }
}

/**
 * Dispatches on the runtime type, so the three listed subclasses are rebuilt through the copy
 * resolved for that subclass, with id re-wrapped by id.value.toCdmIdentifier() to fit its
 * identifier type. Any other instance, including an unlisted subclass, comes back as a plain
 * CDMIdentifiableEvent.
 */
fun CDMIdentifiableEvent.copy(dateTime: CDMDateTime = this.dateTime,
                              belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
                              id: CDMRootIdentifier<CDMIdentifiableEvent> = this.id,
                              rev: String? = this.rev,
                              lastModified: CDMValue<CDMAuditData>? = this.lastModified,
                              originator: CDMValue<CDMAuditData>? = this.originator,
                              documentState: CDMEnumValue<CDMDocumentState>? = this.documentState): CDMIdentifiableEvent =
        when (this) {
            is CDMClinicalAction -> this.copy(dateTime, belongsTo, id.value.toCdmIdentifier(), rev, lastModified, originator, documentState)
            is CDMClinicalObservation -> this.copy(dateTime, belongsTo, id.value.toCdmIdentifier(), rev, lastModified, originator, documentState)
            is CDMSoundProcessorReliabilityMetrics -> this.copy(dateTime = dateTime,
                                                            belongsTo = belongsTo,
                                                            id = id.value.toCdmIdentifier(),
                                                            rev = rev,
                                                            lastModified = lastModified,
                                                            originator = originator,
                                                            documentState = documentState)
            else -> CDMIdentifiableEvent(dateTime, belongsTo, id, rev, lastModified, originator, documentState)
        }
