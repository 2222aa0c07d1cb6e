package com.privario.cdm

/**
 * Captures action of interacting with a device.
 *
 * @property dateTime time marker at which the action occurred
 * @property belongsTo [CDMRootIdentifier] of the entity that this action belongs to
 * @property id the [CDMRootIdentifier] of the CDMClinicalAction
 * @property rev the revision code for this CDMClinicalAction
 * @property lastModified [CDMAuditData] with details of the user/device that last modified this CDMClinicalAction
 * @property originator [CDMAuditData] with details of the user/device that originated this CDMClinicalAction
 * @property documentState what type of state that the CDMClinicalAction is considered to be in
 * @property schema [CDMSchemaFor] the schema of this object
 */
open class CDMDeviceAction(
    dateTime: CDMDateTime,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMDeviceAction>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMClinicalAction(dateTime, belongsTo, id, rev, lastModified, originator, documentState) {

    /**
     * Fixed to the companion SCHEMA, so every CDMDeviceAction serialises and compares the same
     * schema value.
     */
    override val schema: CDMSchemaFor<CDMDeviceAction> = SCHEMA

    /**
     * Only the clinical-action and entity fields appear here, since this type adds no data of its
     * own. The shared names match those CDMDevice uses.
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

    companion object {
        private const val serialVersionUID: Long = 1
        /**
         * This name and version go into every serialised action through schema in toJson, and
         * equals compares them too.
         */
        val SCHEMA = CDMSchemaFor<CDMDeviceAction>("Privario", "Clinical Action.Device", "2.0")
    }

    // region JsonLike support

    override fun toJson(): Map<String, Any?> = linkedMapOf(
        Key.DATE_TIME to dateTime.toJson(),
        Key.BELONGS_TO to belongsTo.toJson(),
        Key.ID to id.toJson(),
        Key.REV to rev,
        Key.LAST_MODIFIED to lastModified?.toJson(),
        Key.ORIGINATOR to originator?.toJson(),
        Key.DOCUMENT_STATE to documentState?.toJson(),
        Key.SCHEMA to schema.toJson()
    )

    /**
     * This method is used by the Java Serialisable system to replace this object with a simpler version.
     *
     * @return [CDMSerialised] with a String version of the JSON in this [CDMDeviceAction]
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMDeviceAction")

    // endregion JsonLike support

    // region Object extensions

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This needs an exact class match rather than an is-check. The class is open, so a
        // subclass instance never equals a plain CDMDeviceAction.
        if (javaClass != other?.javaClass) return false

        other as CDMDeviceAction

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
        // dateTime and belongsTo are non-null constructor parameters, so they are hashed directly.
        // The field order mirrors equals, and a field added to one must be added to the other.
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

    // endregion Object extensions
}

/**
 * Keeps the runtime subtype: a CDMDeviceConfigurationAction is copied through its own copy, while
 * any other receiver becomes a plain CDMDeviceAction and drops fields that only a subclass holds.
 */
fun CDMDeviceAction.copy(
    dateTime: CDMDateTime = this.dateTime,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<out CDMDeviceAction> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<out CDMAuditData>? = this.lastModified,
    originator: CDMValue<out CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<out CDMDocumentState>? = this.documentState
): CDMDeviceAction =
    if (this is CDMDeviceConfigurationAction) {
        // The subtype's copy needs a narrower id type, so the raw id value is wrapped again with
        // toCdmIdentifier().
        copy(
            dateTime = dateTime,
            belongsTo = belongsTo,
            id = id.value.toCdmIdentifier(),
            rev = rev,
            lastModified = lastModified,
            originator = originator,
            documentState = documentState
        )
    } else {
        CDMDeviceAction(
            dateTime = dateTime,
            belongsTo = belongsTo,
            id = id,
            rev = rev,
            lastModified = lastModified,
            originator = originator,
            documentState = documentState
        )
    }

fun CDMDeviceAction.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMDeviceAction> =
    CDM.fromJson(json).flatMap {
        when {
            // An entity that is a CDMDeviceAction but gives a null asCDMValue is reported as an
            // incompatible schema, just like any other entity type.
            it is CDMDeviceAction -> it.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, SCHEMA))
            else -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, SCHEMA))
        }
    }

/**
 * Accepts only the same schema and class with a major version no newer than SCHEMA's. Minor
 * versions are not compared, so with expected 1.x, "1.9" passes and "2.0" fails.
 */
fun CDMDeviceAction.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMDeviceAction> =
    json.tryGetSchema().flatMap { schemaParsed ->
        val schemaExpected = SCHEMA
        val expectedVersion = CDMVersion.parse(schemaExpected.version)
        val parsedVersion = CDMVersion.parse(schemaParsed.version)
        // Same schema and class, and no newer major version than the one supported here
        val sameSchema = schemaParsed.schema == schemaExpected.schema && schemaParsed.`class` == schemaExpected.`class`
        // If either version string fails to parse, the document is Unrecognised rather than an
        // error.
        if (parsedVersion != null && expectedVersion != null && sameSchema &&
            parsedVersion.major <= expectedVersion.major
        )
            Recognised(updateJson(json = json, fromSchemaVersion = parsedVersion))
        else Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(schemaParsed, schemaExpected))
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue { jo ->
            CDMDeviceAction(
                dateTime = CDMDateTime.fromJson(jo.tryLookupElement("dateTime")),
                belongsTo = jo.tryLookupElement("belongsTo").let { CDMRootIdentifier.fromJson(it) },
                id = jo.tryLookupElement("_id").let { CDMRootIdentifier.fromJson(it) },
                rev = jo.tryLookupOptionalElement("_rev")?.let { rev -> String.fromJson(rev) },
                lastModified = jo.tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                originator = jo.tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                documentState = jo.tryLookupOptionalElement("documentState")
                    ?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }

/**
 * Returns the input unchanged for every fromSchemaVersion.
 */
internal fun CDMDeviceAction.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> = json
