/*
 * Turns a segment name read from JSON into its enum entry name.
 */
package com.privario.nucleussmart.core.model

fun String.fromSurveySpecToEnumEntryName(): String =
    uppercase()
