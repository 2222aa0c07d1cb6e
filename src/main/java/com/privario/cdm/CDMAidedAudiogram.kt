/*
 * Models an audiogram measured with hearing devices in place, adding device references,
 * device-configuration references and a slot state to the fields inherited from CDMAudiogram.
 * Equality and hashing cover every field plus the fixed schema. toJson writes all fields under the
 * Key names, and writeReplace serialises an instance as that JSON in raw string form, tagged with
 * the class name. The extension functions rebuild instances from a copy with replaced values, from
 * generic entity parsing, or through a strict path that checks the stored schema's name, class and
 * major version before reading each field.
 */
package com.privario.cdm

/**
 * Audiogram measured under aided conditions, optionally linked to the devices and device configurations used.
 */
open class CDMAidedAudiogram(
  refDevices: List<CDMRootIdentifier<out CDMDevice>>? = null,
  refDeviceConfigurations: List<CDMOwnedIdentifier<out CDMDeviceConfiguration>>? = null,
  slotState: CDMValue<out CDMSlotState>? = null,
  locus: CDMEnumValue<out CDMLocus>? = null,
  thresholds: List<CDMValue<out CDMAudiogramThresholdMeasurement>>? = null,
  algorithm: CDMValue<out CDMAudiogramAlgorithm>? = null,
  dateTime: CDMDateTime,
  belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
  id: CDMRootIdentifier<out CDMAidedAudiogram>,
  rev: String? = null,
  lastModified: CDMValue<out CDMAuditData>? = null,
  originator: CDMValue<out CDMAuditData>? = null,
  documentState: CDMEnumValue<out CDMDocumentState>? = null
) : CDMAudiogram(locus, thresholds, algorithm, dateTime, belongsTo, id, rev, lastModified, originator, documentState) {

  companion object {
    private const val serialVersionUID: Long = 1L
    /**
     * Fixed schema for this entity; it backs the schema property and is the reference
     * fromJsonStrict compares stored schemas against.
     */
    val SCHEMA: CDMSchemaFor<CDMAidedAudiogram> = CDMSchemaFor("Privario", "Clinical Observation.Audiogram.Aided", "1.1")
  }

  /**
   * These JSON field names match the keys toJson writes; fromJsonStrict looks up the same names as
   * string literals, so a renamed key must be changed in both places.
   */
  object Key {
    const val ID = "_id"
    const val REV = "_rev"
    const val DOCUMENT_STATE = "documentState"
    const val LAST_MODIFIED = "lastModified"
    const val ORIGINATOR = "originator"
    const val SCHEMA = "schema"
    const val SLOT_STATE = "slotState"
    const val REF_DEVICES = "ref_Devices"
    const val REF_DEVICE_CONFIGURATIONS = "ref_DeviceConfigurations"
    const val LOCUS = "locus"
    const val THRESHOLDS = "thresholds"
    const val ALGORITHM = "algorithm"
    const val DATE_TIME = "dateTime"
    const val BELONGS_TO = "belongsTo"
  }

  // <editor-fold desc="Constructor">

  private val refDevices: List<CDMRootIdentifier<CDMDevice>>? = refDevices
  private val refDeviceConfigurations: List<CDMOwnedIdentifier<CDMDeviceConfiguration>>? = refDeviceConfigurations
  private val slotState: CDMValue<CDMSlotState>? = slotState
  override val id: CDMRootIdentifier<CDMAidedAudiogram> = id
  /**
   * The schema ignores constructor input and is always SCHEMA, so the schema comparison in equals
   * cannot tell apart two instances of this exact class.
   */
  override val schema: CDMSchemaFor<CDMAidedAudiogram> = SCHEMA

  // </editor-fold>

  // <editor-fold desc="Equality">

  // MARK:- Equality

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing runtime classes means an instance of a subclass of this open class is never equal
    // to a plain CDMAidedAudiogram, even when every field matches.
    if (javaClass != other?.javaClass) return false

    other as CDMAidedAudiogram

    // Each field that hashCode combines is compared here as well, so objects that are equal always
    // produce the same hash.
    if (refDevices != other.refDevices) return false
    if (refDeviceConfigurations != other.refDeviceConfigurations) return false
    if (slotState != other.slotState) return false
    if (locus != other.locus) return false
    if (thresholds != other.thresholds) return false
    if (algorithm != other.algorithm) return false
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
    // Fields are folded in the same order equals checks them, with a null field adding 0; for
    // example, if refDevices and refDeviceConfigurations are both null, result is still 0 after
    // the second step.
    var result = refDevices?.hashCode() ?: 0
    result = 31 * result + (refDeviceConfigurations?.hashCode() ?: 0)
    result = 31 * result + (slotState?.hashCode() ?: 0)
    result = 31 * result + (locus?.hashCode() ?: 0)
    result = 31 * result + (thresholds?.hashCode() ?: 0)
    result = 31 * result + (algorithm?.hashCode() ?: 0)
    // The non-null fields dateTime, belongsTo, id and schema are hashed directly, without a null
    // fallback.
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

  // </editor-fold>

  // <editor-fold desc="Accessors">

  // MARK:- Accessors

  fun getRefDeviceConfigurations(): List<CDMOwnedIdentifier<CDMDeviceConfiguration>>? {
    // copy uses these accessors as its defaults for the three fields this class adds.
    return refDeviceConfigurations
  }

  fun getRefDevices(): List<CDMRootIdentifier<CDMDevice>>? {
    return refDevices
  }

  fun getSlotState(): CDMValue<CDMSlotState>? {
    return slotState
  }

  // </editor-fold>

  // <editor-fold desc="Json">

  // MARK:- Json

  override fun toJson(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
    // Every key is put even when its value is null, so missing optional fields appear as explicit
    // null entries rather than being left out of the map.
    put(Key.REF_DEVICES, refDevices?.map { it.toJson() })
    put(Key.REF_DEVICE_CONFIGURATIONS, refDeviceConfigurations?.map { it.toJson() })
    put(Key.SLOT_STATE, slotState?.toJson())
    put(Key.LOCUS, locus?.toJson())
    put(Key.THRESHOLDS, thresholds?.map { threshold -> threshold.toJson() })
    put(Key.ALGORITHM, algorithm?.toJson())
    put(Key.DATE_TIME, dateTime.toJson())
    put(Key.BELONGS_TO, belongsTo.toJson())
    put(Key.ID, id.toJson())
    // rev is written as a plain string and is not converted with toJson.
    put(Key.REV, rev)
    put(Key.LAST_MODIFIED, lastModified?.toJson())
    put(Key.ORIGINATOR, originator?.toJson())
    put(Key.DOCUMENT_STATE, documentState?.toJson())
    put(Key.SCHEMA, schema.toJson())
  }

  // </editor-fold>

  // <editor-fold desc="Serialisation">

  // MARK:- Serialisation

  override fun writeReplace(): Any =
      CDMSerialised(toJson().toRawJson().toRawString(), "CDMAidedAudiogram")

  // </editor-fold>
}

