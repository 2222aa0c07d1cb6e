/*
 * Defines the notification table: each row belongs to a TokenInformation row through its token
 * column and carries an optional embedded Message.
 */
package com.privario.sabretooth.data

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting or changing a token's value cascades to its notifications; the token index lets those
 * cascades find child rows without scanning the table.
 */
@Entity(tableName = "notification",
        foreignKeys = [
          ForeignKey(
            entity = TokenInformation::class,
            parentColumns = ["token"],
            childColumns = ["token"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE,
          )
        ],
        indices = [Index(value = ["token"])],
)
/**
 * An id left at zero is assigned on insert; a null message stores null in every message column.
 */
data class Notification(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int,
    @ColumnInfo(name = "token")
    var token: String,
    @ColumnInfo(name = "notificationId")
    var notificationId: String? = null,
    @Embedded
    var message: Message?,
)
