/*
 * Models one electrode number with an optional flagging status, stamped with the fixed schema
 * "Electrode Flagging Status" at version 1.0. toJson writes the fields under the Key names, and
 * writeReplace serialises that JSON as a raw string. The companion extensions read it back either
 * through the generic CDM.fromJson or through a strict path that checks the stored schema before
 * reading the two fields.
 */
package com.privario.cdm

open class CDMElectrodeFlaggingStatus(
    val electrode : Int? = null,
    flaggingStatus: CDMEnumValue<CDMElectrodeFlaggingStatusType>? = null) : CDMTypedEntity() {

    override val schema = CDMElectrodeFlaggingStatus.SCHEMA

    val flaggingStatus : CDMEnumValue<CDMElectrodeFlaggingStatusType>? = flaggingStatus

    /**
     * Comparing javaClass means an instance of a subclass of this open class never equals a base
     * instance, even when electrode and status are the same. The schema is compared as well.
     */
    override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMElectrodeFlaggingStatus

        if (electrode != other.electrode) return false
        if (flaggingStatus != other.flaggingStatus) return false
        if (schema != other.schema) return false

        return true
    }

    /**
     * Hashes the same three fields that equals compares, with a null counting as 0, so equal
     * objects hash alike.
     */
    override fun hashCode() : Int {
        var result = electrode?.hashCode() ?: 0
        result = 31 * result + (flaggingStatus?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
    return result
    }

    /**
     * Java serialisation writes the returned CDMSerialised, which holds the raw JSON text and the
     * type name, in place of this object.
     */
    override fun writeReplace() : Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMElectrodeFlaggingStatus")

    object Key {
        const val ELECTRODE = "electrode"
        const val FLAGGING_STATUS = "flaggingStatus"
        const val SCHEMA = "schema"
    }

    /**
     * Null fields stay in the map as entries with a null value rather than being left out, and the
     * schema is always written.
     */
    override fun toJson() : Map<String, Any?> =
        mapOf<String, Any?>(
            Key.ELECTRODE to electrode,
            Key.FLAGGING_STATUS to flaggingStatus?.toJson(),
            Key.SCHEMA to schema.toJson()
        )

    companion object {
        val SCHEMA = CDMSchemaFor<CDMElectrodeFlaggingStatus>("Privario", "Electrode Flagging Status", "1.0")

        private const val serialVersionUID: Long = 1
    }
}

/**
 * Only the two data fields can change; the schema comes from the class.
 */
fun CDMElectrodeFlaggingStatus.copy(
        electrode: Int? = this.electrode,
        flaggingStatus: CDMEnumValue<CDMElectrodeFlaggingStatusType>? = this.flaggingStatus
): CDMElectrodeFlaggingStatus = CDMElectrodeFlaggingStatus(electrode, flaggingStatus)

/**
 * Both branches give the same Unrecognised result. The first applies when the entity is this class
 * but asCDMValue yields null.
 */
fun CDMElectrodeFlaggingStatus.Companion.fromJson(json: JsonMap): CDMValue<CDMElectrodeFlaggingStatus> =
        CDM.fromJson(json).flatMap { entity ->
            when (entity) {
                is CDMElectrodeFlaggingStatus ->
                    entity.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
                else -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
            }
        }

fun CDMElectrodeFlaggingStatus.Companion.fromJsonStrict(json: JsonMap): CDMValue<CDMElectrodeFlaggingStatus> =
        json.tryGetSchema()
                .flatMap { persistedSchema ->
                    val schemaAsCdmVersion = CDMVersion.parse(SCHEMA.version)
                    val persistedSchemaAsCdmVersion = CDMVersion.parse(persistedSchema.version)
                    val schemaMatches = (persistedSchema.schema == SCHEMA.schema) && (persistedSchema.`class` == SCHEMA.`class`)
                    // With SCHEMA at 1.0, a stored version 1.5 passes because its major 1 is not
                    // above 1. A stored 2.0 is rejected, and so is any version CDMVersion.parse
                    // cannot read.
                    if (persistedSchemaAsCdmVersion != null && schemaAsCdmVersion != null && schemaMatches && persistedSchemaAsCdmVersion.major <= schemaAsCdmVersion.major) {
                        Recognised(updateJson(json, persistedSchemaAsCdmVersion))
                    } else {
                        Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, SCHEMA))
                    }
                }
                .flatMap { compatibleJson ->
                    compatibleJson.parseJsonCdmValue {
                        // Both fields are optional, so a map holding only a valid schema yields an
                        // instance whose electrode and flaggingStatus are null.
                        CDMElectrodeFlaggingStatus(
                                electrode = tryLookupOptionalElement("electrode")?.let { Int.fromJson(it) },
                                flaggingStatus = tryLookupOptionalElement("flaggingStatus")?.let { CDMElectrodeFlaggingStatusType.fromJson(it) }
                        )
                    }
                }

// No schema migrations exist yet, so the JSON is returned unchanged.
fun CDMElectrodeFlaggingStatus.Companion.updateJson(json: JsonMap, fromSchemaVersion: CDMVersion): JsonMap = json
