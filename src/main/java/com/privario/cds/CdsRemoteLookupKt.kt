@file:JvmName("CdsRemoteLookupKt")

package com.privario.cds

import com.privario.cdm.CDMTypedEntity
import com.google.gson.Gson

/**
 * Convert an [EntityFound] containing a JSON string into its corresponding Kotlin Entity.
 * If this cannot be done, an exception is thrown.
 */
internal fun <T: CDMTypedEntity> EntityFound<String>.toCdmEntity(): T {

    // Throws if the JSON is not an object.
    @Suppress("UNCHECKED_CAST")
    val map = Gson().fromJson(data, Map::class.java) as Map<String, Any>

    // Throws if "_id" is missing or is not a string.
    val id = CdsIdentifier.fromDocumentName(map["_id"] as String)

    @Suppress("UNCHECKED_CAST")
    return map.toCdmEntity(id).valueOrThrow() as T
}
