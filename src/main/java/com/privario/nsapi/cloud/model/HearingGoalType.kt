package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

/**
 * Values: timeInSpeech
 */
@Suppress("EnumEntryName")
enum class HearingGoalType(val value: String) {

    /**
     * Gson reads and writes the hyphenated wire value, not the entry name.
     */
    @SerializedName("time-in-speech") timeInSpeech("time-in-speech");

    /**
     * Override [toString()] to avoid using the enum variable name as the value, and instead use
     * the actual value defined in the API spec file.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is HearingGoalType) "$data" else null

        /**
         * Returns a valid [HearingGoalType] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): HearingGoalType? = data?.let {
          val normalizedData = "$it".lowercase()
          // Matches the enum itself or its wire value ignoring case, so "TIME-IN-SPEECH" decodes
          // but the entry name "timeInSpeech" does not.
          values().firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
