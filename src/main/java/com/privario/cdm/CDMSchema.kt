/*
 * Describes which entity type a JSON map holds, using a schema namespace, a class name and a
 * version. The namespace defaults to Privario and the version defaults to 1.0. toJson writes the
 * three strings under the Key names, which CDMSchemaJsonParser reads back through fromJson.
 */
package com.privario.cdm

/**
 * The class property's getter is renamed on the JVM because getClass would clash with
 * Object.getClass.
 */
open class CDMSchema(
    val schema: String = CDMSchema.DEFAULT_SCHEMA,
    @get:JvmName("getClass_2")
    val `class`: String,
    val version: String = CDMSchema.DEFAULT_VERSION
) : CDMEntity() {

    companion object {
        private const val serialVersionUID = 1L

        val DEFAULT_SCHEMA: String = "Privario"

        val DEFAULT_VERSION: String = "1.0"

        /** Reads the schema object of a typed entity; every field must be present. */
        internal fun fromJson(json: Map<String, Any?>): CDMSchema = CDMSchemaJsonParser(json)

        /**
         * Does the same as fromJson; no stricter check is made.
         */
        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSchema = fromJson(json)
    }

    object Key {
        const val SCHEMA = "schema"

        const val CLASS = "class"

        const val VERSION = "version"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Needs an exact runtime class match, so a subclass instance never equals a plain schema.
        if (javaClass != other?.javaClass) return false

        other as CDMSchema

        if (schema != other.schema) return false
        if (`class` != other.`class`) return false
        if (version != other.version) return false


        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + schema.hashCode()
        result = 31 * result + `class`.hashCode()
        result = 31 * result + version.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        val map: MutableMap<String, Any?> = mutableMapOf()

        map[Key.SCHEMA] = schema

        map[Key.CLASS] = `class`

        map[Key.VERSION] = version
        return map
    }

    override fun writeReplace(): Any = CDMSerialised(this.toJson().toRawJson().toRawString(), CDMSchema::class.simpleName!!)
}
