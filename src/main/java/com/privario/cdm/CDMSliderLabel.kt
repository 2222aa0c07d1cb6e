/*
 * Holds an optional slider position and an optional label value, and turns them into a JSON map
 * tagged with a fixed schema. Java serialisation goes through the raw string form of that map.
 * Equality and hashing cover both fields plus the schema.
 */
package com.privario.cdm

/**
 * A structure representing a label for a slider input.
 */
class CDMSliderLabel(
    val position: Int? = null,
    label: CDMValue<CDMString>? = null
) : CDMTypedEntity() {

    val label: CDMValue<CDMString>? = label

    /**
     * Every instance reports the shared companion SCHEMA, so two labels with equal fields always
     * compare equal.
     */
    override val schema: CDMSchemaFor<CDMSliderLabel> = SCHEMA

    @Suppress("ComplexMethod")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMSliderLabel

        if (position != other.position) return false
        if (label != other.label) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        var result = position?.hashCode() ?: 0
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson() = mutableMapOf<String, Any?>().apply {
        put(Key.POSITION, position)
        // A null label is stored as a null entry, so the key is present in the map either way.
        put(Key.LABEL, label?.toJson())
        put(Key.SCHEMA, schema.toJson())
    }

    // Java serialisation stores the entity as its raw JSON string
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMSliderLabel")

    object Key {

        const val POSITION: String = "position"

        const val LABEL: String = "label"

        const val SCHEMA: String = "schema"
    }

    companion object {

        private const val serialVersionUID = 1L

        val SCHEMA: CDMSchemaFor<CDMSliderLabel> = CDMSchemaFor(
            "Privario",
            "Slider Label",
            "1.0"
        )
    }
}
