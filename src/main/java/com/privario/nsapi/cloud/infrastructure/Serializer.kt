/*
 * Shares one Gson builder with adapters for three date-time types and byte arrays, plus a Gson
 * built from it.
 */
package com.privario.nsapi.cloud.infrastructure

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime

object Serializer {
    @JvmStatic
    val gsonBuilder: GsonBuilder = GsonBuilder()
        .registerTypeAdapter(OffsetDateTime::class.java, OffsetDateTimeAdapter())
        .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeAdapter())
        .registerTypeAdapter(LocalDate::class.java, LocalDateAdapter())
        .registerTypeAdapter(ByteArray::class.java, ByteArrayAdapter())

    /**
     * Built on first read, so later changes to gsonBuilder do not reach this instance.
     */
    @JvmStatic
    val gson: Gson by lazy {
        gsonBuilder.create()
    }
}
