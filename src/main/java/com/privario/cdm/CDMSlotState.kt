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
        // Each null field hashes as 0, so nulls in different positions still shift the result by
        // different powers of 31.
        var result = slotNumber?.hashCode() ?: 0
        result = 31 * result + (masterVolume?.hashCode() ?: 0)
        result = 31 * result + (bass?.hashCode() ?: 0)
        result = 31 * result + (treble?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson() = mutableMapOf<String, Any?>().apply {
        // Unsigned bytes are widened to Short so values above 127 are written as plain numbers,
        // e.g. 200u is written as 200 and not as a negative byte.
        put(Key.SLOT_NUMBER, slotNumber?.toShort())
        put(Key.MASTER_VOLUME, masterVolume?.toShort())
        // Signed bytes keep their sign when widened, so bass -5 is written as -5.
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

        /**
         * The schema name differs from the class name, and parsers match on this name.
         */
        val SCHEMA: CDMSchemaFor<CDMSlotState> = CDMSchemaFor(
            "Privario",
            "Processor Slot State",
            "1.0"
        )
    }
}
