/*
 * Converts string lists to and from JSON array text for Room columns.
 */
package com.privario.sabretooth.data

import androidx.room.TypeConverter
import com.google.gson.GsonBuilder

object StringListConvertor {

    private val gson = GsonBuilder().create()

    @TypeConverter
    fun fromString(value: String?): List<String>? =
        value?.let {
            gson.fromJson(value, Array<String>::class.java)?.toList()
        }

    /**
     * A null list becomes the JSON text null, which fromString turns back into null.
     */
    @TypeConverter
    fun toString(list: List<String>?): String? = gson.toJson(list)
}
