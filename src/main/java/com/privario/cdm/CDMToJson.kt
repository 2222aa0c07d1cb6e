package com.privario.cdm

import java.io.Serializable

/**
 * A CDM value that is written as a JSON object (a map of keys to JSON values).
 *
 * Java serialisation goes through [writeReplace], which hands a [CDMSerialised] in place of the
 * object graph.
 */
interface CDMToJson : JsonLike<Map<CDMJsonKey, CDMJson>>, Serializable {
    override fun toJson(): Map<CDMJsonKey, CDMJson>

    fun writeReplace(): Any
}
