/*
 * Models a clinical observation tied to a device: the constructor passes the shared observation
 * fields to CDMClinicalObservation and adds an optional device reference. toJson builds the
 * persisted map, and writeReplace turns that map into a CDMSerialised string for Java
 * serialisation. Parsing has two paths. fromJson goes through the generic CDM.fromJson and then
 * casts the result. fromJsonStrict checks the schema, passes the map through updateJson and then
 * reads each key itself. copy checks the runtime subclass so that a CDMCIImpedancesObservation
 * keeps its type.
 */
package com.privario.cdm

/**
 * An observation relating to a Device document.
 *
 * @property refDevice         Reference to the Device document with which this clinical observation is associated.
 * @property dateTime          The date/time to associate with this clinical observation.
 * @property belongsTo         The patient to which this clinical observation belongs.
 * @property id                A unique identifier for this clinical observation.
 * @property rev               A revision value for this clinical observation.
 * @property lastModified      The time at which this clinical observation was last modified.
 * @property originator        The originator of this clinical observation.
 * @property documentState     The persistence state of this clinical observation.
 */
public open class CDMDeviceObservation(
    public val refDevice: CDMRootIdentifier<CDMDevice>? = null,
    dateTime: CDMDateTime,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    id: CDMRootIdentifier<CDMDeviceObservation>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMClinicalObservation(dateTime, belongsTo, id, rev, lastModified, originator, documentState) {

    /**
     * Overriding id narrows its type to CDMRootIdentifier<CDMDeviceObservation>, so copy and the
     * strict parser work with this class's identifier type rather than the superclass one.
     */
    override val id: CDMRootIdentifier<CDMDeviceObservation> = id

    override val schema: CDMSchemaFor<CDMDeviceObservation> =
        SCHEMA

    /**
     * The javaClass check makes a subclass instance, such as a CDMCIImpedancesObservation, unequal
     * to a plain CDMDeviceObservation even when every field here matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMDeviceObservation

        if (refDevice != other.refDevice) return false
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
     * Combines the same fields as equals, in the same order, and a null field adds 0. Keep it in
     * step with equals so that equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = refDevice?.hashCode() ?: 0
        result = 31 * result + dateTime.hashCode()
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
     * LinkedHashMap keeps keys in insertion order, so the output lists them in the order written
     * below. Null optional fields stay in the map as null values and are not dropped.
     */
    override fun toJson(): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        map[Key.REF_DEVICE] = refDevice?.toJson()
        map[Key.DATE_TIME] = dateTime.toJson()
        map[Key.BELONGS_TO] = belongsTo.toJson()
        map[Key.ID] = id.toJson()
        map[Key.REV] = rev
        map[Key.LAST_MODIFIED] = lastModified?.toJson()
        map[Key.ORIGINATOR] = originator?.toJson()
        map[Key.DOCUMENT_STATE] = documentState?.toJson()
        map[Key.SCHEMA] = schema.toJson()
        return map
    }

    /**
     * Java serialisation writes this CDMSerialised in place of the object: the raw JSON string
     * plus the tag "CDMDeviceObservation".
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMDeviceObservation")

    public companion object {

        /**
         * Schema used by this entity when persisted to JSON.
         */
        public val SCHEMA: CDMSchemaFor<CDMDeviceObservation> =
            CDMSchemaFor("Privario", "Clinical Observation.Device", "1.0")

        private const val serialVersionUID = 1L
    }

    /**
     * The "_id" and "_rev" names carry a leading underscore. fromJsonStrict uses the same names as
     * string literals, so renaming a key means updating both places.
     */
    public object Key {
        public const val REF_DEVICE: String = "ref_Device"
        public const val DATE_TIME: String = "dateTime"
        public const val BELONGS_TO: String = "belongsTo"
        public const val ID: String = "_id"
        public const val REV: String = "_rev"
        public const val LAST_MODIFIED: String = "lastModified"
        public const val ORIGINATOR: String = "originator"
        public const val DOCUMENT_STATE: String = "documentState"
        public const val SCHEMA: String = "schema"
    }
}

