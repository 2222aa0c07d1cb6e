/*
 * Holds a notification's message content as plain Room columns, each named with a "message" prefix
 * so they can be flattened into the notification table without clashing with its own columns.
 */
package com.privario.sabretooth.data

import androidx.room.ColumnInfo
import androidx.room.TypeConverters

/**
 * localisationArguments is kept in one text column as a JSON array, converted by
 * StringListConvertor.
 */
@TypeConverters(StringListConvertor::class)
data class Message(
    @ColumnInfo(name = "messageCategory")
    val category: String,
    @ColumnInfo(name = "messageTitleKey")
    val titleKey: String?,
    @ColumnInfo(name = "messageBodyKey")
    val bodyKey: String?,
    @ColumnInfo(name = "messageTitle")
    val title: String?,
    @ColumnInfo(name = "messageBody")
    val body: String?,
    @ColumnInfo(name = "messageLocalisationArguments")
    val localisationArguments: List<String>?,
    @ColumnInfo(name = "messageUrl")
    val url: String?,
)
