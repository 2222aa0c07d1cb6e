/*
 * Gson factory that supplies diagnostics adapters by raw type, trying the enum, SPAPI value and
 * set lookups in that order. The first non-null adapter wins, and returning null leaves the type
 * to Gson.
 */
package com.privario.nucleussmart.features.diagnostics.services

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

internal class GsonTypeAdapterFactory internal constructor() : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        return DiagnosticsUtils.checkGetEnumTypeAdapter<T>(type.rawType)
            ?: DiagnosticsUtils.checkGetSpapiValueTypeAdapter<T>(type.rawType)
            ?: DiagnosticsUtils.checkGetSetTypeAdapter<T>(type.rawType)
    }
}