/**
 * When the receiver is a CDMCIImpedancesObservation, this delegates to that class's copy and
 * carries over its channels, flagging, result type and implant family, so the copy keeps its
 * runtime type. id is rebuilt from id.value through toCdmIdentifier to match that class's
 * identifier type. Any other receiver becomes a plain CDMDeviceObservation.
 */
fun CDMDeviceObservation.copy(
    refDevice: CDMRootIdentifier<CDMDevice>? = this.refDevice,
    dateTime: CDMDateTime = this.dateTime,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMDeviceObservation> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMDeviceObservation =
    if (this is CDMCIImpedancesObservation)
        this.copy(
            channels = this.channels,
            refElectrodeFlagging = this.refElectrodeFlagging,
            resultType = this.resultType,
            implantFamily = this.implantFamily,
            refDevice = refDevice,
            dateTime = dateTime,
            belongsTo = belongsTo,
            id = id.value.toCdmIdentifier(),
            rev = rev,
            lastModified = lastModified,
            originator = originator,
            documentState = documentState
        )
    else
        CDMDeviceObservation(
            refDevice = refDevice,
            dateTime = dateTime,
            belongsTo = belongsTo,
            id = id,
            rev = rev,
            lastModified = lastModified,
            originator = originator,
            documentState = documentState
        )

/**
 * Lenient path: CDM.fromJson decodes whatever entity the JSON's schema names, and any subclass
 * instance passes the cast. Any other entity gives Unrecognised, pairing that entity's schema with
 * this SCHEMA.
 */
fun CDMDeviceObservation.Companion.fromJson(json: JsonMap): CDMValue<CDMDeviceObservation> {
    return CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMDeviceObservation)?.asCDMValue ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(
                entity.schema,
                CDMDeviceObservation.SCHEMA
            )
        )
    }
}

/**
 * Schema and class must both match SCHEMA exactly, and both versions must parse. The persisted
 * major version may not exceed the current one: with current "1.0", a persisted major of 1 is
 * accepted and a major of 2 gives Unrecognised. Subclass JSON with a different class is rejected
 * here.
 */
fun CDMDeviceObservation.Companion.fromJsonStrict(json: JsonMap): CDMValue<CDMDeviceObservation> {
    return json.tryGetSchema().flatMap {
        val currentSchema = CDMDeviceObservation.SCHEMA
        val currentSchemaVersion = CDMVersion.parse(currentSchema.version)
        val persistedSchema = it
        val persistedSchemaVersion = CDMVersion.parse(persistedSchema.version)
        val isCompatibleSchema = persistedSchema.schema == currentSchema.schema && persistedSchema.`class` == currentSchema.`class`
        if (
            persistedSchemaVersion != null &&
            currentSchemaVersion != null &&
            isCompatibleSchema &&
            persistedSchemaVersion.major <= currentSchemaVersion.major
        ) Recognised(CDMDeviceObservation.updateJson(json, persistedSchemaVersion))
        else Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(persistedSchema, currentSchema)
        )
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // dateTime, belongsTo and _id are read with tryLookupElement, while the other keys are
            // optional. This path always builds a plain CDMDeviceObservation, never a subclass.
            CDMDeviceObservation(
                refDevice = tryLookupOptionalElement("ref_Device")?.let { CDMRootIdentifier.fromJson(it) },
                dateTime = CDMDateTime.fromJson(tryLookupElement("dateTime")),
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
 * Returns the map unchanged for every version, so JSON from an older accepted version is parsed as
 * is. fromJsonStrict calls it only after the version check has passed.
 */
fun CDMDeviceObservation.Companion.updateJson(json: JsonMap, fromSchemaVersion: CDMVersion): JsonMap {
    return json
}
