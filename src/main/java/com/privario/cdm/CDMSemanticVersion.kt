/*
 * Models a semantic version whose major, minor and patch parts are each optional integers, tied to
 * a fixed schema. Equality and hashing use the three parts plus the schema. toJson writes each
 * part under its Key name and nests the schema's own JSON. Java serialisation goes through
 * writeReplace, which stores that JSON as a raw string tagged with the class name.
 */
package com.privario.cdm

@Suppress("unused") // public APIs
open class CDMSemanticVersion(
    val major: Int? = null,
    val minor: Int? = null,
    val patch: Int? = null
) : CDMTypedEntity() {

    companion object {
        val SCHEMA = CDMSchemaFor<CDMSemanticVersion>("Privario", "Semantic Version", "1.0")

        private const val serialVersionUID = 1L
    }

    override val schema: CDMSchemaFor<out CDMSemanticVersion> = SCHEMA

    object Key {
        const val MAJOR = "major"
        const val MINOR = "minor"
        const val PATCH = "patch"
        const val SCHEMA = "schema"
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a base instance, even
        // when all parts match.
        if (javaClass != other?.javaClass) return false

        other as CDMSemanticVersion

        if (major != other.major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false
        // The schema is part of equality because subclasses may override it with their own schema.
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        // Null parts add 0. For major=1 with minor and patch null, the value runs 1, then 31, then
        // 961, before the schema hash is mixed in.
        result = 31 * result + (major?.hashCode() ?: 0)
        result = 31 * result + (minor?.hashCode() ?: 0)
        result = 31 * result + (patch?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        val jsonMap = mutableMapOf<String, Any?>()

        // Null parts are still written as keys with null values rather than left out.
        jsonMap[Key.MAJOR] = major
        jsonMap[Key.MINOR] = minor
        jsonMap[Key.PATCH] = patch
        jsonMap[Key.SCHEMA] = schema.toJson()

        return jsonMap
    }

    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMSemanticVersion")
}
