package com.privario.nsapi.cloud.infrastructure

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services of the cloud API on [baseUrl].
 *
 * @param okHttpClientBuilder the HTTP client the services use, built once here.
 * @param converterFactory consulted before Gson, e.g. to turn @Query and @Path values into
 * strings. Bodies are (de)serialised by [Serializer.gson].
 */
class ApiClient(
    private val baseUrl: String,
    private val okHttpClientBuilder: OkHttpClient.Builder,
    private val converterFactory: Converter.Factory? = null,
) {

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClientBuilder.build())
            .apply { converterFactory?.let { addConverterFactory(it) } }
            .addConverterFactory(GsonConverterFactory.create(Serializer.gson))
            .build()
    }

    /**
     * Creates an implementation of the API endpoints declared by [serviceClass].
     */
    fun <S> createService(serviceClass: Class<S>): S = retrofit.create(serviceClass)
}
