/*
 * Holds one slot's optional slot number, master volume, bass and treble, converts them to and from
 * a schema-tagged JSON map, and serialises through that map's raw string. Loose parsing defers to
 * CDM.fromJson and accepts only a CDMSlotState result. Strict parsing first checks the stored
 * schema's namespace, class and major version, passes accepted maps through updateJson, then reads
 * each field on its own. copy rebuilds an instance with chosen fields replaced.
 */
package com.privario.cdm

class CDMSlotState(
    val slotNumber: UByte? = null,
    val masterVolume: UByte? = null,
    val bass: Byte? = null,
    val treble: Byte? = null
) : CDMTypedEntity() {

    override val schema: CDMSchemaFor<CDMSlotState> = SCHEMA

    @Suppress("ComplexMethod")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMSlotState

        if (slotNumber != other.slotNumber) return false
        if (masterVolume != other.masterVolume) return false
        if (bass != other.bass) return false
        if (treble != other.treble) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        var result = slotNumber?.hashCode() ?: 0
        result = 31 * result + (masterVolume?.hashCode() ?: 0)
        result = 31 * result + (bass?.hashCode() ?: 0)
        result = 31 * result + (treble?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson() = mutableMapOf<String, Any?>().apply {
        // Unsigned and signed bytes are widened to Short so the map holds an ordinary number with
        // the true value. For example, a slotNumber of 200u is stored as 200 rather than the Byte
        // -56, and a bass of -5 stays -5.
        put(Key.SLOT_NUMBER, slotNumber?.toShort())
        put(Key.MASTER_VOLUME, masterVolume?.toShort())
        put(Key.BASS, bass?.toShort())
        put(Key.TREBLE, treble?.toShort())
        put(Key.SCHEMA, schema.toJson())
    }

    // Java serialisation stores the entity as its raw JSON string
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMSlotState")

    object Key {

        const val SLOT_NUMBER: String = "slotNumber"

        const val MASTER_VOLUME: String = "masterVolume"

        const val BASS: String = "bass"

        const val TREBLE: String = "treble"

        const val SCHEMA: String = "schema"
    }

    companion object {

        private const val serialVersionUID = 1L

        val SCHEMA: CDMSchemaFor<CDMSlotState> = CDMSchemaFor(
            "Privario",
            "Processor Slot State",
            "1.0"
        )
    }
}

/**
 * copy takes no schema argument, because the new instance picks up SCHEMA from the class itself.
 */
fun CDMSlotState.copy(slotNumber: UByte? = this.slotNumber, masterVolume: UByte? = this.masterVolume, bass: Byte? = this.bass, treble: Byte? = this.treble): CDMSlotState =
    com.privario.cdm.CDMSlotState(slotNumber, masterVolume, bass, treble)
/**
 * Any entity that CDM.fromJson decodes into a different type becomes Unrecognised. It carries the
 * original map and the decoded entity's schema set against SCHEMA.
 */
fun CDMSlotState.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMSlotState> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMSlotState)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMSlotState.SCHEMA))
    }
fun CDMSlotState.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMSlotState> =
    json.tryGetSchema()
        .flatMap { persistedSchema ->
            val schemaParts = CDMSlotState.SCHEMA
            val ourVersion = CDMVersion.parse(schemaParts.version)
            val theirVersion = CDMVersion.parse(persistedSchema.version)

            val namespaceMatches = persistedSchema.schema == schemaParts.schema
            val nameMatches = persistedSchema.`class` == schemaParts.`class`

            // Accepts only when both versions parse, the namespace and class match, and the stored
            // major version is not newer than ours. With ours at 1.0, a stored 1.4 passes, while a
            // stored 2.0 or an unparseable version is rejected.
            if (theirVersion != null && ourVersion != null && namespaceMatches && nameMatches && theirVersion.major <= ourVersion.major) {
                Recognised(updateJson(json, theirVersion))
            } else {
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schemaParts))
            }
        }.flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // These literal keys must equal the Key constants for toJson output to read back.
                // When a lookup yields null, the ?.let skips decoding and the field stays null.
                val slotNumber = tryLookupOptionalElement("slotNumber")?.let { UByte.fromJson(it) }
                val masterVolume = tryLookupOptionalElement("masterVolume")?.let { UByte.fromJson(it) }
                val bass = tryLookupOptionalElement("bass")?.let { Byte.fromJson(it) }
                val treble = tryLookupOptionalElement("treble")?.let { Byte.fromJson(it) }

                CDMSlotState(slotNumber, masterVolume, bass, treble)
            }
        }
/**
 * Returns the map unchanged for every version, so accepted older maps are parsed exactly as
 * stored.
 */
fun CDMSlotState.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    var newJson = json
    // Migrate JSON for breaking schema changes here

    return newJson
}
