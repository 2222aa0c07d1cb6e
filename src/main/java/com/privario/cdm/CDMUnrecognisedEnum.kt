/*
 * Wraps an enum string as it is; equality, hashing, toJson and serialisation all use that raw text
 * alone.
 */
package com.privario.cdm

class CDMUnrecognisedEnum(public val raw: String) : CDMToJsonPrimitive {
    /**
     * Adding 0 changes nothing, so the hash equals the plain string's hash.
     */
    override fun hashCode(): Int {
        return 0 +
                raw.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMUnrecognisedEnum

        if (raw != other.raw) return false

        return true
    }

    override fun toJson(): Any = raw

    override fun writeReplace(): Any = CDMSerialised(raw, "CDMUnrecognisedEnum")

    internal companion object {
        @JvmStatic
        @Suppress("UNUSED")
        private val serialVersionUID = 1L
    }
}