/**
 * Creates a new [CDMAidedAudiogram] from the specified [CDMAidedAudiogram], replacing the specified values.
 */
@Suppress("DuplicatedCode")
fun CDMAidedAudiogram.copy(
    refDevices: List<CDMRootIdentifier<out CDMDevice>>? = this.getRefDevices(),
    refDeviceConfigurations: List<CDMOwnedIdentifier<out CDMDeviceConfiguration>>? = this.getRefDeviceConfigurations(),
    slotState: CDMValue<out CDMSlotState>? = this.getSlotState(),
    locus: CDMEnumValue<out CDMLocus>? = this.locus,
    thresholds: List<CDMValue<out CDMAudiogramThresholdMeasurement>>? = this.thresholds,
    algorithm: CDMValue<out CDMAudiogramAlgorithm>? = this.algorithm,
    dateTime: CDMDateTime = this.dateTime,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<out CDMAidedAudiogram> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<out CDMAuditData>? = this.lastModified,
    originator: CDMValue<out CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<out CDMDocumentState>? = this.documentState,
): CDMAidedAudiogram =
    CDMAidedAudiogram(
        refDevices,
        refDeviceConfigurations,
        slotState,
        locus,
        thresholds,
        algorithm,
        dateTime,
        belongsTo,
        id,
        rev,
        lastModified,
        originator,
        documentState
    )

