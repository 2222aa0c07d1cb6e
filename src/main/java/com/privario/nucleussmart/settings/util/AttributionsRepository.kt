/*
 * Defines a suspending lookup that returns attribution records, each of which may carry a licence
 * with its own name, text, URL and year.
 */
package com.privario.nucleussmart.settings.util

interface AttributionsRepository {
    data class Attribution(
        val id: String,
        val name: String,
        val version: String?,
        val organisation: String?,
        val licence: Licence?
    )

    data class Licence(
        val name: String,
        val content: String?,
        val url: String?,
        val year: String?
    )

    /**
     * Callers must invoke this from a coroutine or another suspend function.
     */
    suspend fun getAttributions(): List<Attribution>
}
