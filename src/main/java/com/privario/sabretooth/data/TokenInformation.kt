/*
 * Defines a Room entity in the "token" table. Each row holds a token string with an optional
 * deregistration token and a flag marking it obsolete.
 */
package com.privario.sabretooth.data

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

private const val FIELD_ID = "id"
private const val FIELD_TOKEN = "token"
private const val FIELD_MESSAGE_URL = "messageUrl"
private const val FIELD_MESSAGE_TITLE_KEY = "messageTitleKey"
private const val FIELD_MESSAGE_TITLE = "messageTitle"
private const val FIELD_MESSAGE_BODY_KEY = "messageBodyKey"
private const val FIELD_MESSAGE_LOCALISATION_ARGUMENTS = "messageLocalisationArguments"
private const val FIELD_MESSAGE_BODY = "messageBody"
private const val FIELD_MESSAGE_CATEGORY = "messageCategory"
private const val FIELD_NOTIFICATION_ID = "notificationId"
private const val FIELD_DEREGISTRATION_TOKEN = "deregistrationToken"
private const val FIELD_IS_OBSOLETE = "isObsolete"

/**
 * Because token is the primary key, instances with the same token map to one row. The other two
 * columns default to null and false, so a row can be built from the token alone.
 */
@StabilityInferred(parameters = 0)
@Entity(tableName = "token")
data class TokenInformation (
    @PrimaryKey
    @ColumnInfo(name = "token")
    var token: String,
    @ColumnInfo(name = "deregistrationToken")
    var deregistrationToken: String? = null,
    @ColumnInfo(name = "isObsolete")
    var isObsolete: Boolean = false
)
