package com.privario.cdm

import java.io.Serializable

/**
 * A CDM value that is written as a single JSON primitive (a string, number or boolean), such as
 * an enum value or an identifier.
 */
interface CDMToJsonPrimitive : JsonLike<Any>, Serializable {
    override fun toJson(): Any

    fun writeReplace(): Any
}
