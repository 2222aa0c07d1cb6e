package com.privario.nsapi.cloud.infrastructure

import com.google.gson.GsonBuilder
import retrofit2.Response

/**
 * Return a custom type [T] for a Response object
 *
 * For example:
 * ```
 * getErrorResponse<ErrorResponse>()
 * ```
 * @param serializerBuilder Gson builder used to deserialize the error body.
 * This argument is only useful when section calls for custom Gson configurations.
 * */
inline fun <reified T> Response<*>.getErrorResponse(serializerBuilder: GsonBuilder = Serializer.gsonBuilder) =
    serializerBuilder.create().run {
        // Null when there is no error body. The body stream is read here, so it cannot be read
        // again afterwards.
        errorBody()?.charStream()?.let {
            fromJson(it, T::class.java)
        }
    }
