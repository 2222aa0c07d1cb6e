package com.privario.nsapi.backup

/**
 * One exported CDS document: its document [id] and its properties (metadata included) as a JSON
 * object text.
 */
data class CdsJsonDocument(
    val id: String,
    val json: String,
)