/**
 * Tries to create an instance of [CDMAidedAudiogram] from the specified [json] object.
 */
fun CDMAidedAudiogram.Companion.fromJson(json: Map<String, *>): CDMValue<CDMAidedAudiogram> {
    // Any entity the generic parser returns that is not a CDMAidedAudiogram becomes Unrecognised,
    // keeping the original json and reporting the entity's schema against SCHEMA.
    return CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMAidedAudiogram)?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
    }
}

/**
 * Tries to create an instance of [CDMAidedAudiogram] from the specified [json] object, requiring the [json] schema to match the [CDMAidedAudiogram] schema.
 */
fun CDMAidedAudiogram.Companion.fromJsonStrict(json: Map<String, *>): CDMValue<CDMAidedAudiogram> {
    // The stored schema must be readable before any field is parsed; the second flatMap only sees
    // json that passed the compatibility check.
    return json.tryGetSchema().flatMap { persistedSchema ->
        val thisVersion = CDMVersion.parse(SCHEMA.version)
        val thatVersion = CDMVersion.parse(persistedSchema.version)

        // Schema name and class must match exactly, while versions only need the stored major to
        // be no greater than the current one. If "1.1" parses to major 1, a stored 1.5 passes this
        // check even though its minor version is newer, and a stored 2.0 is rejected.
        if (thatVersion != null && thisVersion != null &&
            (persistedSchema.schema == SCHEMA.schema && persistedSchema.`class` == SCHEMA.`class`) &&
            thatVersion.major <= thisVersion.major
        ) {
            // Accepted json is passed through updateJson using the stored version before the
            // fields are read.
            Recognised(updateJson(json, thatVersion))
        } else {
            // On rejection the raw json is kept inside CDMUnrecognisedEntity, and the error
            // reports both the stored schema and SCHEMA.
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, SCHEMA))
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // dateTime, belongsTo and _id are read with non-optional lookups, while every other
            // field may be missing. A null entry inside the thresholds array becomes
            // Recognised(null) instead of being dropped, so the list keeps each entry's position.
            CDMAidedAudiogram(
                refDevices = tryLookupOptionalElementArray("ref_Devices")?.map { CDMRootIdentifier.fromJson(it) },
                refDeviceConfigurations = tryLookupOptionalElementArray("ref_DeviceConfigurations")?.map { CDMOwnedIdentifier.fromJson(it) },
                slotState = tryLookupOptionalObject("slotState")?.let { CDMSlotState.fromJson(it) },
                locus = tryLookupOptionalElement("locus")?.let { CDMLocus.fromJson(it) },
                thresholds = tryLookupOptionalObjectArray("thresholds")?.map { it?.let { CDMAudiogramThresholdMeasurement.fromJson(it) } ?: Recognised(null) },
                algorithm = tryLookupOptionalObject("algorithm")?.let { CDMAudiogramAlgorithm.fromJson(it) },
                dateTime = tryLookupElement("dateTime").let { CDMDateTime.fromJson(it) },
                belongsTo = tryLookupElement("belongsTo").let { CDMRootIdentifier.fromJson(it) },
                id = tryLookupElement("_id").let { CDMRootIdentifier.fromJson(it) },
                rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }
}

/**
 * Updates the specified [json] representation of a [CDMAidedAudiogram] entity from the specified [fromSchemaVersion].
 * The [json] is currently returned unchanged.
 *
 * This is only called if the [CDMVersion.major] version of [fromSchemaVersion] is not greater than that of the [SCHEMA] version.
 */
@Suppress("UNUSED_PARAMETER")
fun CDMAidedAudiogram.Companion.updateJson(json: Map<String, *>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // The json is returned as received and fromSchemaVersion is never read, so accepted older
    // versions are parsed exactly as stored.
    return json
}
