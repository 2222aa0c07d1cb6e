/*
 * OkHttp Request extensions that return a rebuilt copy with one header set, replacing earlier
 * values; withAccessToken adds a Bearer Authorization header.
 */
@file:JvmName("AccessTokenKt")

package com.privario.atlas.model

import okhttp3.Request

const val HEADER_AUTHORIZATION = "Authorization"

const val HEADER_USER_AGENT = "User-Agent"

fun Request.withAccessToken(accessToken: AccessToken): Request {
    return withHeader(HEADER_AUTHORIZATION) { "Bearer " + accessToken.accessToken }
}

fun Request.withHeader(header: String, value: () -> String): Request {
    return newBuilder().header(header, value()).build()
}
